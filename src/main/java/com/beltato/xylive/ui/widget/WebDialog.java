package com.beltato.xylive.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyjh.util.ScreenUtil;
import com.cyjh.widget.base.dialog.BaseDialog;
import com.beltato.xylive.R;
import com.beltato.xylive.widget.local.LocalWebView;
import com.beltato.xylive.widget.local.LocalWebViewConfig;

/**
 * 网页弹窗
 * A web page under a title bar, over the lower part of the screen (the live room's help and
 * ranking pages). One shared dialog: showDialog shows it, bind loads the page.
 */
public class WebDialog extends BaseDialog {

    /**
     * The share of the screen height that the dialog takes.
     */
    private static final float HEIGHT_RATIO = 0.6f;

    /**
     * Static, so at most one dialog is tracked at a time. dismiss clears it, so the next
     * showDialog builds a new one.
     */
    private static WebDialog mDialog;

    private Context mContext;
    private TextView titleText;
    private LocalWebView webView;

    public WebDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    /**
     * If a dialog is already shown it is returned as it is.
     */
    public static WebDialog showDialog(Context context) {
        // A later call with another context still returns the first dialog, which keeps its first
        // context.
        if (mDialog == null) {
            mDialog = new WebDialog(context, R.style.MyDialog);
            mDialog.show();
        }
        return mDialog;
    }

    public static void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Must follow showDialog, since the views are made when the dialog is first shown.
     *
     * @param title    the title shown over the page
     * @param url      the page
     * @param errorUrl the page loaded instead when url fails; "" for none
     */
    public WebDialog bind(String title, String url, String errorUrl) {
        titleText.setText(title);
        // The page and its error page are passed on as given; the third argument is always null
        // here.
        webView.init(url, errorUrl, null);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after super.dismiss, so closing through dismissDialog or through the close
        // button both let showDialog build a fresh dialog.
        mDialog = null;
    }

    @Override
    public void init() {

    }

    @Override
    public void initDataBeforView() {
        Window win = getWindow();
        // The decor view's padding is removed so the dialog can reach the screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ScreenUtil.getCurrentScreenWidth1(getContext());
        // E.g. a 1920 px high screen gives a 1152 px dialog. It is as wide as the screen and
        // anchored to the bottom.
        lp.height = (int) (ScreenUtil.getCurrentScreenHeight1(getContext()) * HEIGHT_RATIO);
        win.setAttributes(lp);
    }

    @Override
    public void initView() {
        setContentView(R.layout.web_dialog_layout);
        titleText = (TextView) findViewById(R.id.webDialogTitle);
        webView = (LocalWebView) findViewById(R.id.webDialogWebView);
    }

    @Override
    public void initData() {
        // Pages may call the app through JsCall; with an Activity they can also act on it.
        if (mContext instanceof Activity) {
            // The cast is only made when the context really is an Activity.
            LocalWebViewConfig.initConfig((Activity) mContext, webView);
        } else {
            LocalWebViewConfig.initConfig(webView);
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.webDialogClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The page stops with the dialog.
        webView.stopLoading();
        webView.destroy();
    }
}
