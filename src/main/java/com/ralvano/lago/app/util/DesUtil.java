/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using a key from the
 * seed's bytes and a fixed IV, and encodes ciphertext as uppercase hex. With the same seed,
 * decrypt reverses encrypt. On any failure both methods return their input unchanged, so a failure
 * is not visible from the return value.
 */
package com.ralvano.lago.app.util;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密解密工具类
 */
public final class DesUtil {
    
    public static String encrypt(String seed, String cleartext) {
        if (cleartext == null) {
            return null;
        } else {
            try {
                // DESKeySpec takes the first 8 bytes of the seed and throws on fewer, and the
                // catch then returns the cleartext.
                DESKeySpec keySpec = new DESKeySpec ( seed .getBytes());
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                SecretKey key = keyFactory.generateSecret(keySpec);
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec("12345678".getBytes()));
                // Both directions use the platform default charset, so decrypt must run with the
                // same charset for non-ASCII text to round-trip.
                return toHex(cipher.doFinal(cleartext.getBytes()));
            } catch(Exception e) {
                e.printStackTrace();
            }
            return cleartext;
        }
    }
    
    // 将字节数组转换为十六进制字符串
    private static String toHex(byte[] bytes) {
        
        StringBuilder sb = new StringBuilder();
        Locale l = Locale.getDefault();
        for(int i = 0; bytes != null && i < bytes.length; i++) {
            // Masking maps a byte to 0..255 and single digits get a leading zero: byte 10 gives
            // "a", written as "0a", and byte -1 gives "ff". Null input yields "".
            int b = bytes[i]&0xff;
            String hex = Integer.toHexString(b);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase(l);
    }

    public static String decrypt(String seed, String encrypted) {
        if (encrypted == null) {
            return null;
        } else {
            try {
                DESKeySpec keySpec = new DESKeySpec(seed.getBytes());
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                SecretKey key = keyFactory.generateSecret(keySpec);
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec("12345678".getBytes()));
                // An odd hex length or bad padding throws inside the try, so the encrypted text
                // itself is returned.
                return new String(cipher.doFinal(fromHex(encrypted.getBytes())));
            } catch(Exception e) {
                e.printStackTrace();
            }
            return encrypted;
        }
    }

    // 将十六进制字节数组转换为二进制
    private static byte[] fromHex(byte[] hex) {

        if (hex.length % 2 != 0) {
            throw new IllegalArgumentException();
        }

        byte[] dec = new byte[hex.length/2];
        // Each pair of characters becomes one byte, e.g. "0A" parses to 10 and "FF" to 255, which
        // the cast turns into byte -1.
        for(int i = 0; i < hex.length; i += 2) {
            String highByte = new String(hex, i, 2);
            dec[i/2] = (byte)Integer.parseInt(highByte, 16);
        }
        return dec;
    }
}
