/*
 * Encrypts a UTF-8 string with AES in CBC mode under a fixed key decoded from Base64 and a fresh
 * random 16-byte IV. It returns both the ciphertext and the IV as hex strings in a map under
 * "result" and "cbc", and both values are needed to decrypt.
 */
package com.ralvano.lago.app.util;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {

	private final static String tag = AesEncryptor.class.getSimpleName();

	/**
	 * Returns null for null input. Any other failure is logged, and the map comes back missing one
	 * or both entries, so callers should check for them.
	 */
	public static Map<String, String> encrypt(String src) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			if (src == null) {
				return null;
			}

			// aes key
			byte[] encodeBytes = Base64.decode("BASE64_AES_KEY_PLACEHOLDER", Base64.DEFAULT);
			// random iv
			byte[] encodeIV = generateIv();

			byte[] plainBytes = src.getBytes("UTF-8");

			SecretKeySpec skeySpec = new SecretKeySpec(encodeBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(encodeIV));
			byte[] enSignBytes = cipher.doFinal(plainBytes);
			map.put("result", HexUtils.toHexString(enSignBytes));
			map.put("cbc", HexUtils.toHexString(encodeIV));
		} catch (Exception e) {
			AppLogger.error(tag, e.toString());
		}
		return map;
	}

	private static byte[] generateIv() {
		SecureRandom random = new SecureRandom();
		byte bytes[] = new byte[16];
		for (int i = 0; i < 16; i++) {
			random.nextBytes(bytes);
		}
		return bytes;
	}
}
