package common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters sent with every stats hit: the platform, the app's version and the device.
 */
public final class StatsParams {
    private StatsParams() {
    }

    public static Map<String, String> collect(Context context) {
        // LinkedHashMap keeps insertion order, so the parameters go out in the order they are
        // added.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("platform", "android");
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from API 28; older releases only have the int versionCode
            // field.
            params.put("appVersionCode", String.valueOf(Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode));
            // A null versionName is sent as an empty value, so the key is present whenever package
            // info was read.
            params.put("appVersionName", info.versionName == null ? "" : info.versionName);
        } catch (Exception e) {
            // Without package info the hit still goes out with the other parameters.
        }
        params.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        params.put("device", Build.MANUFACTURER + " " + Build.MODEL);
        return params;
    }
}
