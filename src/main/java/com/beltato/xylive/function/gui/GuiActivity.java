/*
 * Splash screen that shows the welcome image, hands image loading and timing to a GuiPresenter,
 * and asks for storage, phone-state and fine-location permissions at start-up. The presenter calls
 * showAdView with the image to show. It leaves this screen once its timer, the permission grant
 * and, when needed, a login result are all in. A refusal of the permissions ends the process
 * instead.
 */
package com.beltato.xylive.function.gui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cyjh.util.DialogUtil;
import com.cyjh.widget.activity.appcompatactivity.CYJHAppCompatActivity;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.tools.permission.PermissionCallback;
import com.beltato.xylive.tools.permission.PermissionsHelp;
import com.beltato.xylive.tools.umeng.UMManager;

public class GuiActivity extends CYJHAppCompatActivity implements GuiContract.View {

    @Bind(R.id.welcomeAdImage)
    ImageView welcomeImage;

    /**
     * Created in onCreate; its register and unregister calls bracket the activity's life.
     */
    private GuiPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.gui_activity);
        // Views must be bound before the presenter starts, since showAdView writes into
        // welcomeImage.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        mPresenter = new GuiPresenter(this);
        // Registered before load, so a login result posted after load starts a login is received.
        mPresenter.register();
        mPresenter.load();
        // The permission request runs alongside the ad load; the presenter waits for both before
        // leaving.
        requestPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters events and cancels the ad load and timer before unbind sets welcomeImage to
        // null, so no late result reaches a null view.
        mPresenter.unregister();
        ButterKnife.unbind(this);
    }

    /**
     * Left empty; the presenter is created directly in onCreate rather than passed in here.
     */
    @Override
    public void setPresenter(GuiContract.Presenter presenter) {

    }

    /**
     * Request code 1 covers all three permissions. A grant sets the presenter flag, and a plain
     * denial kills the process. A denial marked not to ask again shows an alert whose button opens
     * this app's settings page and then kills the process.
     */
    private void requestPermission() {
        PermissionsHelp permissionsHelp = new PermissionsHelp();
        permissionsHelp.requestPermission(this, 1, new PermissionCallback() {
            @Override
            public void grantPermission(String[] permissions) {
                mPresenter.setPermissionFlag(true);
            }

            @Override
            public void denyPermission(String[] permissions) {
                BaseApplication.getInstance().onKillProcess();
            }

            @Override
            public void denyNotRemindPermission(String[] permissions) {
                DialogUtil.showAlertDialogWithBtnEvent(GuiActivity.this, R.style.Theme_AppCompat_DayNight_Dialog, "", "星月直播需要开启相关权限，否则无法正常使用，请前往设置页面开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A package: URI that addresses this app's details page in system
                        // settings.
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        BaseApplication.getInstance().onKillProcess();
                    }
                });
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are each forwarded to the UMManager singleton with this activity.
        UMManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMManager.getInstance().onPause(this);
    }

    @Override
    public void loadWebUrl(String url) {
    }

    @Override
    public void showAdView(Bitmap bitmap) {
        // Called on the main thread by the presenter, with either the cached ad bitmap or the
        // bundled splash image.
        welcomeImage.setImageBitmap(bitmap);
    }
}
