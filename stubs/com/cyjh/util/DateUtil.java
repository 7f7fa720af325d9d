// Stand-in for the vendor library com.cyjh (not served): DateUtil.
package com.cyjh.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * @return the current local time as "yyyy-MM-dd HH:mm:ss"
     */
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
