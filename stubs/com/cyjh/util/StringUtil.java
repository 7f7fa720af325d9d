// Stand-in for the vendor library com.cyjh (not served): StringUtil.
package com.cyjh.util;

public class StringUtil {

    /**
     * @return true for null or ""
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
