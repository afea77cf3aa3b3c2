/*
 * MD5 helpers: getting a digest instance, feeding it strings as UTF-8, and printing digest bytes
 * as lowercase hex.
 */
package com.yi.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Helper {

    public static MessageDigest getMd5Ins() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only turns an unexpected failure into
            // an unchecked error.
            throw new IllegalStateException(e);
        }
    }

    public static void updateString(MessageDigest md, String str) {
        md.update(str.getBytes(StandardCharsets.UTF_8));
    }

    public static String byteArrToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask drops sign extension: byte -1 gives (-1 >> 4) & 0xf = 15, printed as f, and
            // the low half prints f as well.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
