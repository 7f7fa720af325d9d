/*
 * Plays the yacht gift over two moving wave layers. Every constructor inflates the layout, binds
 * the views and starts both waves, which run until recycle. startAnimation then drives the boat:
 * shipIn for 1.5 s, then the heart frame animation with both avatars shown, then shipOut for 1.2
 * s, whose end recycles the waves and calls mCallBack.outCallBack. Unbinding on detach nulls the
 * bound fields, and each later listener step checks ivGiftShipLoveBg first. Only the four-argument
 * constructor sets mCallBack, so views made from XML never report their end.
 */
package com.beltato.xylive.function.live.operation.gift.specialgift.ship;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltato.xylive.R;
import com.beltato.xylive.function.live.operation.gift.inf.IGiftAnimCallBack;
import com.beltato.xylive.tools.glide.GlideManager;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.widget.ui.RoundedImageView;

/**
 * 游艇礼物view
 */

public class ShipGiftAnimView extends RelativeLayout {

    @Bind(R.id.gift_special_ship_wave_iv)
    WaveView ivGiftShipWave;
    @Bind(R.id.gift_special_ship_wave_iv2)
    WaveView ivGiftShipWave2;
    @Bind(R.id.gift_special_ship_iv)
    ImageView ivGiftShipBoat;
    @Bind(R.id.gift_special_ship_love_iv)
    ImageView ivGiftShipLoveBg;
    @Bind(R.id.liverPhoto)
    RoundedImageView liverPhoto;
    @Bind(R.id.userPhoto)
    RoundedImageView userPhoto;
    @Bind(R.id.gift_special_avatar_layout)
    LinearLayout avatarLayout;
    /**
     * These helpers drive the two wave layers; they are created in initView and cancelled only by
     * recycle.
     */
    private WaveHelper waveHelper;
    private WaveHelper waveHelper2;
    private IGiftAnimCallBack mCallBack;
    private String liverPath;
    /**
     * Built fresh in each startAnimation and cleared once the frame sequence finishes.
     */
    private MyAnimationDrawable myAnimationDrawable;
    private String userPath;

    public ShipGiftAnimView(Context context,IGiftAnimCallBack callBack,String liverPhotoPath,String userPhotoPath) {
        super(context);
        mCallBack = callBack;
        liverPath = liverPhotoPath;
        userPath = userPhotoPath;
        initView();
    }

    public ShipGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShipGiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.gift_special_ship_view, this, true);
        ButterKnife.bind(this);
        // parseColor reads #AARRGGBB, so this layer is about half opaque; each layer sets one of
        // setWaveColor's two colour arguments and leaves the other 0.
        ivGiftShipWave.setWaveColor(Color.parseColor("#7F4DDAFF"), 0);
        ivGiftShipWave.setShapeType(WaveView.ShapeType.SQUARE);
        ivGiftShipWave.setBorder(0, 0);
        ivGiftShipWave.setWaveLengthRatio(0.5f);
        waveHelper=new WaveHelper(ivGiftShipWave);
        waveHelper.initAnimation(5000,0.85f,0.1f);
        waveHelper.start();


        // Alpha 0x21 makes this layer much fainter, about 13% opaque.
        ivGiftShipWave2.setWaveColor(0,Color.parseColor("#21B2F0FF"));
        ivGiftShipWave2.setShapeType(WaveView.ShapeType.SQUARE);
        ivGiftShipWave2.setBorder(0, 0);
        ivGiftShipWave2.setWaveLengthRatio(0.5f);
        waveHelper2=new WaveHelper(ivGiftShipWave2);
        waveHelper2.initAnimation(8000,0.9f,0.05f);
        waveHelper2.start();

    }

    public void startAnimation(){
        ShipGiftAnim shipGiftAnim=new ShipGiftAnim();
        ObjectAnimator shipInAnimator = shipGiftAnim.shipIn(getContext(),ivGiftShipBoat);
        final ObjectAnimator shipOutAnimator = shipGiftAnim.shipOut(getContext(),ivGiftShipBoat);
        myAnimationDrawable=new MyAnimationDrawable();
        shipInAnimator.start();
        shipInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (ivGiftShipLoveBg == null) {
                    return;// detached and unbound: the ship plays no further
                }
                ivGiftShipLoveBg.setVisibility(VISIBLE);
                // The avatars are loaded only once the boat has arrived, with default_viewer_photo
                // passed as the fallback image.
                GlideManager.glide(getContext(),liverPhoto,liverPath,R.drawable.default_viewer_photo);
                GlideManager.glide(getContext(),userPhoto,userPath,R.drawable.default_viewer_photo);
                liverPhoto.setVisibility(VISIBLE);
                userPhoto.setVisibility(VISIBLE);
                // Plays the heart frames on ivGiftShipLoveBg; the second Runnable is where the
                // sequence continues on to the exit.
                myAnimationDrawable.animateRawManuallyFromXML(R.drawable.gift_special_ship_love,ivGiftShipLoveBg,new Runnable() {
                    @Override
                    public void run() {
                        CLog.e("anim","start");
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        CLog.e("anim","stop");
                        if (ivGiftShipLoveBg == null) {
                            return;// detached and unbound: the ship plays no further
                        }
                        ivGiftShipLoveBg.setVisibility(GONE);
                        // INVISIBLE keeps the avatars' space in the layout, while the heart is set
                        // GONE.
                        liverPhoto.setVisibility(INVISIBLE);
                        userPhoto.setVisibility(INVISIBLE);
                        shipOutAnimator.start();
                        // Nothing holds the finished drawable after this; the next startAnimation
                        // makes a new one.
                        myAnimationDrawable=null;

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        shipOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (ivGiftShipLoveBg == null) {
                    return;// detached and unbound: the ship plays no further
                }
                // The waves stop here first. With the dialog as mCallBack, the call that follows
                // dismisses it, which recycles once more and leads to detach and unbind.
                ShipGiftAnimView.this.recycle();
                if(mCallBack!=null){
                    mCallBack.outCallBack(ShipGiftAnimView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    public void recycle(){
        // Reached from the exit end, from onDetachedFromWindow and from the dialog's dismiss, so
        // it can run several times for one gift.
        waveHelper.cancel();
        waveHelper2.cancel();
        // This only requests a collection; the runtime may ignore it.
        System.gc();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycle();
        // Clears the bound view fields; the animation callbacks that come later find them null
        // and stop there.
        ButterKnife.unbind(this);
    }

}
