/*
 * Anchor-side live screen. It gives the base activity its layout and an anchor presenter, passes
 * onStart and onStop to that presenter, and shows or hides the stream-break label on request.
 */
package com.beltato.xylive.function.live.anchor;

import android.widget.TextView;

import butterknife.Bind;

import com.beltato.xylive.R;
import com.beltato.xylive.function.live.BaseLiveActivity;
import com.beltato.xylive.function.live.BaseLiveContract;
import com.beltato.xylive.tools.utils.CLog;

public class Live2DAnchorActivity extends BaseLiveActivity implements Live2DAnchorContract.View{
    @Bind(R.id.live_anchor_stream_break)
    TextView liveAnchorStreamBreak;

    @Override
    public void startStream(String imageUrl) {

    }

    @Override
    public void successStream() {

    }

    @Override
    protected BaseLiveContract.Presenter createPresenter() {
        return new Live2DAnchorPresenter(this,this);
    }

    @Override
    protected int getContentView() {
        return R.layout.live_2d_anchor_activity;
    }

    @Override
    protected void onStop() {
        super.onStop();
        ((Live2DAnchorPresenter)mP).onStop();
        CLog.e("Live2DPlayActivity","onStop");
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((Live2DAnchorPresenter)mP).onStart();
        CLog.e("Live2DPlayActivity","onStart");
    }

    @Override
    public void showStreamBreak() {
        // VISIBLE shows the label; hideStreamBreak uses GONE, which also frees its layout space.
        this.liveAnchorStreamBreak.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void hideStreamBreak() {
        this.liveAnchorStreamBreak.setVisibility(android.view.View.GONE);
    }
}
