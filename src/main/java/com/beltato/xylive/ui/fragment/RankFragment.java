/*
 * Shows a page in a LocalWebView. initData applies LocalWebViewConfig to the bound view and opens
 * an address built from the login state. getUrlMsg puts the access token and user id from
 * LoginManager into a JSON object. It then appends SignUtil's encoding of that object to a fixed
 * base address.
 */
package com.beltato.xylive.ui.fragment;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.SignUtil;
import com.beltato.xylive.widget.base.fragment.BaseFragment;
import com.beltato.xylive.widget.local.LocalWebView;
import com.beltato.xylive.widget.local.LocalWebViewConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class RankFragment extends BaseFragment {

    @Bind(R.id.rankWebView)
    LocalWebView webView;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.index_rank_fragment_layout;
    }

    @Override
    protected void onLaunch(Bundle arguments) {
        super.onLaunch(arguments);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void initData() {
        LocalWebViewConfig.initConfig(webView);
        // getUrlMsg runs twice, once per argument, so both strings are built separately from the
        // current login state.
        webView.init(getUrlMsg(), getUrlMsg(), null);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initRequestData() {

    }

    private String getUrlMsg() {
        String splitUrl = "";
        JSONObject jsonObject = new JSONObject();
        // A JSONException leaves the object without the failing key and any key after it, and the
        // address is still built.
        try {
            jsonObject.put("AccessToken", LoginManager.getInstance().getAccessToken());
            jsonObject.put("UserID", LoginManager.getInstance().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the encoding throws, splitUrl keeps its initial value.
        try {
            splitUrl = "https://live.example/Leaderboard/UserGiftRanking/Index"
                    + SignUtil.toUrlGetValueJson(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return splitUrl;
    }

}
