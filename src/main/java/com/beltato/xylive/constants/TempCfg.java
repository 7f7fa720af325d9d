/*
 * Mutable static values shared across the whole process; the avatar path starts as null.
 */
package com.beltato.xylive.constants;

public class TempCfg {
    /** 是否更新了头像 */
    public static boolean isUpdateHead = false;
    /** 用户头像临时图片地址 */
    public static String TEMP_USER_HEAD_PORTRAIT_PATH;

}
