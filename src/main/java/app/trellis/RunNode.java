package app.trellis;

import com.google.zxing.common.BitArray;

/**
 * A binary-shift run of byteCount raw bytes starting at start.
 */
public final class RunNode extends EncodeNode {

    public final int start;

    public final int byteCount;

    public RunNode(EncodeNode parent, int start, int byteCount) {
        super(parent);
        this.start = start;
        this.byteCount = byteCount;
    }

    @Override
    public void encode(BitArray buffer, byte[] data) {
        for (int i = 0; i < byteCount; i++) {
            // A header (B/S code 31, then the length) goes before the first byte, and before byte
            // 31 when the run is at most 62 bytes. Longer runs use a 5-bit 0 and an 11-bit length.
            if (i == 0 || (i == 31 && byteCount <= 62)) {
                buffer.appendBits(31, 5);
                if (byteCount > 62) {
                    buffer.appendBits(byteCount - 31, 16);
                } else if (i == 0) {
                    buffer.appendBits(Math.min(byteCount, 31), 5);
                } else {
                    buffer.appendBits(byteCount - 31, 5);
                }
            }
            buffer.appendBits(data[start + i], 8);
        }
    }
}
