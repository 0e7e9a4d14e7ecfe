/*
 * Reads the device identifier from the telephony system service of the given context.
 */
package com.libs.deviceinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyManagerInfo {
    public static String getIMIE(Context context) {
        TelephonyManager mngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return mngr.getDeviceId();
    }
}
