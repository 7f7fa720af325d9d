/*
 * Full-width, bottom-aligned, undimmed dialog that hosts one ShipGiftAnimView and relays its end
 * to the model. initView adds the view and starts it right away. When the exit animation ends, the
 * view calls this dialog's outCallBack, which dismisses it; dismiss then recycles the view and
 * calls the outer callback with a null view. setCancelable(false) keeps the back key from closing
 * it, so it ends only through dismiss.
 */
package com.beltato.xylive.function.live.operation.gift.specialgift.ship;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cyjh.util.ScreenUtil;
import com.cyjh.widget.base.dialog.BaseDialog;
import com.beltato.xylive.R;
import com.beltato.xylive.function.live.operation.gift.inf.IGiftAnimCallBack;
import com.beltato.xylive.tools.utils.CLog;

/**
 * 禮物動畫
 */

public class ShipGiftAnimDialog extends BaseDialog  implements IGiftAnimCallBack {

    private ShipGiftAnimView animView;
    private String liverPath;
    private String userPath;
    private IGiftAnimCallBack mGiftAnimCallBack;
    public ShipGiftAnimDialog(Context context, IGiftAnimCallBack callBack,String liverPhotoPath,String userPhotoPath) {
        super(context, R.style.load_MyDialog);
        this.liverPath = liverPhotoPath;
        this.userPath = userPhotoPath;
        mGiftAnimCallBack = callBack;
    }

    @Override
    public void init() {
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            CLog.e("ship","dissmiss回调");
            if(animView!=null){
                animView.recycle();
                animView = null;
            }
            if(mGiftAnimCallBack!=null){

                // The model's outCallBack does not read the view, so null suffices; this call is
                // what lets the model start the next queued gift.
                mGiftAnimCallBack.outCallBack(null);
            }
        }catch (Exception e){
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.live_ship_gift_anim_view);
        LinearLayout baseView = (LinearLayout) findViewById(R.id.shipGiftAnimLayout);

        animView = new ShipGiftAnimView(getContext(),this,liverPath,userPath);
        baseView.addView(animView);
        animView.startAnimation();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initDataBeforView() {
        super.initDataBeforView();
        Window win = getWindow();
        win.getDecorView().setPadding(0,0,0,0);
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        // Zero turns off the dimming behind the dialog.
        lp.dimAmount=0.0f;
        lp.width= ScreenUtil.getCurrentScreenWidth1(getContext());
        win.setAttributes(lp);
        setCancelable(false);
    }

    @Override
    public void inCallBack(View v) {

    }

    @Override
    public void outCallBack(View v) {
        CLog.e("ship","dismiss");
        this.dismiss();
    }
}
