/*
 * Hashes a string's default-charset bytes with SHA-1 and returns the 20-byte digest as 40
 * lowercase hex characters.
 */
package com.example.mls.mdsliuyao.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * sha1 Util
 *
 */
public class Sha1Util {

    public Sha1Util () {

    }
    public static String sha1Hex(String param) throws NoSuchAlgorithmException {

        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(param.getBytes());
        byte bytes[] = md.digest();

        return toHex(bytes);
    }
    static String toHex(byte[] bytes){

        StringBuffer result = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            int sByte = bytes[i] & 0xff;

            // Pads values under 16 so each byte takes two characters: 10 becomes "0a".
            if (sByte < 16)
                result.append("0");

            result.append(Integer.toHexString(sByte));

        }
        return result.toString();
    }
}
