/*
 * Queues incoming special gifts and shows them one dialog at a time. After register, EventBus
 * delivers msgGiftEvent on the main thread. It keeps only gifts whose GiftEt differs from E_NON
 * and, when nothing is showing, posts a delayed start message. The handler then reads a queued
 * gift and opens a ShipGiftAnimDialog with this model as its callback. When that dialog closes it
 * calls outCallBack, which either clears isShow or posts the next start, so isShow is what keeps
 * two dialogs from overlapping.
 */
package com.beltato.xylive.function.live.operation.gift.specialgift.ship;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beltato.xylive.bean.yxmsg.MsgGiftInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.function.live.operation.gift.inf.IGiftAnimCallBack;
import com.beltato.xylive.menum.EGiftSpecialType;
import com.beltato.xylive.tools.queue.QueueHelp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * 特殊礼物
 */
public class LiveSpecialGiftModel implements IGiftAnimCallBack {

    private QueueHelp mGiftQueueHelp;
    /**
     * True from the moment a start message is posted until the dialog it opens closes; while it is
     * true, new events only enqueue.
     */
    private boolean isShow;

    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MsgGiftInfo giftInfo = (MsgGiftInfo) mGiftQueueHelp.getMessage();
            showGift(mActivity,giftInfo);
        }
    };
    private Activity mActivity;
    private ShipGiftAnimDialog shipGiftAnimDialog;
    public void showGift(Context context,MsgGiftInfo msgGiftInfo){
        try {
            // Url goes to the liver photo slot and Rurl to the user photo slot.
            shipGiftAnimDialog = new ShipGiftAnimDialog(context,this,msgGiftInfo.Url,msgGiftInfo.Rurl);
            shipGiftAnimDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public LiveSpecialGiftModel(Activity activity) {
        mActivity=activity;
        mGiftQueueHelp=new QueueHelp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgGiftEvent(Event.MsgGiftEvent event){

        for (MsgGiftInfo msgGiftInfo:event.msgGiftInfo){
            if(msgGiftInfo.GiftEt!= EGiftSpecialType.E_NON.getIntValue()){
                mGiftQueueHelp.putMessage(msgGiftInfo);
            }
        }
        if(!mGiftQueueHelp.isEmpty()&&!isShow){
            isShow=true;
            // Example: an event with three gifts, two of them special, arriving while nothing is
            // showing, queues both and posts one message; the second gift waits until the first
            // dialog closes.
            mHandler.sendEmptyMessageDelayed(10001,1000);
        }
    }
    public void register(){
        EventBus.getDefault().register(this);
    }
    /**
     * Unsubscribes, closes a showing dialog, whose dismiss calls outCallBack again, and then drops
     * any pending start message, the one that outCallBack posts included.
     */
    public void unregister(){
        EventBus.getDefault().unregister(this);
        if(shipGiftAnimDialog!=null&&shipGiftAnimDialog.isShowing()){
            shipGiftAnimDialog.dismiss();
        }
        if(mHandler!=null){
            mHandler.removeMessages(10001);
        }
    }
    @Override
    public void inCallBack(View v) {

    }

    @Override
    public void outCallBack(View v) {
        isShow=false;
        if(!mGiftQueueHelp.isEmpty()){
            isShow = true;
            mHandler.sendEmptyMessageDelayed(10001,1000);
        }
    }
}
