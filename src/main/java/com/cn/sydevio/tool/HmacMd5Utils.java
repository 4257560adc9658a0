/*
 * Computes an HMAC-MD5 of a string under a string key and returns it as lowercase hexadecimal, or
 * null when the JCA setup fails.
 */
package com.cn.sydevio.tool;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;


public class HmacMd5Utils {
    /**
     * hmacMd5摘要验签
     *
     * @param content 待签名内容
     * @param token   密钥
     * @return hex string, or null on failure
     */
    public static String getHmacMd5Str(String content, String token) {
        String hexStr = null;
        try {
            // The key is taken as UTF-8 bytes but the content as ASCII, where any non-ASCII
            // character becomes '?' before signing.
            SecretKeySpec secretKey = new SecretKeySpec(token.getBytes("UTF-8"), "HmacMD5");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(secretKey);
            byte[] digest = mac.doFinal((content.getBytes("ASCII")));
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF stops negative bytes sign-extending; a single digit gets a
                // leading zero, so 0x0A becomes "0a" and the 16-byte digest always gives 32
                // characters.
                String byteHex = Integer.toHexString(digest[i] & 0xFF);
                if (byteHex.length() == 1) {
                    stringBuffer.append('0');
                }
                stringBuffer.append(byteHex);
            }
            hexStr = stringBuffer.toString();
        } catch (UnsupportedEncodingException | InvalidKeyException | NoSuchAlgorithmException e) {
        }
        // The listed checked exceptions are swallowed, leaving hexStr null; a null content or
        // token throws instead.
        return hexStr;
    }
}
