/*
 * Shows a centred dialog with a captured image, a head image and buttons that share the capture to
 * a chosen target. One instance at a time is kept in a static field: showDialog creates it only
 * when none exists, and dismiss clears the field. initDataBeforView sizes the window to 90% of the
 * screen, initView binds the layout and shrinks the content to fit, and initData creates the
 * presenter. Window attach and detach register and unregister the presenter on EventBus. Share
 * taps leave the dialog open, and the presenter closes it on a successful share result.
 */
package com.beltato.xylive.function.live.operation.share.shot;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyjh.util.ScreenUtil;
import com.cyjh.widget.base.dialog.BaseDialog;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.menum.EShare;

import java.util.List;

/**
 * 截图分享dialog
 */

public class LiveShareScreenShotView extends BaseDialog implements LiveShareShotContract.View {

    @Bind(R.id.screenshots_img)
    ImageView screenshotsImg;
    @Bind(R.id.live_screenshots_close_tv)
    TextView liveScreenshotsCloseTv;
    @Bind(R.id.live_screenshots_head_iv)
    ImageView liveScreenshotsHeadIv;
    @Bind(R.id.live_share_pyq_tv)
    TextView liveSharePyqTv;
    @Bind(R.id.live_share_wx_tv)
    TextView liveShareWxTv;
    @Bind(R.id.live_share_qq_tv)
    TextView liveShareQqTv;
    @Bind(R.id.live_share_qzone_tv)
    TextView liveShareQzoneTv;
    @Bind(R.id.screenshots_main)
    RelativeLayout screenshotsMain;
    @Bind(R.id.screenshots_main_ly)
    RelativeLayout screenshotsMainLy;

    private LiveShareShotPresenter mP;

    private Activity mActivity;

    /**
     * Unlike in LiveShareView, share taps do not close this dialog; only the close button or a
     * success result does.
     */
    @OnClick({R.id.live_screenshots_close_tv, R.id.live_share_pyq_tv, R.id.live_share_wx_tv, R.id.live_share_qq_tv, R.id.live_share_qzone_tv})
    void onClick(View view) {
        if (view.getId() == R.id.live_screenshots_close_tv) {
            dismissDialog();
        } else if (view.getId() == R.id.live_share_pyq_tv) {

            mP.shareUm(EShare.E_PYQ);
        } else if (view.getId() == R.id.live_share_wx_tv) {

            mP.shareUm(EShare.E_WEIXI);
        } else if (view.getId() == R.id.live_share_qq_tv) {

            mP.shareUm(EShare.E_QQ);
        } else if (view.getId() == R.id.live_share_qzone_tv) {

            mP.shareUm(EShare.E_SINA);
        }

    }

    public LiveShareScreenShotView(Context context, int theme) {
        super(context, theme);
        this.mActivity = (Activity) context;
    }

    private static LiveShareScreenShotView mDialog;

    /**
     * 显示dialog
     */
    public static LiveShareScreenShotView showDialog(Context context) {
        // A second call while one is open returns it unchanged and ignores the new context.
        if (mDialog == null) {
            mDialog = new LiveShareScreenShotView(context, R.style.MyDialog);
            mDialog.show();
        }
        return mDialog;
    }

    /**
     * 隐藏当前显示的dialog
     */
    public static void dismissDialog() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the static reference lets the next showDialog build a new dialog.
        mDialog = null;
    }

    @Override
    public void initView() {
        setContentView(R.layout.live_screenshots);
        ButterKnife.bind(this);
        //按屏幕高宽比动态缩小dialog内容

        RelativeLayout.LayoutParams contentParams =  (RelativeLayout.LayoutParams) screenshotsMainLy.getLayoutParams();
        // Screen height over width, so 1920 by 1080 gives about 1.78.
        float screenHW =(float) (1.0 * ScreenUtil.getCurrentScreenHeight1(BaseApplication.getInstance())
                / ScreenUtil.getCurrentScreenWidth1(BaseApplication.getInstance()));
        // The content inset grows with the aspect ratio: 55 times 1.78 truncates to 97 pixels.
        int k1 =(int) (55f*screenHW);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        // Reads the window size set in initDataBeforView, so that must run first. At 1080 by 1920
        // the window is 972 by 1728, which gives content 1631 high and 917 wide.
        contentParams.height = windowParams.height-k1;
        contentParams.width = windowParams.width-55;
        screenshotsMainLy.setLayoutParams(contentParams);

    }

    @Override
    public void initData() {
        mP = new LiveShareShotPresenter(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setPresenter(LiveShareShotContract.Presenter presenter) {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // unsubscribe pairs with subscribe in onAttachedToWindow, and ButterKnife.unbind then
        // nulls the bound views.
        mP.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mP.subscribe();
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public RelativeLayout getShotView() {
        return screenshotsMain;
    }

    /**
     * Needs at least two bitmaps: the first fills the screenshot image and the second the head
     * image. A shorter list throws IndexOutOfBoundsException.
     */
    public void bindData(List<Bitmap> bs) {
        screenshotsImg.setImageBitmap(bs.get(0));
        liveScreenshotsHeadIv.setImageBitmap(bs.get(1));
    }

    @Override
    public void init() {

    }

    @Override
    public void initDataBeforView() {
        int screenWidth = ScreenUtil.getCurrentScreenWidth1(BaseApplication.getInstance());
        int screenHeight = ScreenUtil.getCurrentScreenHeight1(BaseApplication.getInstance());
        // The casts truncate, so 1080 by 1920 becomes 972 by 1728.
        int dialogWidth = (int) (screenWidth * 0.9);
        int dialogHeight = (int) (screenHeight * 0.9);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //所在位置，居中

        window.setGravity(Gravity.CENTER);
        //设置window的LayoutParams
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //宽高为屏幕的90%

        attributes.width = dialogWidth;
        attributes.height = dialogHeight;
        //设置透明度
        attributes.dimAmount = 0.75f;
        // setAttributes applies the new size and the dim amount together.
        window.setAttributes(attributes);


        // FLAG_TRANSLUCENT_STATUS only exists from KitKat onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

}
