/*
 * Bridges a WebView page's JavaScript to the app: each @JavascriptInterface method either returns
 * a string straight away or hands the work to other parts of the app. Toasts go through a static
 * main-looper Handler. User data comes from the LoginManager singleton. Payment requests are
 * unwrapped from a JSON "Data" field, decoded by SignUtil and passed to a new WxPay or ZfbPay
 * built on the held Activity. Title changes and DNS readiness are posted on the default EventBus.
 * The no-argument constructor leaves activity null; finishActivity checks for that, but the
 * payment methods pass it on as it is.
 */
package com.beltato.xylive.tools.jscall;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.cyjh.util.PackageUtil;
import com.cyjh.util.ToastUtil;
import com.cyjh.widget.activity.manager.ActivitysManager;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.request.GetUserInfoRequestInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.pay.WxPay;
import com.beltato.xylive.tools.pay.ZfbPay;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.tools.utils.SignUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JsCallAndroid {

    public final static String JS_CALL = "JsCall";

    /**
     * Set only by the one-argument constructor; it is the context for both payment classes and the
     * target of finishActivity.
     */
    private Activity activity;

    public JsCallAndroid() {
    }


    public JsCallAndroid(Activity activity) {
        this.activity = activity;
    }

    private static final int SHOW_TOAST = 1;

    /**
     * Static and bound to the main looper, so a toast requested from the JavaScript bridge thread
     * is shown on the UI thread; any message code other than SHOW_TOAST is ignored.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_TOAST:
                    ToastUtil.showToast(BaseApplication.getInstance(), (String) msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    @JavascriptInterface
    public void toast(String msg) {
        // The toast is posted rather than shown here because bridge methods are not called on the
        // main thread.
        Message message = new Message();
        message.what = SHOW_TOAST;
        message.obj = msg;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public String getUserInfo() {
        // If building or serialising the request fails, this empty string is returned. When nobody
        // is logged in, LoginManager supplies an empty token and user ID 0, and these are still
        // serialised.
        String userInfo = "";

        try {
            GetUserInfoRequestInfo info = new GetUserInfoRequestInfo();
            info.AccessToken = LoginManager.getInstance().getAccessToken();
            info.UserID = LoginManager.getInstance().getUserID();
            userInfo = SignUtil.toJsonStringForNoEncode(info.toJson());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    @JavascriptInterface
    public String deCode(String json) {
        String result = "";
        try {
            // A decoding failure is printed and gives the page an empty string instead of an
            // exception.
            result = SignUtil.decode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @JavascriptInterface
    public String enCode(String json) {
        String result = "";
        try {
            // The encoded result is logged through CLog before it is returned; on failure the page
            // gets an empty string.
            result = SignUtil.toJsonString(json);
            CLog.e(JsCallAndroid.class.getSimpleName(), result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //调用微信支付
    @JavascriptInterface
    public void playWX(String json) {
        String payStr = "";
        try {
            // Expects an object such as {"Data": "..."}. If parsing fails or Data is absent,
            // payStr is empty and the decode-and-pay step still runs with it. Errors from either
            // step are printed and not reported back to the page.
            JSONObject mJsonObject = new JSONObject(json);
            payStr = mJsonObject.optString("Data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        WxPay pay = new WxPay(activity);
        try {
            pay.pay(SignUtil.decode(payStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        CLog.e(getClass().getName(), "微信支付--" + json);
    }

    //调用支付宝支付
    @JavascriptInterface
    public void playZFB(String json) {
        String payStr = "";
        try {
            // Same flow as playWX, but any exception from parsing is caught here, not only
            // JSONException, and the decoded string goes to ZfbPay.
            JSONObject mJsonObject = new JSONObject(json);
            payStr = mJsonObject.optString("Data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ZfbPay pay = new ZfbPay(activity);
        try {
            pay.pay(SignUtil.decode(payStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        CLog.e(getClass().getName(), "支付宝支付--" + json);
    }

    //获取App的版本号
    @JavascriptInterface
    public String getVersionName() {
        // Uses the application context and this app's own package name, so it works without an
        // Activity.
        return PackageUtil.getVersionName(BaseApplication.getInstance(), BaseApplication.getInstance().getPackageName());
    }

    //改变界面的标题
    @JavascriptInterface
    public void setTitle(String title) {
        // Only posts a SetTitleEvent; nothing here touches a view directly.
        EventBus.getDefault().post(new Event.SetTitleEvent(title));
    }

    //关闭当前的Activity
    @JavascriptInterface
    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    //关闭指定的Activity
    @JavascriptInterface
    public void finishPointActivity(String activityName) {
        try {
            // activityName must be a fully qualified class name; an unknown name is printed and
            // the call does nothing else.
            ActivitysManager.getActivitysManager().finishActivity(Class.forName(activityName));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    //通知DNS配置初始化完成
    @JavascriptInterface
    public void initDnsConfig(String dnsStr){
        EventBus.getDefault().post(new Event.InitDnsSuccessEvent());
    }
}
