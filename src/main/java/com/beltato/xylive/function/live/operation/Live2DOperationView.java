/*
 * Runs the operation layer drawn over a live room: the avatar list, anchor details, popularity
 * count, chat and win-message lists, speaker views and the footer buttons. initView inflates the
 * layout and binds the widgets, and initData then creates and subscribes the presenter and sets up
 * the lists, so it must run after initView. bindData and initListener both use objects made in
 * initData. Clicks go to the presenter or, for close and anchor, to the parent presenter set by
 * bindData. The presenter drives the screen through the getters and show/hide methods here.
 * Detaching unsubscribes the presenter and unbinds the views.
 */
package com.beltato.xylive.function.live.operation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyjh.util.ScreenUtil;
import com.cyjh.widget.base.view.BaseView;
import com.cyjh.widget.recyclerview.LoadRecyclerView;
import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.RoomUserInfo;
import com.beltato.xylive.bean.yxmsg.MsgChatInfo;
import com.beltato.xylive.function.live.BaseLiveContract;
import com.beltato.xylive.function.live.operation.chat.LiveRomTypeSpeakerView;
import com.beltato.xylive.function.live.operation.chat.LiveSendMsgView;
import com.beltato.xylive.function.live.operation.gift.speedy.LiveGiftSpeedySendView;
import com.beltato.xylive.tools.utils.Util;
import com.beltato.xylive.ui.adapter.LiveChatListAdapter;
import com.beltato.xylive.ui.adapter.LiveWinMsgListAdapter;
import com.beltato.xylive.ui.adapter.LiveUserListAdapter;
import com.beltato.xylive.ui.widget.WebDialog;

import java.util.List;

/**
 * 直播间操作层View
 * <p>
 * 包含礼物信息列表和聊天信息列表
 * <p>
 */
public class Live2DOperationView extends BaseView implements Live2DOperationContract.View {

    // 点击上面的挂件栏对应的功能入口
    @OnClick({R.id.live_anchor_pic_iv, R.id.live_attention_tv,
            R.id.anchor_mlzs, R.id.footer_btn_msg, R.id.footer_btn_rank,
            R.id.footer_btn_prize, R.id.footer_btn_share, R.id.footer_btn_close
            , R.id.footer_btn_anthor})
    void onClick(View v) {
        // Close and anchor clicks go to mParentP, which is assigned only in bindData, while every
        // other click goes to mP, which is created in initData.
        final int id = v.getId();
        if (id == R.id.live_anchor_pic_iv) {//点击头像进入用户信息
            mP.toUserInfo();
        } else if (id == R.id.live_attention_tv) {//点击加关注
            mP.onAttentionClick();
        } else if (id == R.id.anchor_mlzs) {//点击进入个人信息明礼之声
            mP.onXMClick();
        } else if (id == R.id.footer_btn_msg) {//点击对应的公屏发送消息
            mP.onSendMsgClick();
        } else if (id == R.id.footer_btn_rank) {//点击对应的排行榜
            mP.onRankClick();
        } else if (id == R.id.footer_btn_prize) {//抽奖
            mP.onPrizeClick();
        } else if (id == R.id.footer_btn_share) {//分享
            mP.onShareClick();
        } else if (id == R.id.footer_btn_close) {//关闭
            mParentP.onCloseClick();
        } else if (id == R.id.footer_btn_anthor) {//主播
            mParentP.onAnchorFunc();
        }
    }

    // 顶部头部布局
    @Bind(R.id.live_shot_header)
    RelativeLayout liveHeader;
    /**
     * Its bottom margin is the one value showInput and hideInput change, switching it between 30dp
     * and 60dp.
     */
    @Bind(R.id.tee)
    View tee;
    //直播间人数
    @Bind(R.id.text_onlinenum)
    TextView textOnlinenum;
    //直播间各个用户头像列表
    @Bind(R.id.live_user_view)
    LoadRecyclerView mUserListView;

