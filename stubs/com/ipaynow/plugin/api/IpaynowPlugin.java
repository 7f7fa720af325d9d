// Stand-in for the Ipaynow payment plugin (com.ipaynow.plugin.api.IpaynowPlugin, WeChat/Alipay payment, not served):
// a billing stand-in. No payment channel is opened and no money moves: every pay(order) answers its receiver, on the
// main thread, unpaid (respCode "01", errorCode "UNPAID", with a respMsg). Only a test's own call of the static
// setTestResult(...) makes it answer otherwise (e.g. "00" paid); setTestResult(null, null, null) restores unpaid.
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {

    private static final IpaynowPlugin sInstance = new IpaynowPlugin();

    /** The answer a test chose; null means every payment answers unpaid. */
    private static ResponseParams sTestResult;

    private Context mContext;
    private Loading mLoading;
    private ReceivePayResult mReceiver;

    private IpaynowPlugin() {
    }

    public static IpaynowPlugin getInstance() {
        return sInstance;
    }

    /**
     * For tests only: the answer of the following payments (respCode "00" paid, "01" failed, "02"
     * cancelled, "03" unknown). A null respCode restores the unpaid answer.
     */
    public static synchronized void setTestResult(String respCode, String errorCode, String respMsg) {
        if (respCode == null) {
            sTestResult = null;
            return;
        }
        ResponseParams params = new ResponseParams();
        params.respCode = respCode;
        params.errorCode = errorCode == null ? "" : errorCode;
        params.respMsg = respMsg == null ? "" : respMsg;
        sTestResult = params;
    }

    public IpaynowPlugin init(Context context) {
        // The context is only kept, and pay never uses it. The real plugin needs it to open its
        // payment screen.
        this.mContext = context;
        return this;
    }

    /** The plugin's own waiting indicator. */
    public Loading getDefaultLoading() {
        return new Loading();
    }

    public IpaynowPlugin setCustomLoading(Loading loading) {
        this.mLoading = loading;
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.mReceiver = receiver;
        return this;
    }

    /** Starts a payment for the server-signed order; the receiver gets the result on the main thread. */
    public void pay(String order) {
        final ReceivePayResult receiver = mReceiver;
        final ResponseParams result = new ResponseParams();
        ResponseParams chosen;
        synchronized (IpaynowPlugin.class) {
            chosen = sTestResult;
        }
        if (order == null || order.trim().length() == 0) {
            result.respCode = "01";
            result.errorCode = "NO_ORDER";
            result.respMsg = "未支付：订单为空";
        } else if (chosen != null) {
            result.respCode = chosen.respCode;
            result.errorCode = chosen.errorCode;
            result.respMsg = chosen.respMsg;
        } else {
            result.respCode = "01";
            result.errorCode = "UNPAID";
            result.respMsg = "未支付：本机没有可用的支付渠道";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (receiver != null) {
                    receiver.onIpaynowTransResult(result);
                }
            }
        });
    }

    /** The waiting indicator shown while a payment runs; the stand-in's payments finish at once, so it shows nothing. */
    public static class Loading {
    }
}
