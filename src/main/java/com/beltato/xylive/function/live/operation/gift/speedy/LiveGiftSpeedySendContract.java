/*
 * Pairs a view that hands out the gift image, the progress timer widget, the gift-count label and
 * a Context with a presenter whose one extra action is sending a gift. The presenter reads and
 * updates those widgets through these getters instead of holding them itself.
 */
package com.beltato.xylive.function.live.operation.gift.speedy;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyjh.widget.base.IBasePresenter;
import com.cyjh.widget.base.IBaseView;

public interface LiveGiftSpeedySendContract {
    interface View extends IBaseView<Presenter>{

        /**
         * 获取到礼物的图片显示控件
         */
        ImageView getGiftPic();

        /**
         * 获取到进度条计时控件
         */
        LiveGiftSpeedRoomView getTimePro();

        /**
         * 获取到Context
         */
        Context getMyContext();

        /**
         * 获取到礼物个数显示控件
         */
        TextView getLiveSpeedSendPrizeNumTv();
    }

    interface Presenter extends IBasePresenter{

        /**
         * 发送礼物
         */
        void sendGift();
    }
}
