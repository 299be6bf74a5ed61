/*
 * Encrypts strings with an RSA public key held as a hex constant and returns lowercase hex.
 * encrypt decodes the constant to X.509 key bytes and builds the key with KeyFactory. It then
 * encrypts the string's bytes with PKCS#1 v1.5 padding and hex-encodes the output. hexToBytes and
 * bytesToHex are the static codecs used on both ends.
 */
package com.example.mls.mdsliuyao.core;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 角色：RSA公钥加密，内置有公钥信息
 *
 */
public class RsaCipher {

    /**
     * DER-encoded X.509 public key written in lowercase hex, the only form hexToBytes accepts.
     */
    String publicKeyHex
            ="305c300d06092a864886f70d0101010500034b003048024100b8a7788766c3492146538301fec3ed161f1b45" +
            "6bd596800cf3ce12da16f1ea31b05cac9862a4b50689c5ca212be976e5890ad616b492115355a8713c88003e" +
            "930203010001";


    public RsaCipher(){

    }


    /**
     * Returns null, after printing the error, when the bytes do not form a valid RSA public key.
     */
    private PublicKey parsePublicKey(byte[] keyData ) {

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyData);
        KeyFactory keyFactory = null;
        try {
            keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(keySpec);

        } catch (NoSuchAlgorithmException |InvalidKeySpecException e) {

            e.printStackTrace();
            return null;
        }

    }


    private byte[] encryptBytes( PublicKey publicKey, byte[] plainText) {

        byte[] cipherText = null;
        try {
            // PKCS#1 v1.5 padding makes each call's output differ and caps the input at the
            // modulus length minus 11 bytes. Longer input throws IllegalBlockSizeException, and
            // null is returned.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            cipherText = cipher.doFinal(plainText);


        }catch (NoSuchAlgorithmException | NoSuchPaddingException |
                InvalidKeyException |IllegalBlockSizeException |
                BadPaddingException e) {

            e.printStackTrace();
            return null;
        }

        return cipherText ;

    }

    public String encrypt( String inStr ) {

        // The key is rebuilt on every call, and the string's bytes come from the platform default
        // charset. If encryption returns null, bytesToHex also returns null.
        PublicKey publicKey = this.parsePublicKey( hexToBytes(publicKeyHex));
        byte[] encrypted = encryptBytes(  publicKey ,inStr.getBytes());
        return bytesToHex(encrypted);

    }

    public static byte[] hexToBytes(String str){
        if (str==null || str.equals("")){
            return null;
        }
        byte[] bytes = new byte[str.length()/2];
        char[] chars=str.toCharArray();
        for (int i=0;i<bytes.length;i++){
            // Accepts lowercase hex digits: 'a' then 'f' give 10<<4 = 160 and 15, and 160|15 =
            // 175, the byte 0xaf. An odd trailing character is dropped because the length is
            // halved.
            int high = "0123456789abcdef".indexOf(chars[i*2])<<4;
            int low = "0123456789abcdef".indexOf(chars[i*2+1]);
            if (high==-1 || low ==-1)
                return null;
            bytes[i]=(byte)(high|low);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        // Null or empty input gives null, not an empty string.
        if (bytes==null || bytes.length<=0)
            return null;
        char[] hexArray = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for ( int j = 0; j < bytes.length; j++ ) {
            // Masking turns a negative byte such as -1 into 255, which is written as "ff".
            v=bytes[j]&0xFF;
            hexChars[j * 2] = hexArray[ v >>> 4 ];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

}
