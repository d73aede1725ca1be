/*
 * Decrypts Base64 text with XXTEA. The Base64 bytes and a key cut or zero-padded to 16 bytes are
 * packed into little-endian ints, and the rounds are run backwards. The plaintext length stored in
 * the last word then trims the result before it is decoded with the charset.
 */
package com.solmenix.plan.util;

/**
 * XXTEA 解密（Base64 编码的密文）
 */
public class XxteaUtil {

    private static final int DELTA = 0x9E3779B9;

    public static String decryptBase64Str(String data, String charset, String key) throws Exception {
        byte[] plain = decrypt(Base64.decode(data), key.getBytes(charset));
        return plain == null ? null : new String(plain, charset);
    }

    private static byte[] decrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        int[] v = toIntArray(data, false);
        int[] k = toIntArray(fixKey(key), false);
        int n = v.length - 1;
        // One to four bytes of input make a single word, which can't be decrypted, so null is
        // returned.
        if (n < 1) {
            return null;
        }
        // Example: 4 words give 6 + 52 / 4 = 19 rounds; sum starts at 19 * DELTA and, with int
        // wraparound, reaches exactly 0 after the last round.
        int q = 6 + 52 / (n + 1);
        int sum = q * DELTA;
        int y = v[0];
        int z;
        while (sum != 0) {
            int e = sum >>> 2 & 3;
            int p;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, 0, e, k);
            sum -= DELTA;
        }
        return toByteArray(v, true);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static byte[] fixKey(byte[] key) {
        byte[] fixed = new byte[16];
        System.arraycopy(key, 0, fixed, 0, Math.min(key.length, 16));
        return fixed;
    }

    private static int[] toIntArray(byte[] data, boolean includeLength) {
        int n = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
        int[] result = new int[includeLength ? n + 1 : n];
        if (includeLength) {
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            n -= 4;
            // The stored length must fall within the last four bytes of the data: with 3 words, n
            // is 8, so m must be 5 to 8.
            if (m < n - 3 || m > n) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
