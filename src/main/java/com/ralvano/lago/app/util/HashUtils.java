/*
 * Hashes a string with MD5 over its default-charset bytes and renders the 16-byte digest as a
 * base-36 number.
 */
package com.ralvano.lago.app.util;

import com.nostra13.universalimageloader.utils.L;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

	public static String md5Hash(String input) {
		byte[] b = md5Digest(input.getBytes());        
		// The digest is read as a signed two's-complement value, so abs makes it non-negative.
		// Leading zeros vanish, so the output length varies.
		BigInteger bi = new BigInteger(b);
		bi = bi.abs();
		return bi.toString(36);
	}
	
	private static byte[] md5Digest(byte[] input) {
		byte[] rtnBytes = null;
		
		try {
			MessageDigest md;
			md = MessageDigest.getInstance("MD5");
			md.update(input);
			rtnBytes = md.digest();
		} catch (NoSuchAlgorithmException e) {
			L.e(e);
		}
		
		return rtnBytes;
	}
	
}
