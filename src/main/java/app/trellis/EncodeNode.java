/*
 * Node in a backward-linked chain of encoding steps, each pointing to its parent. EMPTY is a
 * parentless SymbolNode that serves as the chain's root, and subclasses implement encode to write
 * into a BitArray from the data bytes.
 */
package app.trellis;

import com.google.zxing.common.BitArray;

public abstract class EncodeNode {

    public static final EncodeNode EMPTY = new SymbolNode(null, 0, 0);

    public final EncodeNode parent;

    public EncodeNode(EncodeNode parent) {
        this.parent = parent;
    }

    public abstract void encode(BitArray buffer, byte[] data);
}
