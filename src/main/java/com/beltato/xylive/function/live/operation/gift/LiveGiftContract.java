/*
 * Declares the two interfaces that connect the gift dialog's presenter and view. The presenter
 * offers the send and top-up actions. The view supplies pages, tab items, the ViewPager and a
 * Context, and takes text for the explanation, balance, recipient name and submit button.
 */
package com.beltato.xylive.function.live.operation.gift;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.cyjh.widget.base.IBasePresenter;
import com.cyjh.widget.base.IBaseView;

public interface LiveGiftContract {
    interface Presenter extends IBasePresenter {
        /**
         * 提交
         */
        void submitGift();

        /**
         * 点击去充值
         */
        void toPlay();
    }


    interface View extends IBaseView<Presenter> {

        /**
         * TabItem ，返回Tab选项的View
         */
        android.view.View getTabItemView();

        /**
         * 获得礼物列表的RecyclerView
         */
        LiveGiftRecyclerView getGiftRecyclerView();

        /**
         * 设置礼物说明的内容
         */
        void setLiveGiftExplainTv(String strExplain);

        /**
         * 总钱数
         * @param money
         */
        void setLiveTotalMoneyTv(long money);

        /**
         * Shows the recipient's name, which the presenter takes from the user passed to load.
         */
        void setUserNameTv(String userName);

        /**
         * Sets the submit button text, which the presenter switches between a send label and a
         * go-pay label.
         */
        void setSumbitTv(String content);

        ViewPager getViewPager();

        Context getMyContext();
    }
}
