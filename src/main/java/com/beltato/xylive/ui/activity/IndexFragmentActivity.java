/*
 * Hosts the main tabbed screen: it puts a custom title bar into the toolbar, creates the
 * presenter, and forwards tab taps, search taps and back presses to it. onCreate adds the title
 * bar before it looks up the search icon, because the icon exists only inside that bar; the
 * presenter is created last and reaches the toolbar through getIndexToolbar. Tab taps pass indices
 * 0, 1, 3 and 4 to the presenter, while the start-live tab loads a live room instead of switching
 * tabs. Back never just closes the screen: a second press within three seconds of the first kills
 * the process.
 */
package com.beltato.xylive.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.cyjh.widget.activity.appcompatactivity.CYJHAppCompatActivity;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.presenter.IndexFragmentActivityPresenter;
import com.beltato.xylive.ui.inf.IIndexFragmentActivity;
import com.beltato.xylive.ui.views.IndexTitleBarView;

/**
 * 包含Fragment的Activity
 */
public class IndexFragmentActivity extends CYJHAppCompatActivity implements View.OnClickListener,IIndexFragmentActivity {

    private static final String TAG = "IndexFragmentActivity";

    /**
     * The window in milliseconds in which a second back press exits the app.
     */
    private static final long EXIT_TIME = 3000;

    private Toolbar toolbar;

    private IndexFragmentActivityPresenter presenter;

    /**
     * 判断退出程序点击的时间
     */
    private long clickExitTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.index_contain_fragment_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        IndexTitleBarView titleBar = new IndexTitleBarView(this);

        toolbar.addView(titleBar);

        View searchIcon = toolbar.findViewById(R.id.titleSearchIcon);

        searchIcon.setOnClickListener(this);

        initView();
    }

    /**
     * The empty body skips super, so the base class saves none of its usual state, such as view or
     * fragment state, when the activity is stopped.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 组件初始化
     */
    private void initView() {
        // The presenter is created after setContentView and the toolbar setup, so the views it
        // reaches through this activity already exist; init runs before the version check.
        presenter = new IndexFragmentActivityPresenter(this);

        presenter.init();

        presenter.checkUpdateVersion();
    }

    /**
     * 退出功能
     */
    private void exit() {
        // A value of 0 means no back press has been recorded yet, so the first press only stores
        // the time and shows the exit hint.
        if (clickExitTime == 0){
            clickExitTime = System.currentTimeMillis();
            Toast.makeText(BaseApplication.getInstance(), getString(R.string.common_message_exit_app), Toast.LENGTH_SHORT).show();
        }else{
            long nowTime = System.currentTimeMillis();
            // Example: the first press at t=10000 ms and a second at 12000 ms give 2000, which is
            // not over 3000, so the process is killed; a second press at 14000 ms gives 4000, so
            // the hint shows again and the window restarts from 14000.
            if (nowTime - clickExitTime > EXIT_TIME){
                clickExitTime = nowTime;
                Toast.makeText(BaseApplication.getInstance(), getString(R.string.common_message_exit_app), Toast.LENGTH_SHORT).show();
            }else{
                BaseApplication.getInstance().onKillProcess();
            }
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    public void onTabClick(View view){
        // Ids not listed below fall through with no action; index 2 is never passed to
        // switchTabFragment because that tab loads a live room instead.
        switch (view.getId()) {
            case R.id.live_nav_index:
                presenter.switchTabFragment(0);
                break;
            case R.id.live_nav_rank:
                presenter.switchTabFragment(1);
                break;
            case R.id.live_nav_start_live:
                presenter.loadGetLiveRoom();
                break;
            case R.id.live_nav_message:
                presenter.switchTabFragment(3);
                break;
            case R.id.live_nav_mine:
                presenter.switchTabFragment(4);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleSearchIcon:
                presenter.toSearchActivity();
                break;
        }
    }

    @Override
    public Toolbar getIndexToolbar() {
        return toolbar;
    }

    @Override
    public IndexFragmentActivity getActivity() {
        return this;
    }

}
