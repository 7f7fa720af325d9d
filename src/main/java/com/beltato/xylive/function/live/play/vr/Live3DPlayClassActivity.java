/*
 * VR live playback screen: it inflates the VR layout, builds a Live3DPlayPresenter and relays
 * resume and pause to it. The mode button sends clicks to the presenter's onAnchorFunc.
 * onAnchorFunc calls back setLandscape or setPortrait, which swap the visible controls and lock
 * the orientation.
 */
package com.beltato.xylive.function.live.play.vr;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;

import com.beltato.xylive.R;
import com.beltato.xylive.function.live.BaseLiveContract;
import com.beltato.xylive.function.live.play.BasePlayActivity;

/**
 * Function：VR详情 实现  点击切换竖屏/横屏
 */

public class Live3DPlayClassActivity extends BasePlayActivity implements Live3DPlayContract.View {
    /**
     * Shown by setLandscape and hidden by setPortrait.
     */
    @Bind(R.id.live_vr_change_model_iv)
    ImageButton liveVrChangeModelIv;

    @Override
    protected int getContentView() {
        return R.layout.live_play_vr_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs liveVrChangeModelIv to be bound by the time super.onCreate returns; each click
        // toggles the presenter's mode.
        liveVrChangeModelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mP.onAnchorFunc();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((Live3DPlayPresenter)mP).onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((Live3DPlayPresenter)mP).onPause();
    }

    @Override
    protected BaseLiveContract.Presenter createPresenter() {
        return new Live3DPlayPresenter(this, this);
    }

    @Override
    public void setLandscape() {
        // Landscape hides the function panel and shows the mode button; setPortrait reverses both.
        live2dFuncView.setVisibility(View.GONE);
        liveVrChangeModelIv.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
    }

    @Override
    public void setPortrait() {
        live2dFuncView.setVisibility(View.VISIBLE);
        liveVrChangeModelIv.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
    }


}
