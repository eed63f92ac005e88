/*
 * Reads version data from the package manager, screen size from display metrics, device and SIM
 * identifiers from the telephony services, and connectivity from the connectivity manager, and
 * adds two formatters for remaining time and transfer speed. The version lookups fall back to ""
 * and 0 when the package info cannot be read.
 */
package com.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Facts about the app and the device, sent with requests and shown in notifications.
 * Identifiers the app may not read (no permission) come back as "".
 */
public class DeviceInfo {

    /**
     * Null when the package manager cannot find or read the app's own package.
     */
    private static PackageInfo packageInfo(Context c) {
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context c) {
        PackageInfo info = packageInfo(c);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context c) {
        PackageInfo info = packageInfo(c);
        return info == null ? 0 : info.versionCode;
    }

    public static int getScreenWidth(Context c) {
        return c.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context c) {
        return c.getResources().getDisplayMetrics().heightPixels;
    }

    @SuppressWarnings({"MissingPermission", "deprecation"})
    public static String getImei(Context c) {
        try {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /** The subscriber id of the SIM in the given slot (0 = first). */
    @SuppressWarnings("MissingPermission")
    public static String getImsi(int slot, Context c) {
        try {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            // From API 24 the slot is mapped to its active subscription, and a TelephonyManager is
            // made for that subscription; older versions reach only the default SIM, so any slot
            // other than 0 gives "".
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                SubscriptionInfo sub = SubscriptionManager.from(c).getActiveSubscriptionInfoForSimSlotIndex(slot);
                // An empty slot has no active subscription.
                if (sub == null) {
                    return "";
                }
                tm = tm.createForSubscriptionId(sub.getSubscriptionId());
            } else if (slot != 0) {
                return "";
            }
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network counts as available only when there is an active one and it is connected, not
        // merely connecting.
        return info != null && info.isConnected();
    }

    /** e.g. 130 seconds gives "2" + minuteUnit + "10" + secondUnit; under a minute only seconds. */
    public static String formatRemainingTime(int seconds, String secondUnit, String minuteUnit) {
        // Negative values also take this branch and come out as plain seconds.
        if (seconds < 60) {
            return seconds + secondUnit;
        }
        // e.g. exactly 60 seconds gives "1" + minuteUnit + "0" + secondUnit; the seconds part is
        // not zero padded.
        return seconds / 60 + minuteUnit + seconds % 60 + secondUnit;
    }

    /** Bytes per second as B/s, KB/s or MB/s, e.g. 123456 gives "120.6KB/s". */
    public static String formatSpeed(long bytesPerSecond) {
        // The limits are powers of 1024: 1023 gives "1023B/s", 1024 gives "1.0KB/s" and 1048576
        // gives "1.0MB/s".
        if (bytesPerSecond < 1024) {
            return bytesPerSecond + "B/s";
        }
        if (bytesPerSecond < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB/s", bytesPerSecond / 1024f);
        }
        return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / (1024f * 1024f));
    }
}
