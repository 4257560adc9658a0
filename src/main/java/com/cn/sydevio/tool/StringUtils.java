/*
 * Null-tolerant string helpers: hex encoding of byte arrays, and parsing of ints, longs and flags
 * that falls back to a default instead of throwing.
 */
package com.cn.sydevio.tool;

/**
 * <p>
 * 字符串Utils
 * </p>
 */
public class StringUtils
{
    /**
     * 将byte数组转换成十六进制的字符串
     */
    public static String byteArrayToHexString(byte[] b, int start, int len)
    {
        String hex = "";

        if (null == b)
        {
            return "";
        }
        // The loop stops at whichever comes first, the array end or start + len, so an overlong
        // len is cut short; start must not be negative. For example {0x0A, (byte)0xFF} gives
        // "0aff".
        int showCount = b.length;
        if (showCount <= 0)
        {
            return "";
        }

        for (int n = start; n < showCount && n < (start + len); n++)
        {
            hex += (String.format("%02x", b[n]));
        }

        return hex;
    }

    /**
     * Input is trimmed and parsed in base 10, so " 42 " gives 42; null or malformed input such as
     * "4x" keeps defaultValue.
     */
    public static int getIntFromString(String s, int defaultValue)
    {
        int result = defaultValue;
        try
        {
            result = Integer.parseInt(s.trim(), 10);
        }
        catch (Exception e)
        {
            // keep the default value
        }

        return result;
    }

    /**
     * 一个String类型的十六进制字符串转long类型数值，如果有异常返回 defaultValue
     */
    public static long getLongFromHex(String hexString, long defaultValue)
    {
        // Expects hex without a prefix: "ff" gives 255, while "0xff" or null returns defaultValue.
        long value = defaultValue;
        try
        {
            value = Long.parseLong(hexString.trim(), 16);
        }
        catch (Exception e)
        {
        }

        return value;
    }

    public static String intToString(Integer i)
    {
        return i == null ? "" : i.toString();
    }

    public static boolean isNotNull(String s)
    {
        return s != null && !"".equals(s.trim());
    }

    public static boolean isNull(String s)
    {
        return s == null || "".equals(s.trim());
    }

    public static String safeString(String srcStr)
    {
        return srcStr == null ? "" : srcStr;
    }

    // 0 为false, 1 为true
    public static boolean stringToBoolean(String s)
    {
        return stringToBoolean(s, false);
    }

    /**
     * Only a positive number sets true; otherwise defaultValue is kept, so "0" with a default of
     * true still returns true. Non-numeric text parses to 0 and ends the same way.
     */
    public static boolean stringToBoolean(String s, boolean defaultValue)
    {
        boolean r = defaultValue;
        try
        {
            int i = stringToInt(s);
            if (i > 0)
            {
                r = true;
            }
        }
        catch (Throwable tr)
        {
            tr.printStackTrace();
        }
        return r;
    }

    public static int stringToInt(String s)
    {
        return stringToInt(s, 0);
    }

    /**
     * Blank input keeps defaultValue without parsing; malformed text such as "12.5" prints a stack
     * trace and also keeps it.
     */
    public static int stringToInt(String s, int defaultValue)
    {

        int r = defaultValue;
        try
        {
            if (isNotNull(s))
            {
                r = Integer.parseInt(s.trim());
            }
        }
        catch (Throwable tr)
        {
            tr.printStackTrace();
        }
        return r;
    }

    public static long stringToLong(String s)
    {
        return stringToLong(s, 0);

    }

    public static long stringToLong(String s, long defaultValue)
    {

        long r = defaultValue;
        try
        {
            if (isNotNull(s))
            {
                r = Long.parseLong(s.trim());
            }
        }
        catch (Throwable tr)
        {
            tr.printStackTrace();
        }
        return r;
    }
}
