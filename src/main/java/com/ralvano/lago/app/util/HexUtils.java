/*
 * Turns a byte array into an uppercase hex string with two digits per byte.
 */
package com.ralvano.lago.app.util;

import java.util.Locale;

/**
 * 编码工具类
 * 
 */
public final class HexUtils {

    public static String toHexString(byte[] message) {
        StringBuffer hexString = new StringBuffer();
        String tmp = "";
        Locale locale = Locale.getDefault();
        for (int i = 0; i < message.length; i++) {
            // Masking treats bytes as unsigned: -1 gives 'ff', and 10 gives 'a', which is padded
            // to '0A'.
            tmp = Integer.toHexString(0xFF & message[i]);
            if (tmp.length() == 1) {
                tmp = '0' + tmp;
            }
            hexString.append(tmp.toUpperCase(locale));
        }
        return hexString.toString();
    }
}
