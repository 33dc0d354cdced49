/*
 * Reads a message from the buffer's backing array in a fixed order (two strings, two unsigned
 * ints, then every remaining byte as data) and wraps them in a MessageRecord inside a
 * DecodedMessage.
 */
package app.media;

import java.nio.ByteBuffer;
import java.util.Arrays;

import app.tasker.DecodedMessage;
import util.ByteReader;

public final class ByteBufferDecoder extends android.support.v4.media.b_2 {
    @Override
    public DecodedMessage O(decoder.InputBuffer message, ByteBuffer content) {
        byte[] bytes = content.array();
        int offset = content.limit();
        ByteReader reader = new ByteReader(bytes,offset);
        String schemeId = reader.readString();
        // Calling getClass throws a NullPointerException here if the string read back as null, so
        // a null never reaches MessageRecord.
        schemeId.getClass();
        String value = reader.readString();
        value.getClass();
        long duration = reader.readUnsignedInt();
        long id = reader.readUnsignedInt();
        byte[] messageData = Arrays.copyOfRange(reader.data, reader.position, reader.limit);
        return new DecodedMessage(new MessageRecord(schemeId, value, duration, id, messageData));
    }
}
