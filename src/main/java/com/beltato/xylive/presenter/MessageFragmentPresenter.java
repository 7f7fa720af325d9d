/*
 * Sets up the message center WebView and opens a page whose address ends in a query built from the
 * user's access token and user ID. LoginManager supplies both values, and SignUtil turns their
 * JSON into the query part.
 */
package com.beltato.xylive.presenter;

import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.SignUtil;
import com.beltato.xylive.ui.inf.IMessageFragment;
import com.beltato.xylive.widget.local.LocalWebViewConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息页面控制类
 */
public class MessageFragmentPresenter {

    private IMessageFragment iMessageFragment;

    public MessageFragmentPresenter(IMessageFragment iMessageFragment) {
        this.iMessageFragment = iMessageFragment;
    }

    /**
     * 加载消息中心的WebView
     */
    public void loadWebView(){
        LocalWebViewConfig.initConfig(iMessageFragment.getMessageActivity(),iMessageFragment.getWebView());
        // Each argument calls getUrlMsg separately, so the URL is built twice.
        iMessageFragment.getWebView().init(getUrlMsg(), getUrlMsg(), null);
    }

    /**
     * 拼装消息中心的链接
     */
    private String getUrlMsg() {
        // Returned as it is if building the URL throws.
        String strUrl = "";
        JSONObject jsonObject = new JSONObject();
        try {
            // If a put fails, the exception is printed and the URL is still built from whatever
            // JSON was collected.
            jsonObject.put("AccessToken", LoginManager.getInstance().getAccessToken());
            jsonObject.put("UserID", LoginManager.getInstance().getUserID());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            // The JSON string passed through SignUtil.toUrlGetValueJson becomes the query part
            // appended to the base address.
            strUrl = "https://xyzb.example/UserCenter/MessageCenter/MyMessage"
                    + SignUtil.toUrlGetValueJson(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strUrl;
    }
}
