/*
 * Base screen for watching a live stream, implementing the view calls a play presenter makes. It
 * shows the anchor's cover image, scaled to the screen, while the stream loads and hides that
 * image once the stream reports success. When the room cannot be obtained, it closes the open
 * operation dialogs and raises an end panel that swallows every touch, whose button finishes the
 * activity. It also shows or hides an anchor-stepped-out notice on request, and its layout is
 * chosen through getContentView.
 */
package com.beltato.xylive.function.live.play;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyjh.util.ScreenUtil;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.function.live.BaseLiveActivity;
import com.beltato.xylive.function.live.operation.chat.LiveSendMsgView;
import com.beltato.xylive.function.live.operation.gift.LiveGiftView;
import com.beltato.xylive.function.live.operation.share.LiveShareView;
import com.beltato.xylive.function.live.operation.share.shot.LiveShareScreenShotView;
import com.beltato.xylive.function.live.operation.uerinfo.LiveUserInfoView;
import com.beltato.xylive.ui.widget.WebDialog;

public abstract class BasePlayActivity extends BaseLiveActivity implements BasePlayContract.View {

    @Bind(R.id.userendlive_btn)
    TextView userendliveBtn;
    @Bind(R.id.userendlive_ly)
    RelativeLayout userendliveLy;
    @Bind(R.id.live_anchor_step_out)
    TextView liveAnchorStepOut;
    @Bind(R.id.live_2d_stream_loading_iv)
    protected ImageView live2dStreamLoadingIv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The button field is used right after super.onCreate, so it must already be bound by then
        // or this line throws.
        userendliveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.live_2d_play_activity;
    }

    @Override
    public void startStream(String imageUrl) {
        // Loads the cover as a bitmap, sized to the current screen width and height and
        // center-cropped, into a plain target rather than straight into the view, so the result
        // can be checked on arrival.
        Glide.with(this)
                .load(imageUrl)
                .asBitmap()
                .override(ScreenUtil.getCurrentScreenWidth1(BaseApplication.getInstance()), ScreenUtil.getCurrentScreenHeight1(BaseApplication.getInstance()))
                .centerCrop()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The cover is applied only while the loading image is still visible; if
                        // successStream has already hidden it, a late cover is dropped instead of
                        // being drawn over the stream.
                        if (live2dStreamLoadingIv.getVisibility() == View.VISIBLE) {
                            live2dStreamLoadingIv.setImageBitmap(resource);
                        }

                    }
                });
    }


    @Override
    public void obtainLiveFailed() {
        //清除 弹窗
        LiveShareView.dismissDialog();
        // Closes each operation dialog through its own dismissDialog call, so none stays on top of
        // the end panel.
        LiveGiftView.dismissDialog();
        LiveUserInfoView.dismissDialog();
        WebDialog.dismissDialog();
        LiveShareScreenShotView.dismissDialog();
        LiveSendMsgView.dismissDialog();

        // The listener returns true for every event, consuming all touches so nothing behind the
        // panel can be reached once the room has failed.
        userendliveLy.setVisibility(View.VISIBLE);
        userendliveLy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void obtainLiveSuccess() {
        // The function view comes from the parent class and is null-checked, since it may not
        // exist at this point.
        if (live2dFuncView != null) {
            live2dFuncView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void successStream() {
        // Hiding the loading image also makes any cover that arrives later be ignored in
        // startStream.
        if (live2dStreamLoadingIv != null) {
            live2dStreamLoadingIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAnchorStepOut() {
        liveAnchorStepOut.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAnchorStepOut() {
        liveAnchorStepOut.setVisibility(View.GONE);
    }
}
