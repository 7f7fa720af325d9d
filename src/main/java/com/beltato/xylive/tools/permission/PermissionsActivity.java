package com.beltato.xylive.tools.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>描述：</strong>透明的权限请求界面<br>
 * 启动后立即请求权限，把结果交给回调后关闭自己：
 * 全部授予 → grantPermission(全部权限)；
 * 有拒绝且可以再次询问 → denyPermission(被拒绝的权限)；
 * 有拒绝且勾选了不再询问 → denyNotRemindPermission(被拒绝的权限)。
 * The callback cannot travel in an Intent, so it is held statically for the one request in
 * flight and dropped once reported.
 */
public class PermissionsActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String EXTRA_PERMISSIONS = "com.beltato.xylive.permission.extra_permissions";
    private static final String EXTRA_REQUEST_CODE = "com.beltato.xylive.permission.extra_request_code";

    /**
     * This holds one request. Starting another before the first reports replaces its callback, and
     * the first caller gets none.
     */
    private static PermissionCallback sCallback;

    private int mRequestCode;
    private String[] mPermissions;

    /**
     * 启动权限请求界面
     *
     * @param activity    发起请求的 Activity
     * @param requestCode 请求码，结果以此请求码返回给 activity
     * @param callback    结果回调
     * @param permissions 需要的权限
     */
    public static void startActivityForResult(Activity activity, int requestCode, PermissionCallback callback, String... permissions) {
        sCallback = callback;
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
        // There is no animation, so the transparent screen opens without a visible transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPermissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        mRequestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
        if (mPermissions == null || mPermissions.length == 0) {
            // Nothing to ask for counts as everything granted.
            report(new String[0], new int[0]);
            return;
        }
        // A recreated screen (e.g. after rotation) already has the request on display.
        if (savedInstanceState == null) {
            // The code is cut to its low 16 bits, range 0..65535: 0x12345 becomes 0x2345 and -1
            // becomes 0xffff.
            ActivityCompat.requestPermissions(this, mPermissions, mRequestCode & 0xffff);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        report(permissions, grantResults);
    }

    /**
     * 把结果交给回调并关闭界面
     * An interrupted request gives no results at all; it is reported as a plain denial of every
     * permission asked for.
     */
    private void report(String[] permissions, int[] grantResults) {
        PermissionCallback callback = sCallback;
        // The field is cleared before reporting, so the callback runs at most once and the static
        // field stops holding it.
        sCallback = null;

        List<String> denied = new ArrayList<>();
        boolean notRemind = false;
        if (grantResults.length == 0 && mPermissions != null && mPermissions.length > 0) {
            for (String permission : mPermissions) {
                denied.add(permission);
            }
        } else {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // The system returns permissions and grantResults in the same order.
                    denied.add(permissions[i]);
                    // After a denial the system offers no rationale only when the user chose
                    // "don't ask again" (or a policy forbids the permission).
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        notRemind = true;
                    }
                }
            }
        }

        // setResult comes before finish() so the caller's onActivityResult receives it with the
        // same request code.
        setResult(denied.isEmpty() ? RESULT_OK : RESULT_CANCELED);
        finish();
        overridePendingTransition(0, 0);

        // The callback runs after finish(), which only schedules the close.
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            callback.grantPermission(mPermissions == null ? new String[0] : mPermissions);
        } else if (notRemind) {
            callback.denyNotRemindPermission(denied.toArray(new String[denied.size()]));
        } else {
            callback.denyPermission(denied.toArray(new String[denied.size()]));
        }
    }
}
