/*
 * Shows a bottom-anchored beauty panel whose slider sets the smoothing level. A static field keeps
 * at most one instance: showDialog creates and shows it, and dismiss clears the field, so the next
 * showDialog builds a fresh one. Each slider move writes Config.live_beauty_level, updates the
 * percent label and forwards the level to the bound presenter. While attached, the dialog listens
 * on the EventBus and closes when a HideViewEvent names any other class.
 */
package com.beltato.xylive.function.live.anchor.set;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyjh.util.ScreenUtil;
import com.cyjh.widget.base.dialog.BaseDialog;
import com.beltato.xylive.R;
import com.beltato.xylive.application.Config;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.function.live.anchor.Live2DAnchorPresenter;
import com.beltato.xylive.ui.inf.ILiveAnchorFuncView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveAnchorSetBeautyView extends BaseDialog implements ILiveAnchorFuncView {

    @Bind(R.id.seekbar)
    SeekBar seekbar;
    @Bind(R.id.box_anchorset_beauty_close)
    TextView boxAnchorsetBeautyClose;
    @Bind(R.id.box_anchorset_seekbar_obj_num)
    TextView boxAnchorsetSeekbarObjNum;
    /**
     * Set through bind. onProgressChanged calls it without a null check, so bind must run before
     * the user drags the slider.
     */
    Live2DAnchorPresenter mp;

    @OnClick({R.id.box_anchorset_beauty_close})
    void onClick(View view){
        switch (view.getId()){
            case R.id.box_anchorset_beauty_close:
                dismissDialog();
                break;
        }
    }

    public LiveAnchorSetBeautyView(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void init() {
    }

    private static LiveAnchorSetBeautyView mDialog;

    /**
     * If an instance already exists it is returned as is, without a second show call, and the
     * context argument is then unused.
     */
    public static LiveAnchorSetBeautyView showDialog(Context context) {
        //运用单例模式保证项目中只有一个该对话框
        if (mDialog == null) {
            mDialog = new LiveAnchorSetBeautyView(context, R.style.MyDialog);
            mDialog.show();
        }
        return mDialog;
    }

    public void bind(Live2DAnchorPresenter mp){
        this.mp = mp;
    }


    /**
     * Static so that hideViewEvent and outside callers can close the current instance. It does
     * nothing when no instance exists.
     */
    public static void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Clearing mDialog here, and not only in dismissDialog, keeps the singleton field in step
     * however the dialog gets closed.
     */
    public void dismiss() {
        super.dismiss();
        mDialog=null;
    }

    @Override
    public void initView() {
        setContentView(R.layout.live_anchor_func_beauty_layout);
        ButterKnife.bind(this);
        // Restores the stored level, e.g. 40 puts the thumb at 40 and the label shows "40%".
        boxAnchorsetSeekbarObjNum.setText(Config.live_beauty_level + "%");
        seekbar.setProgress(Config.live_beauty_level);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Config.live_beauty_level is static shared state, so the chosen level carries
                // over to the next time this panel opens.
                Config.live_beauty_level = progress;
                boxAnchorsetSeekbarObjNum.setText(Config.live_beauty_level + "%");
                mp.setSmoothSkinLevel(Config.live_beauty_level);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void initDataBeforView() {
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The panel spans the full current screen width and is 120dp tall, and dimAmount 0 leaves
        // the content behind it undimmed.
        lp.width = ScreenUtil.getCurrentScreenWidth1(getContext());
        lp.height = ScreenUtil.dip2px(getContext(),120f);
        lp.dimAmount= 0;
        win.setAttributes(lp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideViewEvent(Event.HideViewEvent event) {
        // Any panel that posts a HideViewEvent with its own class name closes this one. A name
        // equal to this class leaves it open.
        if (!event.showClassName.equals(LiveAnchorSetBeautyView.class.getName())) {
            dismissDialog();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach limits event delivery to the time the
        // dialog is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
