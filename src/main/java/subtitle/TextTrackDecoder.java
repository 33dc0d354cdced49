/*
 * Parses a binary section into a DecodedMessage of TableEntry objects, each pairing an 8-bit entry
 * id with a link built from two strings found in that entry's descriptors. The BitReader walks the
 * section with nested loops, entries and then descriptors, each bounded by a length field. After
 * every descriptor and entry it jumps to the declared end, so unread or unknown data is skipped.
 * It returns null when the section is not recognised or yields no complete entry.
 */
package subtitle;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;

import bits.BitReader;

import decoder.DecoderInputBuffer;

import encoding.TextEncoding;

import links.LinkBuilder;

import app.tasker.DecodedMessage;

public final class TextTrackDecoder extends android.support.v4.media.b_2 {
    @Override
    public DecodedMessage O(DecoderInputBuffer inputBuffer, ByteBuffer byteBuffer) {
        // Only sections with table id 116 are decoded
        if (byteBuffer.get() == 116) {
            BitReader reader = new BitReader(byteBuffer.array(), byteBuffer.limit());
            reader.skipBits(12);
            int sectionLength = reader.readBits(12);
            // Entries end 4 bytes before the section's declared end, so those trailing bytes are
            // never read as entries; for example, a length of 100 read at byte 3 gives 3 + 100 - 4
            // = 99.
            int sectionEnd = reader.getBytePosition() + sectionLength - 4;
            reader.skipBits(44);
            reader.skipBytes(reader.readBits(12));
            reader.skipBits(16);
            ArrayList entries = new ArrayList<>();
            while (reader.getBytePosition() < sectionEnd) {
                reader.skipBits(48);
                int entryId = reader.readBits(8);
                reader.skipBits(4);
                int loopLength = reader.readBits(12);
                int loopEnd = reader.getBytePosition() + loopLength;
                String base = null;
                String path = null;
                // Each descriptor is a tag byte, a length byte and the payload
                while (reader.getBytePosition() < loopEnd) {
                    int tag = reader.readBits(8);
                    int length = reader.readBits(8);
                    int descriptorEnd = reader.getBytePosition() + length;
                    if (tag == 2) {
                        int kind = reader.readBits(16);
                        reader.skipBits(8);
                        // Kind 3 holds a run of length-prefixed strings, each followed by a count
                        // of length-prefixed blocks that are skipped; each string overwrites base,
                        // so the last one is kept.
                        if (kind == 3) {
                            while (reader.getBytePosition() < descriptorEnd) {
                                int textLength = reader.readBits(8);
                                Charset charset = TextEncoding.CHARSET;
                                byte[] bytes = new byte[textLength];
                                reader.readBytes(bytes, 0, textLength);
                                base = new String(bytes, charset);
                                int extensionCount = reader.readBits(8);
                                for (int k = 0; k < extensionCount; k++) {
                                    reader.skipBytes(reader.readBits(8));
                                }
                            }
                        }
                    } else if (tag == 21) {
                        Charset charset = TextEncoding.CHARSET;
                        byte[] bytes = new byte[length];
                        reader.readBytes(bytes, 0, length);
                        path = new String(bytes, charset);
                    }
                    // setPosition takes a bit offset, so byte positions are multiplied by 8.
                    reader.setPosition(descriptorEnd * 8);
                }
                reader.setPosition(loopEnd * 8);
                if (base != null && path != null) {
                    entries.add(new TableEntry(entryId, LinkBuilder.combine(base, path)));
                }
            }
            if (!entries.isEmpty()) {
                return new DecodedMessage(entries);
            }
        }
        return null;
    }

}
