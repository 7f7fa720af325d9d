/*
 * Receives the outcome of a permission request through three notifications, each carrying the
 * non-null array of permissions concerned: granted, denied, or denied without reminder.
 */
package com.beltato.xylive.tools.permission;

import android.support.annotation.NonNull;

public interface PermissionCallback {
    /**
     * 同意权限
     *
     * @param permissions
     */
    void grantPermission(@NonNull String[] permissions);

    /**
     * 拒绝权限
     *
     * @param permissions
     */
    void denyPermission(@NonNull String[] permissions);

    void denyNotRemindPermission(@NonNull String[] permissions);
}
