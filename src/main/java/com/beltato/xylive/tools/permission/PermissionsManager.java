package com.beltato.xylive.tools.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * <strong>描述：</strong>Activity 权限管理类<br>
 */

public class PermissionsManager
{
    private WeakReference<Activity> activity;
    /**
     * Only one instance exists at a time; it holds the Activity of the latest getInstance call
     * weakly, so a closed screen is neither used nor kept.
     */
    private static PermissionsManager manager;

    /**
     * A call with another Activity than the current manager's makes a new manager for it.
     */
    public static PermissionsManager getInstance(Activity activity){
        if(manager == null || manager.activity.get() != activity){
            synchronized (PermissionsManager.class){
                manager = new PermissionsManager(activity);
            }
        }
        return manager;
    }

    private PermissionsManager(Activity activity){
        this.activity = new WeakReference<Activity>(activity);
    }

    /**
     * 检测是否缺失权限
     * @param permissions
     * @return
     */
    public boolean checkPermissions(String... permissions)
    {
        // True as soon as one permission is missing, so the loop stops there. No permissions at
        // all gives false.
        boolean result = false;
        for (String permission : permissions)
        {
            if (this.lackPermission(permission))
            {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 请求权限
     * @param permission 单个权限
     * @param requestPermissionCode
     * @param callback
     */
    public void requestPermission(String permission, int requestPermissionCode, PermissionCallback callback){
        // Grant or denial is reported to the callback through PermissionsActivity, under the given
        // request code.
        PermissionsActivity.startActivityForResult(activity.get(), requestPermissionCode, callback, permission);
    }

    /**
     * 请求权限
     *  @param permissionsCode
     * @param callback
     * @param permissions
     */
    public void requestPermission(int permissionsCode, PermissionCallback callback, String... permissions)
    {
        PermissionsActivity.startActivityForResult(activity.get(), permissionsCode, callback, permissions);
    }

    /**
     * 判断是否缺少权限
     */
    private boolean lackPermission(String permission)
    {
        // Only an explicit PERMISSION_DENIED counts as missing.
        return ContextCompat.checkSelfPermission(activity.get(), permission) == PackageManager.PERMISSION_DENIED;
    }

}
