package app.trellis;

import com.google.zxing.common.BitArray;

/**
 * One symbol of the encoded output: value written in bitCount bits.
 */
public final class SymbolNode extends EncodeNode {

    public final int value;

    public final int bitCount;

    public SymbolNode(EncodeNode parent, int value, int bitCount) {
        super(parent);
        this.value = value;
        this.bitCount = bitCount;
    }

    @Override
    public void encode(BitArray buffer, byte[] data) {
        buffer.appendBits(value, bitCount);
    }
}
