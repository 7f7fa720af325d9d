/*
 * A full-screen dialog anchored at the bottom, for reporting a user. It keeps at most one instance
 * in a static field, binds its widgets, and lets a LiveReportPresenter fill the title and radio
 * options and submit the chosen one. showDialog creates and shows the instance, bind hands over
 * the reported user, and each radio change tells the presenter which index is selected. Every
 * dismiss, whether from the back button, dismissDialog or a successful report, clears the static
 * field, so the next showDialog builds a fresh dialog.
 */
package com.beltato.xylive.function.live.operation.report;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyjh.util.ScreenUtil;
import com.cyjh.widget.base.dialog.BaseDialog;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.ImpeachSettingInfo;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 举报
 */
public class LiveReportDialog extends BaseDialog implements LiveReportContract.View {
    @Bind(R.id.report_chang_type_rg)
    RadioGroup reportChangTypeRg;
    @Bind(R.id.report_sumbit_tv)
    TextView reportSumbitTv;
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.live_common_title_tv)
    TextView liveCommonTitleTv;
    @Bind(R.id.live_common_head)
    RelativeLayout liveCommonHead;
    private LiveReportContract.Presenter mP;
    /**
     * The shared instance. It is non-null from showDialog until dismiss, and holds the dialog and
     * its activity for that time.
     */
    private static LiveReportDialog mDialog;
    /**
     * 当前Activity
     */
    private Activity mActivity;

    public LiveReportDialog(Context context) {
        super(context);
    }

    /**
     * showDialog uses this constructor. The context is kept as the activity that getActivity
     * casts, so it must be an RxAppCompatActivity.
     */
    public LiveReportDialog(Context context, int theme) {
        super(context, theme);
        mActivity = (Activity) context;
    }

    /**
     * If a dialog already exists, it is returned unchanged and the context argument is not used.
     */
    public static LiveReportDialog showDialog(Context context){
        if(mDialog==null)
        {
            mDialog = new LiveReportDialog(context, R.style.MyDialog);
            mDialog.show();
        }
        return mDialog;
    }

    public static void dismissDialog(){
        if(mDialog!=null)
        {
            mDialog.dismiss();
        }
    }

    /**
     * Clearing the static field here, not in dismissDialog, covers closing through dismissDialog
     * and through a direct dismiss call alike.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mDialog = null;
    }

    @Override
    public void initDataBeforView() {
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.BOTTOM);
        // Width and height are set to the current screen size, and a dimAmount of 0 leaves the
        // content behind undimmed.
        WindowManager.LayoutParams lp = this.getWindow()
                .getAttributes();
        lp.width = ScreenUtil.getCurrentScreenWidth1(getContext());
        lp.height = ScreenUtil.getCurrentScreenHeight1(getContext());
        lp.dimAmount = 0f;
        win.setAttributes(lp);
        // From KitKat on, the status bar is translucent, so the window draws beneath it. initView
        // pads the header by the status bar height to match.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Relies on initData having created mP.
        mP.subscribe();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mP.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void init() {

    }

    @Override
    public void setPresenter(LiveReportContract.Presenter p) {
        mP = p;
    }

    @Override
    public void setTitle(String title) {
        liveCommonTitleTv.setText(title);
    }

    @Override
    public void addRadioButton(boolean isChecked,ImpeachSettingInfo info) {
        // Each option is a full-width row 48 dp high with a 1 dp top gap. Its view id is the
        // option's ImpeachType, which the check listener compares to find the row's position, so
        // types must be distinct.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(getContext(), 48));
        RadioButton button = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.live_forbidspeak_reason_item, null);
        button.setId(info.ImpeachType);
        button.setText(info.ImpeachTitle);
        button.setChecked(isChecked);
        button.setBackgroundResource(R.drawable.itembg_row);
        layoutParams.topMargin = ScreenUtil.dip2px(getContext(), 1);
        reportChangTypeRg.addView(button, layoutParams);
    }

    @Override
    public RxAppCompatActivity getActivity() {
        return (RxAppCompatActivity) mActivity;
    }

    @Override
    public void initView() {
        setContentView(R.layout.live_forbidspeak_reason);
        ButterKnife.bind(this);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
        {
            // For example, with a 24 px status bar and a 48 px header, the header grows to 72 px
            // and its content moves down 24 px, clear of the translucent status bar.
            int h = ScreenUtil.getStatusHeight(BaseApplication.getInstance());
            LinearLayout.LayoutParams p = ((LinearLayout.LayoutParams)liveCommonHead.getLayoutParams());
            p.height += h;
            liveCommonHead.setLayoutParams(p);
            liveCommonHead.setPadding(0,h,0,0);
        }
    }

    public void bind(BaseUserInfo info)
    {
        mP.bind(info);
    }

    @Override
    public void initData() {
        // The presenter is built here and replaces any set through setPresenter.
        mP = new LiveReportPresenter(this);
        reportChangTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup reports the checked id, and this loop turns it into the child index.
                // That index matches the position in the presenter's option list because buttons
                // are added in list order.
                int count = group.getChildCount();
                for (int i = 0; i < count; i++) {
                    RadioButton button = (RadioButton) group.getChildAt(i);
                    if (button.getId() == checkedId) {
                        mP.onCheckedChanged(i, button.getText().toString());
                    }
                }
            }
        });
    }

    @OnClick({R.id.report_sumbit_tv, R.id.btn_back})
    void onClick(View v){
        if(v.getId()==R.id.report_sumbit_tv)
        {
            mP.submit();
        }else if(v.getId()==R.id.btn_back){
            dismissDialog();
        }
    }

    @Override
    public void initListener() {

    }
}
