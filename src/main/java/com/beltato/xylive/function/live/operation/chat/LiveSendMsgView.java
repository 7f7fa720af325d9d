/*
 * A bottom-anchored, full-width, undimmed dialog that holds the send-message toggle, the text
 * field and the send button. A single instance is kept in a static field by showDialog and
 * dismissDialog. It builds its own presenter in initData and implements the view side of
 * LiveSpeakContract. The presenter is registered on EventBus while the window is attached and
 * unregistered on detach. A send click passes the toggle's checked state and the text to the
 * presenter, which reports back through the setters.
 */
package com.beltato.xylive.function.live.operation.chat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyjh.util.ScreenUtil;
import com.cyjh.widget.base.dialog.BaseDialog;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.LiveUserInfo;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * 发消息输入框
 */

public class LiveSendMsgView extends BaseDialog implements LiveSpeakContract.View
{
    /**
     * These three fields are filled by LiveSendMsgView$$ViewBinder when initView binds the layout,
     * and nulled again on detach.
     */
    @Bind(R.id.live_send_msg_change_btn)
    ToggleButton liveSendMsgChangeBtn;
    @Bind(R.id.live_send_msg_content_et)
    EditText liveSendMsgContentEt;
    @Bind(R.id.fill_btnsend)
    TextView fillBtnsend;

    /**
     * Created in initData; onAttachedToWindow calls it without a null check, so initData must run
     * before attachment.
     */
    private LiveSendMsgPresenter mP;

    /**
     * The one shared instance; set by showDialog and cleared in dismiss.
     */
    private static LiveSendMsgView mDialog;
    private Activity mActivity;

    /**
     * Leaves mActivity null, so getActivity returns null on a dialog built this way.
     */
    public LiveSendMsgView(Context context)
    {
        super(context);
    }

    public LiveSendMsgView(Context context, int theme)
    {
        super(context, theme);
        // The context must be an Activity, and getActivity later requires an RxAppCompatActivity.
        this.mActivity = (Activity)context;
    }

    /**
     * Called by the presenter after an event-driven load; it does nothing here.
     */
    @Override
    public void showEt()
    {

    }

    @Override
    public void setInputLength(int length)
    {
        // Replaces every input filter on the field with a single length filter.
        liveSendMsgContentEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    @Override
    public void setWorkEtText(String text)
    {
        liveSendMsgContentEt.setText(text);
    }

    @Override
    public void setWorkEtHint(int res)
    {
        liveSendMsgContentEt.setHint(res);
    }

    @Override
    public void setWorkEtHint(String text)
    {
        liveSendMsgContentEt.setHint(text);
    }

    @Override
    public void setWorkEtSelection(int length)
    {
        liveSendMsgContentEt.setSelection(length);
    }

    /**
     * Builds and shows a dialog only when none exists; otherwise it returns the existing one and
     * ignores the new context.
     */
    public static LiveSendMsgView showDialog(Context mContext)
    {
        if (mDialog == null)
        {
            mDialog = new LiveSendMsgView(mContext, R.style.MyDialog);
            mDialog.show();
        }
        return mDialog;
    }

    public LiveSendMsgView bindData(BaseUserInfo baseUserInfo, LiveUserInfo liveUserInfo, int speakRange, int speakType)
    {
        /*
         * 1.更新UI
         * 2.设置一下默认消息
         * */
        mP.load(baseUserInfo, liveUserInfo, speakRange, speakType);
        // Returns the static instance, not this, so the result is null once the dialog has been
        // dismissed.
        return mDialog;
    }

    public static void dismissDialog()
    {
        if (mDialog != null)
        {
            mDialog.dismiss();
        }
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        // Clearing the static instance lets the next showDialog build a fresh dialog.
        mDialog = null;
    }

    @Override
    public void init()
    {
    }

    @Override
    public void initView()
    {
        //加载布局
        setContentView(R.layout.live_fillmsg);
        ButterKnife.bind(this);
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
         // Registers the presenter for ShowLiveSpeakEvent while the window is attached.
         mP.subscribe();
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (mP != null)
        {
            mP.unsubscribe();
        }
        // Nulls the bound view fields after the presenter has been unregistered.
        ButterKnife.unbind(this);
    }

    @Override
    public void initData()
    {
        // 初始化数据
        mP = new LiveSendMsgPresenter(this);

        // Focus is requested now, and the keyboard is shown from the show listener once the window
        // is visible.
        liveSendMsgContentEt.requestFocus();
        liveSendMsgContentEt.setFocusable(true);
        setOnShowListener(new OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                InputMethodManager inputMethodManager = (InputMethodManager) BaseApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(liveSendMsgContentEt, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        setOnKeyListener(new OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Back closes the dialog through dismissDialog and consumes the key.
                if (KeyEvent.KEYCODE_BACK == keyCode)
                {
                    dismissDialog();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initListener()
    {
        // 初始化监听事件
        liveSendMsgChangeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Every flip resets the presenter's speak type, clears the text and switches the
                // length limit and hint.
                mP.onCheckedChanged(isChecked);
            }
        });
    }

    @Override
    public void initDataBeforView()
    {
        Window win = getWindow();
        // With NOT_TOUCH_MODAL, touches outside the window reach the activity behind it;
        // WATCH_OUTSIDE_TOUCH still reports them to this dialog.
        win.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        win.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtil.getCurrentScreenWidth1(getContext());
        // Zero dim keeps the content behind the bottom bar fully visible.
        lp.dimAmount = 0F;
        win.setAttributes(lp);
    }

    /**
     * Left empty because the presenter is built in initData instead.
     */
    @Override
    public void setPresenter(LiveSpeakContract.Presenter presenter)
    {
    }

    @OnClick({R.id.fill_btnsend, R.id.fill_msg})
    void onClick(View v)
    {
        switch (v.getId())
        {
            // Clicks on fill_msg are taken and ignored.
            case R.id.fill_msg:
                break;
            case R.id.fill_btnsend:
                // Passes the toggle's checked state, which picks the speaker path in sendMsg,
                // together with the raw field text.
                mP.sendMsg(liveSendMsgChangeBtn.isChecked(), liveSendMsgContentEt.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Returns the ToggleButton typed as a TextView.
     */
    @Override
    public TextView getLiveSendMsgChangeBtn()
    {
        return liveSendMsgChangeBtn;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Any ACTION_UP that no view inside the dialog consumes closes the dialog.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            dismissDialog();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev)
    {
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event)
    {
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event)
    {
        return super.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev)
    {
        return super.dispatchTrackballEvent(ev);
    }

    @Override
    public RxAppCompatActivity getActivity()
    {
        // The cast fails unless the context passed to the constructor was an RxAppCompatActivity.
        return (RxAppCompatActivity) mActivity;
    }
}
