/*
 * A bottom-anchored dialog showing one room user's profile and action buttons. A single static
 * instance lets repeated showDialog calls reuse the open dialog. showDialog creates and shows it,
 * and bindData then hands the room context to the presenter, which fetches the profile and fills
 * the widgets through the getters. Window attach subscribes the presenter to events, and detach
 * unsubscribes it and unbinds the widgets. dismiss clears the static instance so the next
 * showDialog builds a fresh one.
 */
package com.beltato.xylive.function.live.operation.uerinfo;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyjh.util.ScreenUtil;
import com.cyjh.widget.base.dialog.BaseDialog;
import com.beltato.xylive.R;
import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.function.live.operation.chat.LiveSendMsgView;

public class LiveUserInfoView extends BaseDialog implements LiveUserInfoContract.View {
    @Bind(R.id.box_forbid_grade)
    TextView boxForbidGrade;
    @Bind(R.id.box_forbid_report)
    TextView boxForbidReport;
    @Bind(R.id.user_info_banned_tv)
    TextView userInfoBannedTv;
    @Bind(R.id.box_forbid_photo)
    ImageView boxForbidPhoto;
    @Bind(R.id.box_forbid_name)
    TextView boxForbidName;
    @Bind(R.id.user_info_sex_tv)
    TextView userInfoSexTv;
    @Bind(R.id.box_forbid_id)
    TextView boxForbidId;
    @Bind(R.id.box_forbid_sign)
    TextView boxForbidSign;
    @Bind(R.id.user_info_attention_by_num_tv)
    TextView userInfoAttentionByNumTv;
    @Bind(R.id.user_info_fs_num_tv)
    TextView userInfoFsNumTv;
    @Bind(R.id.user_info_received_sj_num_tv)
    TextView userInfoReceivedSjNumTv;
    @Bind(R.id.user_info_send_sj_num_tv)
    TextView userInfoSendSjNumTv;
    @Bind(R.id.forbid_btn_attention)
    TextView forbidBtnAttention;
    @Bind(R.id.forbid_btn_quietly)
    TextView forbidBtnQuietly;
    @Bind(R.id.forbid_btn_replay)
    TextView forbidBtnReplay;
    @Bind(R.id.forbid_btn_sendgift)
    TextView forbidBtnSendgift;
    /**
     * Created in initData. bindData and onAttachedToWindow use it without a null check, so both
     * rely on initData having run.
     */
    private LiveUserInfoPresenter mP;
    public LiveUserInfoView(Context context) {
        super(context);
    }
    /**
     * Non-null only between showDialog and dismiss.
     */
    private static LiveUserInfoView mDialog;
    private Activity mActivity;
    /**
     * The context must be an Activity for this cast. The one-argument constructor leaves mActivity
     * null, so getActivity returns null for dialogs built that way.
     */
    public LiveUserInfoView(Context context, int theme) {
        super(context, theme);
        mActivity= (Activity)context;
    }

    @Override
    public void init() {

    }

    @Override
    public void setPresenter(LiveUserInfoContract.Presenter p) {

    }

    /**
     * Builds and shows a dialog only when none is open, closing any chat input dialog at that
     * moment. Later calls return the open instance, so two quick profile taps yield one dialog.
     */
    public static LiveUserInfoView showDialog(Context context) {
        if (mDialog == null) {
            mDialog = new LiveUserInfoView(context, R.style.MyDialog);
            mDialog.show();
            LiveSendMsgView.dismissDialog();
        }
        return mDialog;
    }

    /**
     * Starts the profile load for uid and returns the static instance.
     */
    public LiveUserInfoView bindData(LiveUserInfo liveUserInfo, boolean isAnchor,long uid) {
        mP.load(liveUserInfo,isAnchor,uid);
        return mDialog;
    }

    public static void dismissDialog() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * Clearing the static reference here lets showDialog create a new dialog next time.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mDialog = null;
    }

    /**
     * Binding must come after setContentView, because it looks the views up in the inflated
     * layout.
     */
    @Override
    public void initView() {
        setContentView(R.layout.live_forbidspeak);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        mP = new LiveUserInfoPresenter(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mP.subscribe();
    }

    /**
     * Unsubscribing before unbinding keeps attentionEvent from reaching widgets after their fields
     * are nulled.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mP!=null){
            mP.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void initListener() {

    }

    /**
     * Stretches the window to the current screen width and 316 dp tall at the bottom, with no
     * padding. dimAmount 0 keeps the content behind it from darkening.
     */
    @Override
    public void initDataBeforView() {
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtil.getCurrentScreenWidth1(getContext());
        lp.height =   ScreenUtil.dip2px(getContext(), 316);
        lp.dimAmount = 0;
        win.setAttributes(lp);
    }

    @Override
    public TextView getUserInfoSexTv() {
        return userInfoSexTv;
    }

    @Override
    public TextView getBoxForbidName() {
        return boxForbidName;
    }

    @Override
    public ImageView getBoxForbidPhoto() {
        return boxForbidPhoto;
    }

    @Override
    public TextView getBoxForbidId() {
        return boxForbidId;
    }

    @Override
    public TextView getBoxForbidSign() {
        return boxForbidSign;
    }

    @Override
    public TextView getUserInfoAttentionByNumTv() {
        return userInfoAttentionByNumTv;
    }

    @Override
    public TextView getUserInfoFsNumTv() {
        return userInfoFsNumTv;
    }

    @Override
    public TextView getUserInfoReceivedSjNumTv() {
        return userInfoReceivedSjNumTv;
    }

    @Override
    public TextView getUserInfoSendSjNumTv() {
        return userInfoSendSjNumTv;
    }

    @Override
    public TextView getBoxForbidReport() {
        return boxForbidReport;
    }

    @Override
    public TextView getUserInfoBannedTv() {
        return userInfoBannedTv;
    }

    @Override
    public TextView getForbidBtnAttention() {
        return forbidBtnAttention;
    }

    @Override
    public TextView getBoxForbidGrade() {
        return boxForbidGrade;
    }

    @Override
    public  Context getActivity(){
        return mActivity;
    }

    /**
     * bindView calls this first, so the four action buttons become usable only once a profile has
     * loaded.
     */
    @Override
    public void showView() {
        forbidBtnAttention.setEnabled(true);
        forbidBtnQuietly.setEnabled(true);
        forbidBtnReplay.setEnabled(true);
        forbidBtnSendgift.setEnabled(true);
    }

    /**
     * Follow, report and ban keep the dialog open so the user sees the updated state. Quietly,
     * replay and gift open another dialog and then close this one.
     */
    @OnClick({R.id.forbid_btn_attention, R.id.forbid_btn_quietly, R.id.forbid_btn_replay, R.id.forbid_btn_sendgift,R.id.box_forbid_report,
            R.id.user_info_banned_tv,R.id.box_forbid_sign})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.forbid_btn_attention:
                mP.attention();
                break;
            case R.id.forbid_btn_quietly:
                mP.quietly();
                dismissDialog();
                break;
            case R.id.forbid_btn_replay:
                mP.replay();
                dismissDialog();
                break;
            case R.id.forbid_btn_sendgift:
                mP.sendGift();
                dismissDialog();
                break;
                case R.id.box_forbid_report:
                    mP.report();
                break;
                case R.id.user_info_banned_tv:
                    mP.banned();
                break;
        }
    }
}