    // 主播相关信息-----------------------------------------
    // 用户名
    @Bind(R.id.anchor_name)
    TextView anchorName;
    // LV号
    @Bind(R.id.anchor_id)
    TextView anchorId;
    // 关注按钮
    @Bind(R.id.live_attention_tv)
    TextView liveAttentionTv;
    // 明礼之声
    @Bind(R.id.live_anchor_mlzs_tv)
    TextView liveAnchorMlzsTv;
    // 粉丝总数
    @Bind(R.id.live_anchor_num_tv)
    TextView liveAnchorNumTv;

    // 实时人气总数---------
    @Bind(R.id.live_hot_num_tv)
    TextView liveHotNumTv;

    @Bind(R.id.live_hot_tv)
    TextView liveHotTv;
    // 头像
    @Bind(R.id.live_anchor_pic_iv)
    ImageView liveAnchorPicIv;
    // 底部的功能按钮---------------
    @Bind(R.id.footer_btn_msg)
    ImageButton footerBtnMsg;
    @Bind(R.id.footer_btn_rank)
    ImageButton footerBtnRank;
    @Bind(R.id.footer_btn_prize)
    ImageButton footerBtnPrize;
    @Bind(R.id.footer_btn_share)
    ImageButton footerBtnShare;//分享
    @Bind(R.id.footer_btn_close)
    ImageButton footerBtnClose;
    @Bind(R.id.footer_btn_anthor)
    ImageButton footerBtnAnchor;
    //----------------------------------------------------------
    // 公屏信息列表
    @Bind(R.id.live_chat_lv)
    LoadRecyclerView mChatListView;
    // 中奖信息
    @Bind(R.id.live_winmsg_lv)
    LoadRecyclerView liveWinmsgLv;
    // 聊天列表值
    private LiveChatListAdapter mChatUserListAdapter;
    // 中奖信息适配器
    private LiveWinMsgListAdapter mLiveWinMsgListAdapter;
    // 用户信息适配器
    private LiveUserListAdapter mLiveUserListAdapter;
    // 礼物信息
    @Bind(R.id.live_giftmsg_ly)
    ViewGroup liveGiftmsgLy;
    // 喇叭信息---------
    @Bind(R.id.live_speaker_ly)
    LiveRomTypeSpeakerView liveSpeakerLy;
    @Bind(R.id.live_speaker_1_ly)
    LiveRomTypeSpeakerView liveSpeaker1Ly;
    @Bind(R.id.live_speaker_2_ly)
    LiveRomTypeSpeakerView liveSpeaker2Ly;

    // 底部视图栏
    @Bind(R.id.live_footer)
    RelativeLayout liveFooterLy;

    // 头部视图栏
    @Bind(R.id.live_header)
    RelativeLayout liveHeaderLy;

    //快速发送礼物的View,显示连送礼物的视图
    @Bind(R.id.live_gift_speedy_send_view)
    LiveGiftSpeedySendView liveGiftSpeedySendView;

