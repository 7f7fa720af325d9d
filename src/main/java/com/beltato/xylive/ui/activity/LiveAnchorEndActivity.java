/*
 * Shows the end-of-broadcast summary full screen and leaves the filling and the closing to
 * LiveAnchorEndPresenter. onCreate binds the views before it creates the presenter, then hands it
 * the launching intent through bindView. The presenter reaches the four count labels through the
 * getters, and a tap on the close text calls close on it.
 */
package com.beltato.xylive.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltato.xylive.R;
import com.beltato.xylive.presenter.LiveAnchorEndPresenter;
import com.beltato.xylive.ui.inf.ILiveAnchorEndView;

public class LiveAnchorEndActivity extends AppCompatActivity implements ILiveAnchorEndView {

    private LiveAnchorEndPresenter mP;

    @Bind(R.id.endlive_total_num)
    TextView endliveTotalNum;

    @Bind(R.id.endlive_shar_num)
    TextView endliveShareNum;

    @Bind(R.id.endlive_time_num)
    TextView endliveTimeNum;

    @Bind(R.id.endlive_ml_num)
    TextView endliveMlNum;

    @Bind(R.id.live_anchor_end_tv)
    TextView liveAnchorEndTv;

    /**
     * Only the close text is handled here; any other id falls to the default case and does
     * nothing.
     */
    @OnClick({R.id.live_anchor_end_tv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_anchor_end_tv:
                mP.close();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView; Android throws if this comes
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.liveend);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        mP=new LiveAnchorEndPresenter(this);
        // The views are already bound at this point, so the presenter can fill them from the
        // intent straight away.
        mP.bindView(getIntent());
    }

    @Override
    public TextView getEndliveTotalNum() {
        return endliveTotalNum;
    }

    @Override
    public TextView getEndliveShareNum() {
        return endliveShareNum;
    }

    @Override
    public TextView getEndliveTimeNum() {
        return endliveTimeNum;
    }

    @Override
    public TextView getEndliveMlNum() {
        return endliveMlNum;
    }
}
