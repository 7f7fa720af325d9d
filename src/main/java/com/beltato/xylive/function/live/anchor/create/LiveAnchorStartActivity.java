/*
 * Runs the full-screen page where an anchor enters a live title, picks a share target and starts a
 * broadcast. Clicks go through onClick to the presenter, which calls back setAddress, selected and
 * clearSelected to update labels and reads the title through getContent. The presenter is created
 * and subscribed in onCreate before initData draws its defaults, and unsubscribed in onDestroy. A
 * text watcher shows a hint label only while the title is empty.
 */
package com.beltato.xylive.function.live.anchor.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyjh.widget.activity.appcompatactivity.CYJHAppCompatActivity;
import com.beltato.xylive.R;
import com.beltato.xylive.menum.EShare;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class LiveAnchorStartActivity extends CYJHAppCompatActivity implements LiveAnchorStartContract.View, TextWatcher {
    @Bind(R.id.live_anchor_address_tv)
    TextView liveAnchorAddressTv;
    @Bind(R.id.live_anchor_title_et)
    EditText liveAnchorTitleEt;
    @Bind(R.id.live_share_pyq_tv)
    TextView liveSharePyqTv;
    @Bind(R.id.live_share_wb_tv)
    TextView liveShareWbTv;
    @Bind(R.id.live_share_wx_tv)
    TextView liveShareWxTv;
    @Bind(R.id.live_share_qq_tv)
    TextView liveShareQqTv;
    @Bind(R.id.live_anchor_start_tv)
    TextView liveAnchorStartTv;
    @Bind(R.id.live_anchor_start_close_tv)
    TextView liveAnchorStartCloseTv;
    @Bind(R.id.live_anchor_title_hint_tv)
    TextView liveAnchorTitleHintTv;

    /**
     * Created in onCreate and used until onDestroy; setPresenter is not used to supply it.
     */
    private LiveAnchorStartPresenter mP;

    @OnClick({R.id.live_share_pyq_tv,
            R.id.live_anchor_start_close_tv,
            R.id.live_share_wb_tv,
            R.id.live_share_wx_tv,
            R.id.live_share_qq_tv,
            R.id.live_anchor_start_tv
    })
    void onClick(View view) {
        // One handler serves all six bound views, so the id decides the action: the four share
        // labels each report their share target, close finishes, and start submits the current
        // title.
        int id = view.getId();
        if (id == R.id.live_share_pyq_tv) {
            mP.onSelected(EShare.E_PYQ);
        } else if (id == R.id.live_share_wb_tv) {
            mP.onSelected(EShare.E_SINA);
        } else if (id == R.id.live_share_wx_tv) {
            mP.onSelected(EShare.E_WEIXI);
        } else if (id == R.id.live_share_qq_tv) {
            mP.onSelected(EShare.E_QQ);
        } else if (id == R.id.live_anchor_start_close_tv) {
            finish();
        } else if (id == R.id.live_anchor_start_tv) {
            mP.onSubmit(liveAnchorTitleEt.getText().toString());

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before the content view is set, so it precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.livestart);
        // Fields are null until bound here, so nothing below may touch views before this call.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        mP = new LiveAnchorStartPresenter(this);
        mP.subscribe();
        liveAnchorTitleEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action id for an Enter key press without an editor action; the
                // keyboard is hidden and returning true consumes the event so the default handling
                // is skipped.
                if (actionId == EditorInfo.IME_NULL) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        liveAnchorTitleEt.addTextChangedListener(this);
        // Runs last because it may call setAddress, clearSelected and selected, which need the
        // bound views.
        mP.initData(getIntent());

    }

    @Override
    public void setPresenter(LiveAnchorStartContract.Presenter presenter) {

    }

    @Override
    public void setAddress(String address) {
        liveAnchorAddressTv.setText(address);
    }

    @Override
    public String getContent() {
        return liveAnchorTitleEt.getText().toString();
    }

    @Override
    public void selected(EShare eShare) {
        if (eShare == EShare.E_WEIXI) {
            liveShareWxTv.setSelected(true);
        } else if (eShare == EShare.E_SINA) {
            liveShareWbTv.setSelected(true);
        } else if (eShare == EShare.E_QQ) {
            liveShareQqTv.setSelected(true);
        } else if (eShare == EShare.E_PYQ) {
            liveSharePyqTv.setSelected(true);
        }
    }

    @Override
    public void clearSelected() {
        liveShareWxTv.setSelected(false);
        liveShareWbTv.setSelected(false);
        liveShareQqTv.setSelected(false);
        liveSharePyqTv.setSelected(false);
    }

    /**
     * Returns this activity as the lifecycle-aware type the presenter needs for bindToLifecycle
     * and for launching the next screen.
     */
    @Override
    public RxAppCompatActivity getActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mP.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus before unbinding so the presenter stops receiving events
        // once the views are released.
        super.onDestroy();
        mP.unsubscribe();
        ButterKnife.unbind(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty title shows the hint label; any character, including a space, hides it.
        int textLength = s.toString().length();
        if (textLength == 0) {
            liveAnchorTitleHintTv.setVisibility(View.VISIBLE);
        } else {
            liveAnchorTitleHintTv.setVisibility(View.GONE);
        }
    }
}
