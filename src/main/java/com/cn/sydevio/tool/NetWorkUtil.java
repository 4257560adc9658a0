/*
 * Static helpers that read the device's connection state from the Android connectivity, wifi and
 * telephony services and turn it into short strings and codes. getCurrentNetworkType calls
 * getNetworkClass, which reads the active network and, on mobile, the radio type, then
 * classifyNetworkType folds that into a class that is mapped to a code string. MAC lookups chain
 * fallbacks: getFirstInterfaceMacAddress scans network interfaces, then getMacAddress_OLD tries
 * the wifi service, then the first "HWaddr" line printed by an ifconfig command, and finally
 * EMPTY_MAC. Many lookups catch exceptions and return a default instead of throwing, and the three
 * byte-count formatters share one static DecimalFormat.
 */
package com.cn.sydevio.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.cn.velviza.tools.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Enumeration;

public class NetWorkUtil {
    /**
     * These values match the radio type codes that TelephonyManager.getNetworkType returns, which
     * getNetworkClass passes straight to classifyNetworkType.
     */
    public static final int NETWORK_TYPE_HSPAP = 0xf;
    public static final int NETWORK_TYPE_EHRPD = 0xe;
    public static final int NETWORK_TYPE_LTE = 0xd;
    public static final int NETWORK_TYPE_EVDO_B = 0xc;
    public static final int NETWORK_TYPE_IDEN = 0xb;
    public static final int NETWORK_TYPE_HSPA = 0xa;
    public static final int NETWORK_TYPE_HSUPA = 0x9;
    public static final int NETWORK_TYPE_HSDPA = 0x8;
    public static final int NETWORK_TYPE_1xRTT = 0x7;
    public static final int NETWORK_TYPE_EVDO_A = 0x6;
    public static final int NETWORK_TYPE_EVDO_0 = 0x5;
    public static final int NETWORK_TYPE_CDMA = 0x4;
    public static final int NETWORK_TYPE_UMTS = 0x3;
    public static final int NETWORK_TYPE_EDGE = 0x2;
    public static final int NETWORK_TYPE_GPRS = 0x1;
    public static final int NETWORK_TYPE_UNKNOWN = 0x0;
    /**
     * The pattern "#.##" keeps at most two fraction digits and drops trailing zeros, so 1.5 prints
     * as "1.5" and 3.0 as "3".
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * empty mac address when failed to get the mac address
     */
    public final static String EMPTY_MAC = "00-00-00-00-00-00";
    public final static String EMPTY_MAC_COLONS = "00:00:00:00:00:00";
    public final static String EMPTY_IMEI = "000000000000000";
    
    
    /**
     * Folds a radio type into a class: 0 for unknown or any unlisted code, 1 for CDMA, EDGE, GPRS,
     * iDEN and 1xRTT, 2 for the EVDO, eHRPD, HSPA and UMTS family, and 3 for LTE. The sentinels -1
     * (no usable network) and -101 (wifi), which getNetworkClass sets, pass through unchanged.
     */
    private static int classifyNetworkType(int ntype) {

        switch (ntype) {
        case NETWORK_TYPE_UNKNOWN:
            return 0;

        case NETWORK_TYPE_CDMA:
        case NETWORK_TYPE_EDGE:
        case NETWORK_TYPE_GPRS:
        case NETWORK_TYPE_IDEN:
        case NETWORK_TYPE_1xRTT:
            return 1;

        case NETWORK_TYPE_EVDO_A:
        case NETWORK_TYPE_EVDO_0:
        case NETWORK_TYPE_EVDO_B:
        case NETWORK_TYPE_EHRPD:
        case NETWORK_TYPE_HSDPA:
        case NETWORK_TYPE_HSPA:
        case NETWORK_TYPE_HSPAP:
        case NETWORK_TYPE_HSUPA:
        case NETWORK_TYPE_UMTS:
            return 2;

        case NETWORK_TYPE_LTE:
            return 3;

        case -1:
            // no usable network
            return -1;

        case -101:
            // wifi
            return -101;

        default:

            return 0;

        }

    }

