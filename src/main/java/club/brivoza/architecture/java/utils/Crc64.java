/*
 * Computes a 64-bit CRC of a string's UTF-8 bytes with a reflected, table-driven method: the
 * static block fills a 256-entry table once at class load, and get folds each byte through it.
 */
package club.brivoza.architecture.java.utils;

public class Crc64 {

    static private final long[] table = new long[256];

    static {
        final long poly = 0xC96C5795D7870F42L;
        for (int i = 0; i < table.length; ++i) {
            long value = i;
            for (int j = 0; j < 8; ++j) {
                if ((value & 1) == 1) {
                    value = (value >>> 1) ^ poly;
                } else {
                    value >>>= 1;
                }
            }
            table[i] = value;
        }
    }

    public static long get(String source) {
        Asserts.notNull(source);
        byte[] bytes = source.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        long crc = 0xFFFFFFFFFFFFFFFFL;
        for (int i = 0, size = bytes.length ; i < size; ++i) {
            // The low byte of crc xored with the input byte indexes the table; & 0xFF drops the
            // sign bits that a negative byte brings in.
            crc = (crc >>> 8) ^ table[ ((int) (crc) ^ bytes[i]) & 0xFF ];
        }
        return crc ^ 0xFFFFFFFFFFFFFFFFL;
    }

    public static long getAbs(String source) {
        return Math.abs(get(source));
    }
}
