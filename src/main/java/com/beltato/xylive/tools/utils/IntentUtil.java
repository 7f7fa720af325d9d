/*
 * Static helpers that build an explicit Intent for one screen, attach its payload under the key
 * that screen reads, and start it from the given Context. The live-play path first decides from
 * the network type and two stored preferences whether to open the player directly or show a
 * mobile-data reminder dialog, then picks the VR or 2D player by LiveType. The anchor path
 * requests camera and microphone permission before starting. The web and payment paths load a URL
 * into WebToolbarActivity, and toOutBrowser hands an http link to an external browser.
 */
package com.beltato.xylive.tools.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cyjh.util.NetworkUtils;
import com.cyjh.util.ToastUtil;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.EditUserInfo;
import com.beltato.xylive.bean.respone.LiveRoomCloseResultInfo;
import com.beltato.xylive.bean.respone.LiveRoomEnterResultInfo;
import com.beltato.xylive.bean.respone.PaySettingInfo;
import com.beltato.xylive.function.live.anchor.Live2DAnchorActivity;
import com.beltato.xylive.function.live.anchor.create.LiveAnchorStartActivity;
import com.beltato.xylive.function.live.netremind.LiveNetWorkRemindView;
import com.beltato.xylive.function.live.play.plane.Live2DPlayActivity;
import com.beltato.xylive.function.live.play.vr.Live3DPlayClassActivity;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.permission.PermissionCallback;
import com.beltato.xylive.tools.permission.PermissionsHelp;
import com.beltato.xylive.tools.preset.PresetManager;
import com.beltato.xylive.ui.activity.AboutActivity;
import com.beltato.xylive.ui.activity.FeedbackActivity;
import com.beltato.xylive.ui.activity.IndexFragmentActivity;
import com.beltato.xylive.ui.activity.LiveAnchorEndActivity;
import com.beltato.xylive.ui.activity.LoginActivity;
import com.beltato.xylive.ui.activity.MineEditActivity;
import com.beltato.xylive.ui.activity.SettingActivity;
import com.beltato.xylive.ui.activity.WebToolbarActivity;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 页面跳转工具类
 */

public class IntentUtil {

