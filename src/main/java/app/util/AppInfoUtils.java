/*
 * Provides two static helpers: one reads this app's version name from the package manager and logs
 * it, the other computes an HMAC-MD5 of a string and returns it as lowercase hex.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.lanvezo.ott.sdk.access.inside.log.InsideLogger;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AppInfoUtils {

    public static String getVersionName(Context context) {
        // A null context yields an empty string, and so does a failed package lookup, because ver
        // keeps its initial value when the catch runs.
        if (context == null) {
            return "";
        }
        PackageManager manager = context.getPackageManager();
        String ver = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            ver = info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        InsideLogger.logDebug("MediaBox", "Version: " + ver);
        return ver;
    }

    public static String hmacMd5(String data, String key) {

        String result = null;

        try {
            // The key is encoded as UTF-8 but the data as ASCII, so any non-ASCII character in
            // data is replaced before hashing; a checked exception below makes the method return
            // null.
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("UTF-8"), "HmacMD5");
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(data.getBytes("ASCII"));
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < rawHmac.length; i++) {
                // Masking with 0xFF turns a negative byte into its unsigned value, and single
                // digits get a leading zero: byte -1 gives "ff", byte 10 gives "a" padded to "0a",
                // so the 16-byte MD5 MAC always becomes 32 characters.
                String tmp = Integer.toHexString(0xFF & rawHmac[i]);
                if (tmp.length() == 1) {
                    buffer.append('0');
                }
                buffer.append(tmp);
            }
            result = buffer.toString();

        } catch (UnsupportedEncodingException e) {
            // result stays null
        } catch (InvalidKeyException e) {
            // result stays null
        } catch (NoSuchAlgorithmException e) {
            // result stays null
        }

        return result;
    }

}
