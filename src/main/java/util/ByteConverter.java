/*
 * Converts int, long, short and double values to and from byte arrays in a chosen byte order.
 * Every method treats any order other than LITTLE_ENDIAN, null included, as big-endian. Each one
 * reads or writes a fixed number of bytes starting at index 0, and encoding then decoding with the
 * same order gives back the original value.
 */
package util;

import java.nio.ByteOrder;

public class ByteConverter {
    public static final ByteOrder DEFAULT_ORDER = ByteOrder.LITTLE_ENDIAN;

    static {
        if (!"little".equals(System.getProperty("sun.cpu.endian"))) {
            ByteOrder order = ByteOrder.BIG_ENDIAN;
        }
    }

    public static int bytesToInt(byte[] bytes, ByteOrder byteOrder){
        // Each byte is masked with 0xFF to stop sign extension; little-endian {0x01, 0x02, 0x03,
        // 0x04} gives 0x04030201, and big-endian gives 0x01020304.
        return ByteOrder.LITTLE_ENDIAN == byteOrder ?
                (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8) | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24)
                : (bytes[3] & 0xFF) | ((bytes[2] & 0xFF) << 8) | ((bytes[1] & 0xFF) << 16) | ((bytes[0] & 0xFF) << 24);
    }

    public static long bytesToLong(byte[] bytes, ByteOrder byteOrder){
        long result = 0;
        if(ByteOrder.LITTLE_ENDIAN == byteOrder){
            // Starting from index 7 and shifting left at each step leaves bytes[7] in the top byte
            // and bytes[0] in the lowest.
            for (int i = 7; i >= 0; i--) {
                result <<= 8;
                result |= bytes[i + 0] & 0xFF;
            }
        }else{
            for (int i = 0; i < 8; i++) {
                result <<= 8;
                result |= bytes[i + 0] & 0xFF;
            }
        }

        return result;
    }

    public static double bytesToDouble(byte[] bytes, ByteOrder order) {
        // Reinterprets the eight bytes as IEEE 754 bits rather than converting the number.
        return Double.longBitsToDouble(bytesToLong(bytes, order));
    }

    public static short bytesToShort(byte[] bytes, ByteOrder byteOrder){
        // The cast keeps only the low 16 bits, so {0xFF, 0xFF} decodes to -1.
        return (short) (ByteOrder.LITTLE_ENDIAN == byteOrder ?
                (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8
                : (bytes[1] & 0xFF) | ((bytes[0] & 0xFF) << 8));
    }

    public static byte[] intToBytes(int i, ByteOrder byteOrder){
        return ByteOrder.LITTLE_ENDIAN == byteOrder ?
                new byte[]{
                        (byte) (i & 0xFF),
                        (byte) ((i >> 8) & 0xFF),
                        (byte) ((i >> 16) & 0xFF),
                        (byte) ((i >> 24) & 0xFF)
                }
                : new byte[]{
                        (byte) ((i >> 24) & 0xFF),
                        (byte) ((i >> 16) & 0xFF),
                        (byte) ((i >> 8) & 0xFF),
                        (byte) (i & 0xFF)
                };
    }


    public static byte[] longToBytes(long data, ByteOrder byteOrder) {
        byte[] bytes = new byte[8];
        if(ByteOrder.LITTLE_ENDIAN == byteOrder){
            for(int i = 0 ; i < 8 ; i++){
                bytes[i] = (byte)(data & 0xff);
                data = data >> 8;
            }
        }else{
            // Filling from index 7 down puts the lowest byte last, which gives big-endian order.
            for(int i = 7 ; i >= 0 ; i--){
                bytes[i] = (byte)(data & 0xff);
                data = data >> 8;
            }
        }
        return bytes;
    }

    public static byte[] shortToBytes(short data, ByteOrder byteOrder) {
        byte[] bytes = new byte[2];
        if ( ByteOrder.LITTLE_ENDIAN == byteOrder ) {
            // data widens to int with sign extension, but the 0xFF mask keeps just the wanted
            // byte.
            bytes[0] = (byte)(data & 0xff);
            bytes[1] = (byte) ((data >> 8) & 0xff);
        } else {
            bytes[1] = (byte)(data & 0xff);
            bytes[0] = (byte) ((data >> 8) & 0xff);
        }
        return bytes;
    }
}
