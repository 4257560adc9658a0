/*
 * Wraps Android's Base64 with NO_WRAP, so encoded output has no line breaks; input is read as
 * UTF-8, and a checked encoding failure returns an empty string.
 */
package app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Utils {
	
	public static String decodeBase64(String str){
		try {
			return new String(Base64.decode(str.getBytes("UTF-8"), Base64.NO_WRAP));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public static String encodeBase64(String str){
		try {
			return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}
}