    @Bind(R.id.anchor_info_img)
    RelativeLayout anchorInfoImg;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A finger lift anywhere on this layer closes the send-message dialog, and the super
        // result is still returned so normal touch handling is not consumed here.
        int action = event.getAction();
        if (action==MotionEvent.ACTION_UP) {
            LiveSendMsgView.dismissDialog();
        }
        return super.onTouchEvent(event);
    }

    //-----------------------------------------------------
    private Live2DOperationPresenter mP;
    /**
     * The room-level presenter, handed in through bindData; it stays null until then.
     */
    private BaseLiveContract.Presenter mParentP;

    public Live2DOperationView(Context context) {
        super(context);
    }

    public Live2DOperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * mP must already exist, so this is only valid after initData; the two user lists are passed
     * to the presenter unchanged.
     */
    public void bindData(BaseLiveContract.Presenter mParentP, List<RoomUserInfo> userInfos, List<RoomUserInfo> virtualUserList) {
        this.mParentP = mParentP;
        mP.bindNetWorkData(mParentP, userInfos, virtualUserList);
    }

    /**
     * 初始化VIEW
     */
    @Override
    public void initView() {
        // Inflating with a null root means the layout's own root layout attributes are not
        // applied, and addView gives it default params instead.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.live, null));
        // Binding has to follow the inflate because every @Bind id lives in the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The presenter is built here rather than received through setPresenter, and it subscribes
        // as soon as it exists.
        mP = new Live2DOperationPresenter(this);
        mP.subscribe();

        // The avatar list scrolls horizontally, while the chat and win-message lists below scroll
        // vertically.
        mUserListView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserListView.setLayoutManager(manager);

        mChatListView.setHasFixedSize(true);
        LinearLayoutManager chatManager = new LinearLayoutManager(getContext());
        chatManager.setOrientation(LinearLayoutManager.VERTICAL);
        mChatListView.setLayoutManager(chatManager);

        liveWinmsgLv.setHasFixedSize(true);
        LinearLayoutManager winmsgManager = new LinearLayoutManager(getContext());
        winmsgManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds 2dp of top spacing to every win message except the first, through
        // SpaceItemDecoration.
        liveWinmsgLv.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(getContext(), 2)));
        liveWinmsgLv.setLayoutManager(winmsgManager);

        // Created eagerly because initListener attaches the click listener to this adapter
        // straight away.
        this.mLiveUserListAdapter = new LiveUserListAdapter(getContext());
        mUserListView.setAdapter(mLiveUserListAdapter);
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {
        mLiveUserListAdapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                // Only the tapped position reaches the presenter, which resolves it to a user.
                mP.onUserClick(position);
            }
        });
    }

    @Override
    public void setPresenter(Live2DOperationContract.Presenter presenter) {
    }

    @Override
    public CYJHRecyclerAdapter getUserListAdapter() {
        // A new adapter is made and attached only when none is cached or the list has lost its
        // adapter; otherwise the same instance comes back on every call.
        if (mLiveUserListAdapter == null || mUserListView.getAdapter() == null) {
            this.mLiveUserListAdapter = new LiveUserListAdapter(getContext());
            mUserListView.setAdapter(mLiveUserListAdapter);
        }
        return this.mLiveUserListAdapter;
    }

    @Override
    public RelativeLayout getLiveHeader() {
        return liveHeader;
    }

    @Override
    public CYJHRecyclerAdapter getChatListAdapter() {
        // The chat adapter is created lazily on the first call that finds the chat list without an
        // adapter, and its click listener is attached only at that moment.
        if (mChatListView == null || mChatListView.getAdapter() == null) {
            mChatUserListAdapter = new LiveChatListAdapter(getContext());
            mChatListView.setAdapter(mChatUserListAdapter);
            mChatUserListAdapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
                @Override
                public void onItemClick(View v, int position) {
                    // The item at the clicked position is cast to MsgChatInfo, so the chat data
                    // list must hold only that type or the click throws ClassCastException.
                    mP.chatItemClick((MsgChatInfo) mChatUserListAdapter.getData().get(position));
                }
            });
        }

        return mChatUserListAdapter;
    }

    @Override
    public CYJHRecyclerAdapter getWinMsgListAdapter() {
        // Same lazy pattern as the user adapter: it is rebuilt whenever the cached adapter or the
        // list's adapter is missing.
        if (mLiveWinMsgListAdapter == null || liveWinmsgLv.getAdapter() == null) {
            mLiveWinMsgListAdapter = new LiveWinMsgListAdapter(getContext());
            liveWinmsgLv.setAdapter(mLiveWinMsgListAdapter);
        }
        return mLiveWinMsgListAdapter;
    }

    @Override
    public TextView getTextOnlinenum() {
        return textOnlinenum;
    }

    @Override
    public TextView getAnchorName() {
        return anchorName;
    }

    @Override
    public TextView getAnchorId() {
        return anchorId;
    }

    @Override
    public TextView getLiveAttentionTv() {
        return liveAttentionTv;
    }

    @Override
    public TextView getLiveAnchorMlzsTv() {
        return liveAnchorMlzsTv;
    }

    @Override
    public TextView getLiveAnchorNumTv() {
        return liveAnchorNumTv;
    }

    @Override
    public ImageView getLiveAnchorPicIv() {
        return liveAnchorPicIv;
    }

    @Override
    public RecyclerView getChatRecyclerView() {
        return mChatListView;
    }

    @Override
    public RecyclerView getWinMsgListRecyclerView() {
        return liveWinmsgLv;
    }

    @Override
    public ViewGroup getLiveGiftmsgLy() {
        return liveGiftmsgLy;
    }

    @Override
    public LiveRomTypeSpeakerView getLiveRomTypeSpeakerView() {
        return liveSpeakerLy;
    }

    @Override
    public LiveRomTypeSpeakerView getLiveRomTypeSpeaker1View() {
        return liveSpeaker1Ly;
    }

    @Override
    public LiveRomTypeSpeakerView getLiveRomTypeSpeaker2View() {
        return liveSpeaker2Ly;
    }

    @Override
    public ImageButton getFooterBtnAnchor() {
        return footerBtnAnchor;
    }

    @Override
    public Activity getActivity() {
        // Assumes the view was inflated with an Activity context; any other context makes this
        // cast throw ClassCastException.
        return (Activity) getContext();
    }

    @Override
    public void showHot(int hot) {
        // The number and its label are shown together, so they never show apart.
        liveHotNumTv.setText(String.valueOf(hot));
        liveHotNumTv.setVisibility(VISIBLE);
        liveHotTv.setVisibility(VISIBLE);
    }

    @Override
    public void hideHot() {
        // Hiding also resets the text to 0, so a stale value cannot appear if the views are made
        // visible by other code.
        liveHotNumTv.setText(String.valueOf(0));
        liveHotNumTv.setVisibility(GONE);
        liveHotTv.setVisibility(GONE);
    }

    @Override
    public void hideInput() {
        // Restores the layout to its state with no input showing: 60dp margin, send dialog
        // dismissed, header visible again; showInput is its mirror.
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) tee.getLayoutParams();
        l.bottomMargin = ScreenUtil.dip2px(getContext(), 60f);
        tee.setLayoutParams(l);
        LiveSendMsgView.dismissDialog();
        liveHeaderLy.setVisibility(VISIBLE);
    }

    @Override
    public void showInput() {
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) tee.getLayoutParams();
        // While typing, the margin shrinks to 30dp and the header is hidden.
        l.bottomMargin = ScreenUtil.dip2px(getContext(), 30f);
        tee.setLayoutParams(l);
        liveHeaderLy.setVisibility(GONE);
    }

    @Override
    public void showWebView(String title, String webUrl, String errNetTip) {
        // Opens a dialog built on this view's context and passes the title, page address and the
        // text to show on network failure.
        WebDialog.showDialog(getContext())
                .bind(title,webUrl,errNetTip);
    }

    @Override
    public void setTextOnlinenum(long num) {
        // The resource string must contain one format placeholder, which receives the count after
        // Util.intToString converts it.
        String numStr = BaseApplication.getInstance().getString(R.string.live_on_line_num);
        numStr = String.format(numStr, Util.intToString(num));
        textOnlinenum.setText(numStr);
    }

    /**
     * 更新头部的观看者的标题的位置，避免遮挡关注按钮
     */
    @Override
    public void updateHead() {
        // The avatar list is shifted right by 16dp plus the width of anchorInfoImg; for example,
        // if dip2px gives 32px and the block is 200px wide, leftMargin becomes 232px.
        int marleft = ScreenUtil.dip2px(getContext(), 16);
        // Only the first element, the width, is used from the pair returned by getWH.
        int []wh = Util.getWH(anchorInfoImg);
        int w = wh[0];
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mUserListView.getLayoutParams();
        l.leftMargin = marleft + w;
        mUserListView.setLayoutParams(l);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is unsubscribed before the views are unbound; once ButterKnife unbinds,
        // the bound fields are null and the getters return null.
        mP.unsubscribe();
        ButterKnife.unbind(this);
    }

    /**
     * An inner (non-static) decoration that sets a fixed top offset on items of a RecyclerView.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent
                , RecyclerView.State state) {

            // The first child gets no offset, so the space appears only between items; with three
            // items, positions 1 and 2 each get `space` pixels on top.
            if (parent.getChildPosition(view) != 0)
                outRect.top = space;
        }
    }
}
