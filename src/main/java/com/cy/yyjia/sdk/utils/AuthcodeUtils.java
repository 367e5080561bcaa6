/*
 * Encrypts a string in the authcode layout. A time-derived 4-character prefix keyc and MD5s of the
 * key produce a 64-byte key, which drives an RC4-style stream cipher over a header and the UTF-8
 * text. The output is keyc followed by unpadded Base64, so the same text encrypts differently on
 * each call.
 */
package com.cy.yyjia.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 参数加密，与服务器(PHP authcode)的解密对应
 */
public class AuthcodeUtils {
    private static final int CKEY_LENGTH = 4;

    /**
     * authcode加密(不过期)
     * @param text 明文
     * @param key 密钥
     * @return 密文
     */
    public static String authcodeEncode(String text, String key) {
        key = MD5Util.toMD5(key);
        String keya = MD5Util.toMD5(key.substring(0, 16));
        String keyb = MD5Util.toMD5(key.substring(16, 32));
        // Takes the last 4 hex characters of an MD5 of nanoTime; these also become the first 4
        // characters of the result.
        String keyc = MD5Util.toMD5(String.valueOf(System.nanoTime())).substring(32 - CKEY_LENGTH);
        // Two 32-character hex MD5s give 64 ASCII bytes, all non-negative, so the index into box
        // below stays within 0..255.
        byte[] cryptKey = (keya + MD5Util.toMD5(keya + keyc)).getBytes(StandardCharsets.US_ASCII);
        // Ten zeros plus 16 hex characters of MD5(text+keyb) make a 26-byte header, so "abc"
        // becomes 29 data bytes.
        String head = "0000000000" + MD5Util.toMD5(text + keyb).substring(0, 16);
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[head.length() + plain.length];
        System.arraycopy(head.getBytes(StandardCharsets.US_ASCII), 0, data, 0, head.length());
        System.arraycopy(plain, 0, data, head.length(), plain.length);

        int[] box = new int[256];
        for (int i = 0; i < 256; i++) {
            box[i] = i;
        }
        // Key schedule: swaps driven by cryptKey turn box into a permutation of 0..255 that is
        // fixed by keya and keyc.
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + cryptKey[i % cryptKey.length]) % 256;
            int tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
        }
        // Each step advances a and j, swaps the two entries and XORs one data byte in place with
        // box[(box[a]+box[j])%256].
        for (int i = 0, a = 0, j = 0; i < data.length; i++) {
            a = (a + 1) % 256;
            j = (j + box[a]) % 256;
            int tmp = box[a];
            box[a] = box[j];
            box[j] = tmp;
            data[i] = (byte) (data[i] ^ box[(box[a] + box[j]) % 256]);
        }
        // The 29-byte example encodes to 40 Base64 characters with one '='; removing it leaves 39,
        // and keyc makes 43 in all.
        return keyc + Base64.encodeToString(data, Base64.NO_WRAP).replace("=", "");
    }
}
