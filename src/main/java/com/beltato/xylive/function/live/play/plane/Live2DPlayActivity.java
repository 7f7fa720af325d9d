/*
 * Plain (non-VR) live playback screen: it inflates the 2D play layout and hands itself to a new
 * Live2DPlayPresenter as both the activity and the view.
 */
package com.beltato.xylive.function.live.play.plane;

import com.beltato.xylive.R;
import com.beltato.xylive.function.live.BaseLiveContract;
import com.beltato.xylive.function.live.play.BasePlayActivity;

/**
 * Function：平面直播最终实现
 */

public class Live2DPlayActivity extends BasePlayActivity implements Live2DPlayContract.View{

    @Override
    protected BaseLiveContract.Presenter createPresenter() {
        return new Live2DPlayPresenter(this, this);
    }

    @Override
    protected int getContentView() {
        return R.layout.live_2d_play_activity;
    }
}
