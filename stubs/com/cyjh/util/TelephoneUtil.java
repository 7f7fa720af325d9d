// Stand-in for the vendor library com.cyjh (not served): TelephoneUtil.
package com.cyjh.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephoneUtil {

    /**
     * @return the device id from the telephony service, or null when there is none or the app may
     * not read it (callers substitute their own value)
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (RuntimeException e) {
            // SecurityException without READ_PHONE_STATE, or no telephony at all
            return null;
        }
    }
}
