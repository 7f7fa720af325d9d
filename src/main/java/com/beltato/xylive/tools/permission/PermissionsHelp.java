package com.beltato.xylive.tools.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>描述：</strong>权限请求帮助类<br>
 * 权限都已授予时直接回调 grantPermission；缺少时交给 PermissionsActivity 去请求。
 * The check uses the Activity passed in each call.
 */
public class PermissionsHelp {

    public PermissionsHelp() {
    }

    /**
     * 请求权限
     *
     * @param activity    发起请求的 Activity
     * @param requestCode 请求码
     * @param callback    结果回调
     * @param permissions 需要的权限
     */
    public void requestPermission(Activity activity, int requestCode, PermissionCallback callback, String... permissions) {
        // With no permissions, or all of them granted, the callback runs at once and no screen
        // opens.
        if (lackPermissions(activity, permissions).isEmpty()) {
            callback.grantPermission(permissions);
        } else {
            // The full list goes along, so a grant later reports every permission asked for, not
            // only the missing ones.
            PermissionsActivity.startActivityForResult(activity, requestCode, callback, permissions);
        }
    }

    /**
     * @return 还没有授予的权限
     */
    private List<String> lackPermissions(Activity activity, String... permissions) {
        List<String> lack = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lack.add(permission);
            }
        }
        return lack;
    }
}
