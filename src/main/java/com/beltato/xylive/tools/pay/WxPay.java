/*
 * Starts an Ipaynow plugin payment from a prepared order string and handles the plugin's result
 * callback. pay() only queues the string on a main-looper Handler. The handler sets the default
 * loading view and this object as the result receiver before calling the plugin, so the plugin is
 * always started on the UI thread. onIpaynowTransResult turns the response code into a toast. On
 * success it also posts a PayResultEvent holding a fixed callback address followed by signed
 * result data. Finally it drops any messages still queued.
 */
package com.beltato.xylive.tools.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyjh.util.ToastUtil;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.SignUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WxPay implements ReceivePayResult{
    private IpaynowPlugin ipaynowPlugin;

    private static final int PAY_MSG = 1001;

    public WxPay(Context context) {
        // The plugin is initialised with the given context here; handleMessage configures and
        // starts it later.
        this.ipaynowPlugin = IpaynowPlugin.getInstance().init(context);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is not checked, so every message is treated as a payment string.
            String payStr = (String) msg.obj;
            ipaynowPlugin
                    .setCustomLoading(IpaynowPlugin.getInstance().getDefaultLoading())
                    .setCallResultReceiver(WxPay.this)
                    .pay(payStr);
        }
    };

    public void pay(String json) {
        Message msg = new Message();
        msg.what = PAY_MSG;
        msg.obj = json;
        // Safe to call from any thread, such as the JavaScript bridge thread, because the plugin
        // call itself happens in handleMessage.
        handler.sendMessage(msg);
    }

    public void recycle() {
        // Passing null removes every queued message for this handler, so a payment that was posted
        // but not yet handled is dropped.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onIpaynowTransResult(ResponseParams responseParams) {
        String respCode = responseParams.respCode;
        String errorCode = responseParams.errorCode;
        String errorMsg = responseParams.respMsg;
        StringBuilder temp = new StringBuilder();
        // Toast mapping: "00" success, "02" cancelled, "01" failed with error code and reason,
        // "03" unknown with reason; any other code is shown raw with its message. An "01" with
        // errorCode PE007 gets its own not-installed message instead.
        if (respCode.equals("00")) {
            temp.append("交易状态:成功");
        } else if (respCode.equals("02")) {
            temp.append("交易状态:取消");
        } else if (respCode.equals("01")) {
            if (errorCode.equals("PE007")) {
                temp.append("交易失败：微信未安装");
            } else {
                temp.append("交易状态:失败").append("\n")
                        .append("错误码:").append(errorCode)
                        .append("原因:" + errorMsg);
            }
        } else if (respCode.equals("03")) {
            temp.append("交易状态:未知").append("\n")
                    .append("原因:" + errorMsg);
        } else {
            temp.append("respCode=").append(respCode).append("\n")
                    .append("respMsg=").append(errorMsg);
        }

        // Only success posts a PayResultEvent. The JSON holds respCode, respMsg and the current
        // user's token and ID; SignUtil.paySign signs it and the result is appended to the
        // callback address. If signing throws, the event is still posted, with an empty string.
        if (respCode.equals("00")) {
            String resultstr = "";
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("respCode",respCode);
                jsonObject.put("respMsg",errorMsg);
                jsonObject.put("AccessToken", LoginManager.getInstance().getAccessToken());
                jsonObject.put("UserID",LoginManager.getInstance().getUserID());

                resultstr = "http://pay.example/PayCenter/PayNow/CallBackUrl" + SignUtil.paySign(jsonObject.toString());
            }catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            EventBus.getDefault().post(new Event.PayResultEvent(resultstr));
        }

        ToastUtil.showToast(BaseApplication.getInstance(), temp.toString());

        // Runs after every result, clearing any payment still queued on this instance.
        recycle();
    }
}
