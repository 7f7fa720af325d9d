/*
 * Fills the end-of-live screen from a LiveRoomCloseResultInfo carried in the Intent and closes
 * that screen on request. The view must also be an Activity, because close casts it.
 */
package com.beltato.xylive.presenter;

import android.app.Activity;
import android.content.Intent;

import com.beltato.xylive.bean.respone.LiveRoomCloseResultInfo;
import com.beltato.xylive.ui.inf.ILiveAnchorEndView;

/**
 * 主播结束直播时
 */
public class LiveAnchorEndPresenter {
    /**
     * Cast to Activity in close, so the implementation must be one.
     */
    private ILiveAnchorEndView mView;


    public LiveAnchorEndPresenter(ILiveAnchorEndView iLiveAnchorEndView) {
        mView = iLiveAnchorEndView;

    }

    /**
     * 关闭页面
     */
    public void close(){
        ((Activity)mView).finish();
    }


    /**
     * 绑定要显示的数据
     */
    public void bindView(Intent intent){
        try {
            // The extra is looked up by the class's simple name, so the sender must put it under
            // that key.
            LiveRoomCloseResultInfo resultInfo = intent.getParcelableExtra(LiveRoomCloseResultInfo.class.getSimpleName());
            if (resultInfo != null) {

                // Each figure is shown with String.valueOf. With no extra the fields keep their
                // text, and exceptions are only printed.
                mView.getEndliveMlNum().setText(String.valueOf(resultInfo.LiveCharm));
                mView.getEndliveShareNum().setText(String.valueOf(resultInfo.LiveShare));
                mView.getEndliveTimeNum().setText(String.valueOf(resultInfo.LiveTime));
                mView.getEndliveTotalNum().setText(String.valueOf(resultInfo.LivePopularity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
