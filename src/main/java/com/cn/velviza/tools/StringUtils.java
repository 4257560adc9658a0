/*
 * Null-tolerant string helpers: number parsing that falls back to a default instead of throwing,
 * blank checks based on trim, and byte-array to hex formatting as used for MAC addresses.
 */
package com.cn.velviza.tools;

/**
 * 字符串操作工具
 */
public class StringUtils {
    public static String intToString(Integer i) {
        return i == null ? "" : i.toString();
    }

    /**
     * 字符串转整数
     *
     * @param defValue    转换失败就返回该数
     */
    public static int getIntFromString(String str, int defValue) {
        // A null str throws inside the try and yields defValue, as does any non-decimal text: " 12
        // " gives 12, "0x1" gives defValue.
        try {
            return Integer.parseInt(str.trim(), 10);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 16进制转长整型
     */
    public static long getLongFromHex(String str, long defValue) {
        try {
            // Parses base 16 without a prefix: "ff" gives 255, while "0xff" or a value past
            // Long.MAX_VALUE such as "ffffffffffffffff" gives defValue.
            return Long.parseLong(str.trim(), 16);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * 判断给定字符串是否空白串<br>
     * 空白串是指由空格、制表符、回车符、换行符组成的字符串<br>
     * 若输入字符串为null或空字符串，返回true<br>
     *
     * @return boolean
     */
    public static boolean isNull(String input) {
        // trim strips every character up to U+0020, so strings made only of control characters
        // also count as blank.
        return input == null || "".equals(input.trim());
    }

    /**
     * 判断给定字符串是否非空,是返回true
     */
    public static boolean isNotNull(String str) {
        return str != null && (!"".equals(str.trim()));
    }

    /**
     * 字符串转布尔类型
     */
    public static boolean stringToBoolean(String str) {
        return stringToBoolean(str, false);
    }

    /**
     * 字符串转布尔类型
     */
    public static boolean stringToBoolean(String str, boolean dft) {
        try {
            // Only positive integers give true: "0", "-1" and non-numeric text such as "true"
            // leave dft unchanged, so with dft true every input returns true.
            if (stringToInt(str) > 0) {
                dft = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return dft;
    }

    /**
     * 字符串转整数
     *
     * @return 如果str不能转化为整数，返回0，否则返回str代表的整数
     */
    public static int stringToInt(String str) {
        return stringToInt(str, 0);
    }

    /**
     * 字符串转整数
     *
     * @return 如果str不能转化为整数，返回dft指定的值，否则返回str代表的整数
     */
    public static int stringToInt(String str, int dft) {
        int result = dft;
        try {
            // Blank input returns dft without parsing; text that fails to parse, including values
            // outside the int range, prints a stack trace and returns dft.
            if (isNotNull(str)) {
                result = Integer.parseInt(str.trim());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 字符串转长整型
     *
     * @return 如果str不能转化为长整型，返回0L，否则返回str代表的长整型
     */
    public static long stringToLong(String str) {
        return stringToLong(str, 0L);
    }

    /**
     * 字符串转长整型
     *
     * @return 如果str不能转化为整数，返回dft指定的值，否则返回str代表的长整型
     */
    public static long stringToLong(String str, long dft) {
        long result = dft;
        try {
            if (isNotNull(str)) {
                result = Long.parseLong(str.trim());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 安全的返回一个字符串，字符串为null就返回""
     *
     * @param str 待组合字符串
     */
    public static String safeString(String str) {
        return str == null ? "" : str;
    }

    /**
     * byte数组转16进制字符串
     *
     * @param index       开始下标
     * @param macLen      开始后面数组长度
     */
    public static String byteArrayToHexString(byte[] bytes, int index, int macLen) {
        if (bytes == null) {
            return "";
        }
        int length = bytes.length;
        if (length <= 0) {
            return "";
        }
        String val = "";
        // Stops at the array end or after macLen bytes, whichever comes first: index 4 and macLen
        // 10 on six bytes convert only bytes 4 and 5, and an index at or past the end returns an
        // empty string.
        for (int i = index; i < length && i < index + macLen; i++) {
            // Negative bytes still format as two unsigned hex digits, so (byte) 0xFF becomes ff.
            String tmp = String.format("%02x", bytes[i]);
            // The separator is skipped only before the first converted byte. With index 1, bytes
            // 00 1A 2B give "1a:2b".
            if (i == index) {
                val = val + tmp;
            } else {
                val = val + ":" + tmp;
            }
        }
        return val;
    }
}
