/*
 * Defines the live room operation overlay. The view exposes its widgets, list adapters and show or
 * hide actions so the presenter can drive them. The presenter handles the overlay's clicks and
 * receives room data through bindNetWorkData. The model supplies a live data Observable for the
 * presenter to subscribe to.
 */
package com.beltato.xylive.function.live.operation;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyjh.widget.base.IBasePresenter;
import com.cyjh.widget.base.IBaseView;
import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.bean.RoomUserInfo;
import com.beltato.xylive.bean.yxmsg.MsgChatInfo;
import com.beltato.xylive.bean.yxmsg.MsgTrumpetInfo;
import com.beltato.xylive.function.live.BaseLiveContract;
import com.beltato.xylive.function.live.operation.chat.LiveRomTypeSpeakerView;

import java.util.List;

import rx.Observable;

public interface Live2DOperationContract {
    interface View extends IBaseView<Presenter> {
        ImageButton getFooterBtnAnchor();//主播
        TextView getAnchorName();//主播名字
        TextView getAnchorId();//主播ID
        TextView getTextOnlinenum();//在线人数
        RecyclerView getChatRecyclerView();
        RecyclerView getWinMsgListRecyclerView();
        ImageView getLiveAnchorPicIv();
        TextView getLiveAnchorNumTv(); // 认证编号
        TextView getLiveAnchorMlzsTv();//  魅力/知识
        TextView getLiveAttentionTv();//  关注

        ViewGroup getLiveGiftmsgLy();//礼物总布局
        /**
         * The chat, win message and user lists each have a getter for their adapter, so the
         * presenter can update the list contents without holding the adapters itself.
         */
        CYJHRecyclerAdapter getChatListAdapter();
        CYJHRecyclerAdapter getWinMsgListAdapter();
        CYJHRecyclerAdapter getUserListAdapter();
        LiveRomTypeSpeakerView getLiveRomTypeSpeakerView();// 礼物布局
        LiveRomTypeSpeakerView getLiveRomTypeSpeaker1View();// 内容布局
        LiveRomTypeSpeakerView getLiveRomTypeSpeaker2View();// 内容布局

        Activity getActivity();
        RelativeLayout getLiveHeader();
        void showInput();
        void hideInput();
        void updateHead();
        void setTextOnlinenum(long num);
        void showWebView(String path, String url, String userName); // 打开Web页面
        void showHot(int type);
        void hideHot();
    }

    /**
     * Because Presenter extends this interface, whoever holds the presenter can read the current
     * trumpet message from it.
     */
    interface IMsgTrumpetInfo {
        MsgTrumpetInfo getTrumpetInfo();
    }

    interface Presenter extends IBasePresenter ,IMsgTrumpetInfo{
        void onCloseClick();
        void onAttentionClick();
        void onRankClick();
        void onShareClick();
        void onSendMsgClick();
        void onPrizeClick();
        void onXMClick();
        void toUserInfo();
        void onUserClick(int position);
        void chatItemClick(MsgChatInfo info);

        /**
         * Takes the outer live presenter together with the room user list and the management list,
         * so this presenter can share that state instead of loading it again.
         */
        void bindNetWorkData(BaseLiveContract.Presenter mPresenter, List<RoomUserInfo> userInfos, List<RoomUserInfo> managementInfos);
    }

    interface Model {
        /**
         * Returns a raw Observable, so subscribers have to cast each item themselves.
         */
        Observable loadGetLiveDataTask(long liveid, long userId);
    }
}
