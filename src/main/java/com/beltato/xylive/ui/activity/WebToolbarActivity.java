/*
 * Shows a web page under a toolbar. The intent supplies the title, the page URL and an error URL,
 * and the bound LocalWebView is initialised with both URLs and then configured. The back text runs
 * the normal back handling. While alive, the activity is registered on the default EventBus, and
 * each pay-result event loads the event's URL into the web view.
 */
package com.beltato.xylive.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.constants.Constants;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.ui.views.help.ToolbarFactory;
import com.beltato.xylive.widget.base.activity.BaseToolbarActivity;
import com.beltato.xylive.widget.local.LocalWebView;
import com.beltato.xylive.widget.local.LocalWebViewConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebToolbarActivity extends BaseToolbarActivity {

    @Bind(R.id.aboutWebView)
    LocalWebView webView;
    private String titleStr;
    private String webUrl;
    /**
     * Each of these is null when the matching extra was not put into the intent.
     */
    private String errorUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity_layout);
    }

    @Override
    protected void initToolbarFunction() {
        // Uses titleStr, so the title shows only once the intent extras have been read.
        ToolbarFactory.initLeftBackToolbar(this, getString(R.string.back), titleStr, onBackClick);
    }

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.normal_toolbar_layout;
    }

    @Override
    public void initDataBeforView() {
        titleStr = getIntent().getStringExtra(Constants.WEB_TITLE_INTENT_KEY);
        webUrl = getIntent().getStringExtra(Constants.WEB_LOAD_URL_INTENT_KEY);
        errorUrl = getIntent().getStringExtra(Constants.WEB_LOAD_ERROR_URL_INTENT_KEY);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        webView.init(webUrl, errorUrl, null);
        LocalWebViewConfig.initConfig(WebToolbarActivity.this, webView);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Registration needs the @Subscribe method below and is undone in onDestroy, so the bus
        // stops delivering to a finished activity.
        EventBus.getDefault().register(this);
    }

    private View.OnClickListener onBackClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WebToolbarActivity.this.onBackPressed();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery keeps loadUrl on the UI thread, where WebView calls have to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(Event.PayResultEvent event){
        webView.loadUrl(event.url);
    }
}