    /**
     * Yields -1 when there is no active, available and connected network, the telephony radio type
     * on mobile, and -101 on wifi. Any other connected type, such as ethernet, or an exception
     * from a service leaves ntype at 0, which classifies as unknown.
     */
    private static int getNetworkClass(Context context) {
        int ntype = 0;
        try {
            ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cManager.getActiveNetworkInfo();

            if (info == null || !info.isAvailable() || !info.isConnected()) {
                ntype = -1;
            }
            else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                ntype = tm.getNetworkType();
            }
            else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                ntype = -101;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return classifyNetworkType(ntype);
    }

    /**
     * Returns the text after "HWaddr" on the matched line with spaces removed; the substring end
     * also drops the line's last character. For example "eth0 ... HWaddr 00:11:22:33:44:55 "
     * becomes "00:11:22:33:44:55". If one character or less follows the marker, the whole line is
     * returned unchanged.
     */
    private static String getIfconfigMacAddress() {
        String cmd = "busybox ifconfig";
        String pattern = "HWaddr";
        String configInfo = runCommandForLine(cmd, pattern);
        if (null != configInfo && configInfo.length() > 0) {
            LogUtils.Println("NetWorkUtil", "cmd result : " + configInfo);
            if (configInfo.length() > 0 && configInfo.contains("HWaddr")) {
                String mac = configInfo.substring(configInfo.indexOf("HWaddr") + 6, configInfo.length() - 1);
                if (mac.length() > 1) {
                    configInfo = mac.replaceAll(" ", "");
                }
            }
        }
        else {
            // runCommandForLine gives null when no line matched and "" when the command failed;
            // both end up as null here.
            configInfo = null;
        }
        return configInfo;
    }

