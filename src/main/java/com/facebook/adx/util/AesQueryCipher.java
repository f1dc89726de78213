/*
 * Turns a parameter map into one encrypted string and back again. encodeParams joins URL-encoded
 * pairs in the map's iteration order, encrypts them and Base64-encodes the result without line
 * breaks. decodeParams undoes those steps in reverse. Both build a fresh cipher per call from the
 * same hex key and IV in Constants, so the two directions always match.
 */
package com.facebook.adx.util;

import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The query the SDK sends its server: the parameters as a URL query, AES/CBC encrypted with the
 * key material of Constants, in Base64.
 */
public class AesQueryCipher {

    public static String encodeParams(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // Form encoding turns a space into "+" and escapes "&" and "=" inside values. For
                // example, content "a b&c" becomes "content=a+b%26c".
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(query.toString().getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the result on one line, with no embedded newlines.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, whether in encoding or in the cipher, is rethrown unchecked with its
            // cause kept.
            throw new IllegalStateException("query not encoded", e);
        }
    }

    /** The server side of encodeParams. */
    public static Map<String, String> decodeParams(String encoded) throws Exception {
        // Surrounding whitespace is trimmed before Base64 decoding. A wrong key or damaged text
        // makes doFinal throw.
        byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encoded.trim(), Base64.DEFAULT));
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : new String(plain, StandardCharsets.UTF_8).split("&")) {
            // Split at the first "=" only, so a value may hold an encoded "=". Pairs with no "="
            // or an empty key are dropped, and a repeated key keeps its last value.
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    static Cipher cipher(int mode) throws Exception {
        byte[] key = hex(Constants.pKey2);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key's hex must give at least 32 bytes, of which only the first 32 are used for
        // AES-256. The IV must give exactly 16 bytes.
        cipher.init(mode, new SecretKeySpec(key, 0, 32, "AES"), new IvParameterSpec(hex(Constants.sKey2)));
        return cipher;
    }

    static byte[] hex(String value) {
        // Two hex digits make one byte; an odd trailing digit is ignored, and a non-hex pair
        // throws NumberFormatException. For example, "0aff" gives the bytes 10 and -1.
        byte[] bytes = new byte[value.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
