/*
 * Shows the about page in a local web view under a back toolbar, and lets other code change the
 * page title by posting an event on the default EventBus. onCreate registers with the bus and
 * onDestroy unregisters, so setTitleEvent only receives events while the activity is alive.
 * initView binds the views before it loads and configures the web view. Both the toolbar back
 * button and the system back key step back through the web history before they close the screen.
 */
package com.beltato.xylive.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.ui.views.help.ToolbarFactory;
import com.beltato.xylive.widget.base.activity.BaseToolbarActivity;
import com.beltato.xylive.widget.local.LocalWebView;
import com.beltato.xylive.widget.local.LocalWebViewConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关于我们页面
 */
public class AboutActivity extends BaseToolbarActivity {

    @Bind(R.id.aboutWebView)
    LocalWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_activity_layout);

        // This registration has to be matched by the unregister in onDestroy; otherwise the bus
        // keeps a reference to the destroyed activity and keeps delivering events to it.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initToolbarFunction() {
        ToolbarFactory.initLeftBackToolbar(this, getString(R.string.back), getString(R.string.about), onBackClick);
    }

    /**
     * Sends the toolbar back button through onBackPressed, so it also steps back through web pages
     * before closing the screen.
     */
    private View.OnClickListener onBackClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.normal_toolbar_layout;
    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void onBackPressed() {
        // Example: after following two links inside the page, the first back press returns to the
        // previous page and the second returns to the first page; only the third press closes the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initView() {
        // webView stays null until this bind runs, so the binding has to come before the init and
        // config calls below.
        ButterKnife.bind(this);

        webView.init("http://app.example/UserCenter/About/Index", "http://app.example/UserCenter/About/Index", null);

        LocalWebViewConfig.initConfig(this, webView);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * 接受改变标题
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTitleEvent(Event.SetTitleEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so the title view can be updated
        // directly here; each event replaces the text the toolbar set up earlier.
        TextView textView = (TextView) findViewById(R.id.titleCenterText);
        textView.setText(event.title);
    }
}