    /**
     * Returns the first output line of cmd that contains pattern. If the output ends without a
     * match, the loop leaves line at null and null is returned; if exec or reading throws, the
     * result is "".
     */
    private static String runCommandForLine(String cmd, String pattern) {
        String line = "";
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            BufferedReader input = new BufferedReader(ir);

            // 执行命令cmd，只取结果中含有pattern的那一行
            while ((line = input.readLine()) != null) {
                if (line.contains(pattern)) {
                    break;
                }
            }
            input.close();
            process.destroy();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            line = "";
        }
        return line;
    }

    /**
     * Returns the wifi service's MAC in lowercase with dashes, so "0A:1B:2C:3D:4E:5F" becomes
     * "0a-1b-2c-3d-4e-5f". The MAC is read only while wifi is enabled; otherwise, or if a call
     * throws, the result is null.
     */
    private static String getWifiMac(Context context) {
        String mac = null;
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            if (wm.isWifiEnabled()) {
                mac = info.getMacAddress();
                if (null != mac) {
                    mac = mac.replace(":", "-").toLowerCase();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return mac;
    }

    /**
     * True only when the active network is connected and is of wifi type; unlike the other checks
     * here it does not test isAvailable and catches nothing, so context must be non-null.
     */
    public static boolean isWifiAvailable(Context context) {
        ConnectivityManager cmManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cmManager.getActiveNetworkInfo();
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Fallback chain: if the active network is wifi, the wifi service MAC is used; if that is null
     * or empty, the ifconfig line is parsed; if that also yields nothing, EMPTY_MAC is returned.
     * Results are lowercase with dashes, and a null context returns "" rather than EMPTY_MAC.
     */
    public static String getMacAddress_OLD(Context context) {

        String mac = null;
        if (null == context) {
            return "";
        }
        if (isWifiAvailable(context)) {
            mac = getWifiMac(context);
        }
        if (null != mac && mac.length() > 0) {
            mac = mac.replace(":", "-").toLowerCase();
        }
        else {
            mac = getIfconfigMacAddress();
            if (null != mac) {
                mac = mac.replace(":", "-").toLowerCase();
            }
            if (null == mac) {
                mac = EMPTY_MAC;
            }
        }

        return mac;
    }
    
    /**
     * True for any SIM state other than absent or unknown, so a SIM that is locked or not yet
     * ready still counts.
     */
    public static boolean checkSimState(Context context) {
         TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
         if(manager.getSimState()!= TelephonyManager.SIM_STATE_ABSENT && 
            manager.getSimState()!= TelephonyManager.SIM_STATE_UNKNOWN){
             return true;
         }
        return false;
    }
    
    /*   IMSI(唯一为移动电话用户获得的国际标识。它由移动国家号码（MCC）、移动网号码（MNC）、移动国内识别码（MSIN）顺序构成。)
     *   中国移动    00 02  07
     *   中国联通    01
     *   中国电信    03
     */
    public static String getProvider(Context context) {
        // Codes "1", "2" and "3" come from the subscriber-ID prefix. "1" is also the default,
        // returned when nothing matches, when the SIM is not ready or when a call throws, so a "1"
        // result can also mean the lookup failed.
        String provider = "1";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();//获取IMSI
            LogUtils.Println("NetWorkUtil", "getProvider.IMSI:" + imsi);
            // Without an IMSI, the SIM operator code is used instead, and only when the SIM state
            // is ready; it must equal a listed code exactly, whereas the IMSI branch below matches
            // by prefix.
            if(imsi==null){//IMSI获取不到时的补救
                int simState = tm.getSimState();
                if (TelephonyManager.SIM_STATE_READY == simState) {//SIM卡状态
                    String operator = tm.getSimOperator();
                    LogUtils.Println("NetWorkUtil", "getProvider.operator:" + operator);
                    if (operator != null) {
                        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                            //中国移动
                            provider = "1";
                        }
                        else if (operator.equals("46001")) {
                            //中国联通
                            provider = "2";
                        }
                        else if (operator.equals("46003")) {
                            //中国电信
                            provider = "3";
                        }
                    }
                }
            }else{
                if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                    //中国移动
                    provider = "1";
                }
                else if (imsi.startsWith("46001")) {
                    //中国联通
                    provider = "2";
                }
                else if (imsi.startsWith("46003")) {
                    //中国电信
                    provider = "3";
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return provider;
    }
    
    public static String getWifiRssi(Context context) {
        // "85dBm" comes back when the active network is not wifi or a call throws; on wifi the
        // service's RSSI is used, so -62 gives "-62dBm".
        int rssi = 85;
        try {
            ConnectivityManager cmManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cmManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifi.getConnectionInfo();
                    if (wifiInfo != null) {
                        rssi = wifiInfo.getRssi();
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return rssi + "dBm";
    }

    public static String getWifiSsid(Context context) {
        String ssid = "";
        try {
            ConnectivityManager cmManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cmManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifi.getConnectionInfo();
                    if (wifiInfo != null) {
                        ssid = wifiInfo.getSSID();
                        if (ssid == null) {
                            ssid = "";
                        }
                        // The wifi service reports a named SSID wrapped in double quotes;
                        // stripping them turns "\"Home\"" into "Home". NetworkUtils.getWifiSsid
                        // keeps the quotes.
                        ssid = ssid.replaceAll("\"", "");
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ssid;
    }

    /**
     * Needs both isConnected and the CONNECTED state on the active network; every false result,
     * including a missing service or an exception, logs the same message.
     */
    public static boolean isNetWorkEnable(Context context) {
        try {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null == mgr) {
                LogUtils.Println("NetWorkUtil", "无法连接网络");
                return false;
            }
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (null != info && info.isConnected() && (info.getState() == NetworkInfo.State.CONNECTED)) {
                return true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.Println("NetWorkUtil", "无法连接网络");
        return false;
    }

    /**
     * Builds a speed label with a line break between the number and the unit. A step divides by
     * 1024 only when the value exceeds 1000, so 1500 becomes 1500/1024 = 1.46 and gives
     * "1.46\nKB/s", while 1000 stays "1000\nB/s". The method returns at the first step that does
     * not exceed 1000, and GB is the largest unit.
     */
    public static String format(long length) {
        String unit = "B";
        float value = length;
        if (length > 1000) {
            value = length / 1024.0f;
            unit = "KB";
        }
        else {
            return decimalFormat.format(value) + "\n" + unit+"/s";
        }
        if (value > 1000) {
            value = value / 1024.0f;
            unit = "MB";
        }
        else {
            return decimalFormat.format(value) + "\n" + unit+"/s";
        }
        if (value > 1000) {
            value = value / 1024.0f;
            unit = "GB";
        }
        return decimalFormat.format(value) + "\n" + unit+"/s";
    }
    
    /**
     * The threshold is 900, not 1000, so 950 becomes 950/1024 = 0.93 and prints "0.93KB". Each
     * later check tests the value already divided, climbing at most to TB, and zero or negative
     * lengths stay in bytes.
     */
    public static String formatSize(long length) {
        String unit = "B";
        float value = length;
        if (length > 900) {
            value = length / 1024.0f;
            unit = "KB";
        }
        if (value > 900) {
            value = value / 1024.0f;
            unit = "MB";
        }
        if (value > 900) {
            value = value / 1024.0f;
            unit = "GB";
        }
        if (value > 900) {
            value = value / 1024.0f;
            unit = "TB";
        }
        return decimalFormat.format(value) + unit;
    }
    
    
    /**
     * Uses the same 900/1024 scaling as formatSize and adds "/s" with no line break, so 2048 gives
     * "2KB/s".
     */
    public static String formatSizeBySecond(long length) {
        String unit = "B";
        float value = length;
        if (length > 900) {
            value = length / 1024.0f;
            unit = "KB";
        }
        if (value > 900) {
            value = value / 1024.0f;
            unit = "MB";
        }
        if (value > 900) {
            value = value / 1024.0f;
            unit = "GB";
        }
        if (value > 900) {
            value = value / 1024.0f;
            unit = "TB";
        }
        return decimalFormat.format(value) + unit+"/s";
    }

    /**
     * Maps the class from getNetworkClass to a code string: wifi (-101), no network (-1) and
     * unknown (0) all give "1", and classes 1, 2 and 3 give "2", "3" and "4".
     */
    public static String getCurrentNetworkType(Context context) {
        String type = "未知";
        int ntype = NetWorkUtil.getNetworkClass(context);
        switch (ntype) {
        case -101:
        case -1:
        case 0:
            type = "1";
            break;
        case 1:
            type = "2";
            break;
        case 2:
            type = "3";
            break;
        case 3:
            type = "4";
            break;
        default:
            break;
        }
        return type;
    }

    /**
     * Unlike getMacAddress_OLD, this keeps the service's letter case and only swaps colons for
     * dashes. It returns "" when the wifi service or its connection info is missing, and null when
     * the info holds no MAC.
     */
    public static String getMacAddress(Context context) {

        String mac = "";
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
        if (info != null) {
            mac = info.getMacAddress();
            if (mac != null && !mac.equals("")) {
                mac = mac.replace(":", "-");
            }
        }
        return mac;

    }

    /**
     * Takes the first interface, in enumeration order, that reports a non-empty hardware address
     * and writes each byte as two lowercase hex digits joined by dashes, so bytes 0x00, 0x1A, 0xAB
     * give "00-1a-ab". Scan errors are ignored, and if nothing is found getMacAddress_OLD supplies
     * the value, which is the only use of context.
     */
    public static String getFirstInterfaceMacAddress(Context context) {
        String macSerial = "";
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = enumeration.nextElement();
                byte[] buffer = networkInterface.getHardwareAddress();
                if (buffer != null && buffer.length != 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte item : buffer) {
                        // With %02x a byte prints as its unsigned value, so -85 (0xAB) becomes
                        // "ab".
                        sb.append(String.format("%02x-", item));
                    }
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    macSerial = sb.toString();
                    if (macSerial.length() > 0) {
                        break;
                    }
                }
            }

        }
        catch (Exception e) {
        }
        if (macSerial.length() == 0) {
            macSerial = getMacAddress_OLD(context);
        }
        return macSerial;
    }

}
