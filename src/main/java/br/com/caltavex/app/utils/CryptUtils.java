/*
 * Computes a SHA-1 digest of a string and renders it as lowercase hex.
 */
package br.com.caltavex.app.utils;

import br.com.caltavex.app.managers.LogManager;

import java.security.MessageDigest;

public class CryptUtils {
    /**
     * Writes two hex digits per byte, high half first. b keeps its sign when widened before the
     * shift, but & 0x0F keeps only four bits, so byte 0xFF yields 15 twice ("ff") and 0x3F yields
     * "3f".
     */
    private static String convertToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();

        for (byte b : data) {
            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                halfbyte = b & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    public static String SHA1(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // ISO-8859-1 uses one byte per char, so text.length() equals the byte count. Chars
            // outside that set are encoded as '?'.
            md.update(text.getBytes("iso-8859-1"), 0, text.length());
            byte[] sha1hash = md.digest();
            text = convertToHex(sha1hash);
        } catch (Exception e) {
            LogManager.e(e);
        }
        return text;
    }
}
