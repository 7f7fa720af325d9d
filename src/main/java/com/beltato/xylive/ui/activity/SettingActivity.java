/*
 * Settings screen with two toggles, a cache-size label and buttons for clearing the cache, opening
 * feedback and logging out. The presenter is created in initDataBeforView and asked to set up view
 * data in initData. It receives every toggle change and button click, because each handler here
 * only forwards to it. The getters expose the bound views through ISettingActivity.
 */
package com.beltato.xylive.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltato.xylive.R;
import com.beltato.xylive.constants.Constants;
import com.beltato.xylive.presenter.SettingPresenter;
import com.beltato.xylive.ui.inf.ISettingActivity;
import com.beltato.xylive.ui.views.help.ToolbarFactory;
import com.beltato.xylive.widget.base.activity.BaseToolbarActivity;

/**
 * 设置界面
 */
public class SettingActivity extends BaseToolbarActivity implements ISettingActivity {

    @Bind(R.id.setLiveMsgNoticeBtn)
    ToggleButton tbMsgNotice;
    @Bind(R.id.setCellularWatchBtn)
    ToggleButton tbCellularWatch;
    @Bind(R.id.setCacheSize)
    TextView tvCacheSize;
    private SettingPresenter presenter;

    /**
     * Only the three listed ids reach this method, and it calls presenter without a null check, so
     * the presenter must exist before any click.
     */
    @OnClick({R.id.setClearCacheBtn, R.id.setFeedbackBtn, R.id.setLoginOut})
    void onClick(View view){
        switch (view.getId()){
            case R.id.setClearCacheBtn:
                presenter.clearCache();
                break;
            case R.id.setFeedbackBtn:
                presenter.toFeedbackActivity();
                break;
            case R.id.setLoginOut:
                presenter.logout();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set);
    }

    @Override
    protected void initToolbarFunction() {
        ToolbarFactory.initLeftBackFinishToolbar(this, Constants.TOOLBAR_LEFT_EMPTY_STR, getString(R.string.set));
    }

    @Override
    protected int getToolbarInflateLayout() {
        return R.layout.normal_toolbar_layout;
    }

    @Override
    public void initDataBeforView() {
        // Toggle and click handlers call the presenter directly, so it has to be set before any of
        // them can fire.
        presenter = new SettingPresenter(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The getters return null until ButterKnife.bind in initView has run, so this needs the
        // views bound first.
        presenter.initViewData();
    }

    @Override
    public void initListener() {
        // Only changes made after these listeners are set reach the presenter; a checked state set
        // earlier, for example while view data is being initialised, is not forwarded.
        tbMsgNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                presenter.switchMsgNoticeCheckBox(isChecked);
            }
        });
        tbCellularWatch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                presenter.switchCellularWatchCheckBox(isChecked);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns the bound field, which is null before bind and after unbind.
     */
    @Override
    public ToggleButton getLiveMsgNoticeButton() {
        return tbMsgNotice;
    }

    @Override
    public ToggleButton getCellularWatchButton() {
        return tbCellularWatch;
    }

    @Override
    public TextView getCacheSizeTextView() {
        return tvCacheSize;
    }
}
