/*
 * Small string helpers for hex conversion and for null or blank checks.
 */
package app.util;

public class StringUtils {

	public static String bytesToHex(byte[] bytes, int start, int count) {
		if (bytes == null) {
			return "";
		}
		int n = bytes.length;
		if (n <= 0) {
			return "";
		}
		String data = "";
		// The range is clipped to the array, so start 0 with count 10 on a 6-byte array gives 12
		// lowercase hex digits; %02x prints byte -1 as "ff".
		for (int i = start; i < n && i < (start + count); ++i) {
			data += String.format("%02x", bytes[i]);
		}
		return data;
	}

	public static boolean isNotEmpty(String str) {
		return (str != null && !"".equals(str.trim()));
	}

	/**
	 * Whitespace-only strings count as empty here, while nullToEmpty returns them unchanged.
	 */
	public static boolean isEmpty(String str) {
		return (str == null || "".equals(str.trim()));
	}

	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}
}