    /**
     * 启动登录页面
     */
    public static void toLoginActivity(final Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 启动直播间的播放页面
     */
    public static void toLivePlayActivity(final Context context, final BaseUserInfo info) {
        // Observable.just with no scheduler runs map and subscribe synchronously on the calling
        // thread; the "" value only triggers the check.
        Observable.just("")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {

                        // Playback goes ahead on Wi-Fi, on mobile data when the cellular-watch
                        // switch is on, or when the reminder preference is off. Example: no Wi-Fi,
                        // switch false, live_net_remind true gives false, so the reminder dialog
                        // is shown instead.
                        if (NetworkUtils.isWifiEnable(context)) {
                            //当前是WiFi网络
                            return true;
                        } else if (SharedPreUtil.getBoolean(BaseApplication.getInstance(),
                                "setLiveCellularWatchSwitchConfigKey")) {
                            //当前是移动网络，并且启动在移动网络播放
                            return true;
                        } else if (!SharedPreUtil.getBoolean(BaseApplication.getInstance(),
                                "live_net_remind")) {
                            //当前是移动网络，并且未开启移动网络提醒
                            return true;
                        }
                        return false;
                    }
                }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    toLivePlayActivityNoCheckWifi(context, info);
                } else {
                    // Only the dialog is shown here; the room info reaches it through bind and no
                    // player is started.
                    LiveNetWorkRemindView.showDialog(context).bind(info);
                }
            }
        });
    }

    /**
     * LiveType 2 selects the VR player and every other value opens the 2D player. info must not be
     * null because LiveType is read directly.
     */
    public static void toLivePlayActivityNoCheckWifi(final Context context, final BaseUserInfo info) {
        if (info.LiveType == 2) {
            toLiveVRPlayActivity(context, info);
        } else {
            toLive2DPlayActivity(context, info);
        }
    }

    public static void toLive2DPlayActivity(Context context, BaseUserInfo info) {
        Intent intent = new Intent(context, Live2DPlayActivity.class);
        // The extra key is BaseUserInfo's fully qualified name, while the anchor and end pages use
        // getSimpleName, so each receiving screen must read the same form.
        intent.putExtra(BaseUserInfo.class.getName(), info);
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //设置任务栈
        context.startActivity(intent);
    }

    /**
     * 启动VR的播放页面
     */
    public static void toLiveVRPlayActivity(final Context context, BaseUserInfo info) {
        Intent intent = new Intent(context, Live3DPlayClassActivity.class);
        intent.putExtra(BaseUserInfo.class.getName(), info);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //设置任务栈
        context.startActivity(intent);
    }

    /**
     * 启动平面直播间主播端
     */
    public static void toLive2DAnchorActivity(final Context context, final LiveRoomEnterResultInfo info) {
        // context is cast to Activity, so the caller must pass an Activity. Request code 1 goes to
        // the permission helper together with CAMERA and RECORD_AUDIO.
        PermissionsHelp permissionsHelp = new PermissionsHelp();
        permissionsHelp.requestPermission((Activity) context, 1, new PermissionCallback() {
            @Override
            public void grantPermission(String[] permissions) {
                // The anchor screen opens only from grantPermission; both deny paths just show the
                // same toast.
                Intent intent = new Intent(context, Live2DAnchorActivity.class);
                intent.putExtra(LiveRoomEnterResultInfo.class.getSimpleName(), info);
                context.startActivity(intent);
            }

            @Override
            public void denyPermission(String[] permissions) {
                ToastUtil.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.live_anchor_open_camera));
            }

            @Override
            public void denyNotRemindPermission(String[] permissions) {
                ToastUtil.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.live_anchor_open_camera));
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 主播选择直播的界面
     *
     * @param context
     */
    public static void toLiveAnchorStartActivity(Context context) {
        Intent intent = new Intent(context, LiveAnchorStartActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入到中走视图广场
     *
     * @param context
     */
    public static void toIndexFragmentActivity(Context context) {
        Intent intent = new Intent(context, IndexFragmentActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到直播结束页面
     */
    public static void toLiveAnchorEndActivity(Context context, LiveRoomCloseResultInfo info) {
        Intent intent = new Intent(context, LiveAnchorEndActivity.class);
        intent.putExtra(LiveRoomCloseResultInfo.class.getSimpleName(), info);
        context.startActivity(intent);
    }

    public static void toMineEditActivity(Context context, EditUserInfo userInfo) {
        Intent intent = new Intent(context, MineEditActivity.class);
        // MineEditActivity reads the user info under this key.
        intent.putExtra("userInfoIntentExtra", userInfo);
        context.startActivity(intent);
    }

    public static void toSettingActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void toAboutActivity(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    public static void toFeedbackActivity(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    /**
     * 进入webActivity
     */
    public static void toWebActivity(Context context, String title, String loadUrl, String loadErrorUrl) {
        // All three extras are strings read by WebToolbarActivity under these keys, and
        // toPayActivity reuses the same keys.
        Intent intent = new Intent(context, WebToolbarActivity.class);
        intent.putExtra("webTitleIntentKey", title);
        intent.putExtra("webLoadUrlIntentKey", loadUrl);
        intent.putExtra("webLoadErrorUrlIntentKey", loadErrorUrl);
        context.startActivity(intent);
    }

    /**
     * 打开浏览器进入URL
     */
    public static void toOutBrowser(Context ctx, String url) {
        try {
            // Empty input returns silently. Only strings that start with http or HTTP after
            // trimming are opened, so other schemes and mixed case such as "Http" are ignored.
            if (TextUtils.isEmpty(url))
                return;
            if (!(url.trim().startsWith("http") || url.trim().startsWith("HTTP"))) {
                return;
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is set because ctx may be a non-Activity context. Any exception, such as no
            // app being able to handle the link, is caught and printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入支付的webActivity
     */
    public static void toPayActivity(Context context, String title) {
        // The access token and user id are put into JSON, signed by SignUtil.paySign, and the
        // result is appended to the configured PayUrl; the same URL also serves as the error URL.
        JSONObject srcjObject = new JSONObject();

        try {
            srcjObject.put("AccessToken", LoginManager.getInstance().getAccessToken());
            srcjObject.put("UserID", LoginManager.getInstance().getUserID());

            Intent intent = new Intent(context, WebToolbarActivity.class);
            intent.putExtra("webTitleIntentKey", title);
            PaySettingInfo paySettingInfo = PresetManager.getInstance().getPaySettingInfo();
            // Without preset pay settings nothing is started and no message is shown.
            if (paySettingInfo != null) {
                intent.putExtra("webLoadUrlIntentKey", paySettingInfo.PayUrl + SignUtil.paySign(srcjObject.toString()));
                intent.putExtra("webLoadErrorUrlIntentKey", paySettingInfo.PayUrl + SignUtil.paySign(srcjObject.toString()));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
