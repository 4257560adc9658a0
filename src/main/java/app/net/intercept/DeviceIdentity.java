/*
 * Builds and caches the serial number once per process. getInstance keeps the first context and
 * config it receives, and later arguments are ignored. getSerialNumber computes the id once under
 * the instance lock and then returns the cached string.
 */
package app.net.intercept;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import app.util.MacAddressUtils;

import com.lanvezo.ott.sdk.access.inside.log.InsideLogger;
import com.lanvezo.ott.sdk.access.open.Config;

import java.util.UUID;

/**
 * The device's serial number for the client id request: the OEM prefix (when the config has one)
 * followed by the eth0 MAC, else the Wi-Fi MAC, else the Android id, else an id made once and kept.
 */
public class DeviceIdentity {

    private static DeviceIdentity instance;
    private final Context context;
    private final Config config;
    /**
     * Null until the first getSerialNumber. After that it is returned as is, so a later change of
     * MAC, Android id or config is not seen.
     */
    private String serialNumber;

    private DeviceIdentity(Context context, Config config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public static synchronized DeviceIdentity getInstance(Context context, Config config) {
        if (instance == null) {
            instance = new DeviceIdentity(context, config);
        }
        return instance;
    }

    public synchronized String getSerialNumber() {
        if (!TextUtils.isEmpty(serialNumber)) {
            return serialNumber;
        }
        String id = MacAddressUtils.getEth0MacAddress();
        if (TextUtils.isEmpty(id)) {
            id = MacAddressUtils.getWifiMacAddress(context);
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences("device_identity", Context.MODE_PRIVATE);
            id = prefs.getString("id", null);
            // A random UUID without dashes is 32 hex characters. commit writes it before the
            // method returns, so later starts reuse it.
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("id", id).commit();
            }
        }
        String prefix = config != null && config.hasOem() ? config.getBESTV_OEM_SN_PREFIX() : "";
        // Only the id is upper-cased. The prefix is used as the config gives it.
        serialNumber = prefix + id.toUpperCase();
        InsideLogger.logDebug("DeviceIdentity", "sn : " + serialNumber);
        return serialNumber;
    }
}
