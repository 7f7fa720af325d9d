/*
 * Groups plain event payload classes as static nested types of Event. Each one receives its data
 * in the constructor and exposes it as public mutable fields, with no behaviour of its own.
 * Several carry nothing and signal by their type alone. Others wrap lists of parsed room messages,
 * user or room beans, or int codes defined inside the class. Nothing here copies lists or checks
 * for null, so receivers see exactly the references the sender passed.
 */
package com.beltato.xylive.event;

import com.beltato.xylive.bean.AdInfo;
import com.beltato.xylive.bean.BaseUserInfo;
import com.beltato.xylive.bean.HotLiveRoomInfo;
import com.beltato.xylive.bean.LiveGiftInfo;
import com.beltato.xylive.bean.LiveUserInfo;
import com.beltato.xylive.bean.RoomUserInfo;
import com.beltato.xylive.bean.request.UpdateUserInfoRequestInfo;
import com.beltato.xylive.bean.yxmsg.MsgBaseInfo;
import com.beltato.xylive.bean.yxmsg.MsgChatInfo;
import com.beltato.xylive.bean.yxmsg.MsgCompelLiveOutInfo;
import com.beltato.xylive.bean.yxmsg.MsgGiftInfo;
import com.beltato.xylive.bean.yxmsg.MsgLiveCloseInfo;
import com.beltato.xylive.bean.yxmsg.MsgSpeakBanInfo;
import com.beltato.xylive.bean.yxmsg.MsgStartInfo;
import com.beltato.xylive.bean.yxmsg.MsgTrumpetInfo;
import com.beltato.xylive.menum.EAnchorBehaviorType;
import com.beltato.xylive.menum.EInputType;
import com.beltato.xylive.menum.EShare;

import java.util.List;

public class Event {


    /**
     * Carries no data; a receiver reacts to its type alone. The same holds for UpdatePresetEvent,
     * CloseLiveEvent and the other empty classes below.
     */
    public static class UpdateNetWorkEvent {

    }

    public static class UpdatePresetEvent {
    }


    public static class CloseLiveEvent {

    }

    /**
     * One class covers every anchor behaviour: the message stays in its base type, and
     * behaviorType tells the cases apart.
     */
    public static class MsgAnchorBehaviorEvent{
        public MsgBaseInfo baseUserInfo;
        public EAnchorBehaviorType behaviorType;
        public MsgAnchorBehaviorEvent(MsgBaseInfo baseUserInfo ,
        EAnchorBehaviorType behaviorType){
            this.baseUserInfo = baseUserInfo;
            this.behaviorType = behaviorType;
        }
    }

    /**
     * Holds a class name only as a plain string, so nothing checks at compile time that it names a
     * real class.
     */
    public static class HideViewEvent{
        public String showClassName;
        public HideViewEvent(String showClassName){
            this.showClassName = showClassName;
        }

    }
    public static class ShowLiveSpeakEvent {
        public BaseUserInfo info;
        public LiveUserInfo liveUserInfo;
        public int speakRange;
        public int speakType;

        /**
         * Stores all four values as given; speakRange and speakType are plain ints with no range
         * check here.
         */
        public ShowLiveSpeakEvent(BaseUserInfo info  , LiveUserInfo liveUserInfo, int speakRange , int speakType) {
            this.info = info;
            this.liveUserInfo = liveUserInfo;
            this.speakRange = speakRange;
            this.speakType = speakType;
        }
    }

    public static class ShowLiveGiftSpeedyEvent{
        public LiveUserInfo liveUserInfo;

        public boolean isAnchor ;

        public LiveGiftInfo info ;

        public BaseUserInfo userInfo ;

        public int giftNum ;

        /**
         * Gathers everything for one quick gift send in a single object; giftNum is stored
         * unchecked, so 0 or negative counts pass through.
         */
        public ShowLiveGiftSpeedyEvent(LiveUserInfo liveUserInfo , boolean isAnchor , LiveGiftInfo info ,BaseUserInfo userInfo, int giftNum){
            this.liveUserInfo = liveUserInfo;

            this.isAnchor = isAnchor;

            this.info = info;

            this.userInfo = userInfo;

            this.giftNum = giftNum;
        }
    }

    /**
     * 输入事件
     */
    public static class InputEvent {
        public EInputType type;

        public InputEvent(EInputType i) {
            type = i;
        }
    }

    /**
     * 关注状态变化的事件
     */
    public static class AttentionEvent {
        public long userId;
        public boolean IsRelation;

        /**
         * The single boolean reports either direction of change for userId. The field is spelled
         * IsRelation with a capital I, unlike the constructor parameter.
         */
        public AttentionEvent(long userId, boolean isRelation) {
            this.userId = userId;
            this.IsRelation = isRelation;
        }
    }

    /** 设置标题 */
    public static class SetTitleEvent {
        public String title;

        public SetTitleEvent(String title) {
            this.title = title;
        }
    }

    /** 登录结果 */
    public static class LoginResultEvent{
        /** 登录成功 */
        public static final int success = 1;
        /** 登录失败 */
        public static final int failed = 2;
        /** 登录取消 */
        public static final int cancel = 3;
        public int resultType;
        /**
         * Accepts any int, not only the three codes above; for example, a 4 is stored as is.
         */
        public LoginResultEvent(int resultType){
            this.resultType = resultType;
        }
    }

    /** 分享事件 */
    public static class ShareEvent{
        /** 分享类型 */
        public EShare type;

        public ShareEvent(EShare type) {
            this.type = type;
        }
    }

    /** 支付结果 */
    public static class PayResultEvent{
        /**
         * The payment result arrives only as a URL string; this class does not parse it.
         */
        public String url;

        public PayResultEvent(String url) {
            this.url = url;
        }
    }

    /** 分享结果的事件 */
    public static class ShareResultEvent{
        /** 分享成功 */
        public static final int success = 1;
        /** 分享失败 */
        public static final int error = 2;
        /** 分享取消 */
        public static final int cancel = 3;
        /**
         * Holds one of the result codes success (1), error (2) or cancel (3).
         */
        public int resultType;
        /**
         * As with LoginResultEvent, any int is accepted and stored without checking it against the
         * three codes.
         */
        public ShareResultEvent(int resultType){
            this.resultType = resultType;
        }
    }

    /**
     * Has the same single boolean as IndexAdIndependenceEvent; the separate types keep the two
     * signals distinct.
     */
    public static class IndexAdEvent{
        public boolean isShow;
        public IndexAdEvent(boolean isShow){
            this.isShow = isShow;
        }
    }
    public static class IndexAdIndependenceEvent{
        public boolean isShow;
        public IndexAdIndependenceEvent(boolean isShow){
            this.isShow = isShow;
        }
    }


    public static class HotListVisibleItemPosEvent {
        public int pos;

        public HotListVisibleItemPosEvent(int pos) {
            this.pos = pos;
        }
    }
    public static class MyInfoChangeSuccessEvent {
        public UpdateUserInfoRequestInfo userInfo;
        public boolean isAvatarChanged; // 头像是否已变更

        /**
         * The avatar change travels as its own flag next to the request object rather than inside
         * it.
         */
        public MyInfoChangeSuccessEvent(UpdateUserInfoRequestInfo userInfo,boolean isAvatarChanged) {
            this.userInfo = userInfo;
            this.isAvatarChanged = isAvatarChanged;
        }
    }

    public static class IndexSearchEvent {
        public String searchText;

        public IndexSearchEvent(String searchText) {
            this.searchText = searchText;
        }
    }


    public static class SearchCityEvent {
        public String keyText;

        public SearchCityEvent(String keyText) {
            this.keyText = keyText;
        }
    }

    /**
     * radioIndex is a raw position; the codes it maps to are not defined here.
     */
    public static class SearchHotCitySwitchEvent {
        public int radioIndex;

        public SearchHotCitySwitchEvent(int radioIndex) {
            this.radioIndex = radioIndex;
        }
    }

    public static class SearchUserRecommendLiverEvent {
        public HotLiveRoomInfo recommendLiver;

        public SearchUserRecommendLiverEvent(HotLiveRoomInfo recommendLiver) {
            this.recommendLiver = recommendLiver;
        }
    }

    public static class SearchCityTextEmptyEvent {

    }

    public static class SearchCityArrayEvent {
        public String[] cities;

        /**
         * Keeps the caller's array itself, so later changes to that array show up in the event.
         */
        public SearchCityArrayEvent(String[] cities) {
            this.cities = cities;
        }
    }

    public static class SearchActivityFragmentRefreshEvent {

    }

    public static class SearchFollowEvent {
        public String keyText;

        public SearchFollowEvent(String keyText) {
            this.keyText = keyText;
        }
    }


    public static class InitDnsSuccessEvent {
    }


    public static class InnerViewPagerTouched {
    }

    public static class SearchUserEvent {
        public String keyText;

        public SearchUserEvent(String keyText) {
            this.keyText = keyText;
        }


    }

    public static class NearbyListFilterEvent {
        /**
         * filterType is a plain int whose allowed values are not defined in this class.
         */
        public int filterType;

        public NearbyListFilterEvent(int filterType) {
            this.filterType = filterType;
        }
    }

    public static class AdUpdate {
        public List<AdInfo> list;

        /**
         * The list is kept by reference; a null or empty list is stored as is.
         */
        public AdUpdate( List<AdInfo> list) {
            this.list = list;
        }
    }

    public static class MsgChatInfoEvent {
        public List<MsgChatInfo> chatInfos;

        public MsgChatInfoEvent( List<MsgChatInfo> chatInfos  ) {
            this.chatInfos = chatInfos;
        }
    }

    public static class MsgCompelInfoEvent {
        public MsgCompelLiveOutInfo info;

        public MsgCompelInfoEvent(MsgCompelLiveOutInfo info) {
            this.info = info;
        }
    }

    public static class MsgLiveUserEnterAndExitEvent {
        public List<RoomUserInfo> userInfos;
        public List<RoomUserInfo> removeUserInfos;

        /**
         * Carries additions and removals together, so one event can apply both changes from a
         * single batch.
         */
        public MsgLiveUserEnterAndExitEvent(List<RoomUserInfo> userInfos ,List<RoomUserInfo> removeUserInfos) {
            this.userInfos = userInfos;
            this.removeUserInfos = removeUserInfos;
        }
    }

    public static class LiveAnchorExitRoom {

        public LiveAnchorExitRoom() {



        }
    }

    public static class MsgGiftEvent {
        public List<MsgGiftInfo> msgGiftInfo;

        public MsgGiftEvent(List<MsgGiftInfo> msgGiftInfo) {
            this.msgGiftInfo = msgGiftInfo;
        }
    }

    public static class MsgTrumpetEvent {
        public List< MsgTrumpetInfo> trumpetInfos;

        public MsgTrumpetEvent(List< MsgTrumpetInfo> trumpetInfos) {
            this.trumpetInfos = trumpetInfos;
        }
    }

    public static class MsgSpeakBanEvent {
        public MsgSpeakBanInfo banInfo ;
        public MsgSpeakBanInfo unBanInfo ;

        /**
         * Both references are stored as given; nothing here requires either of them to be
         * non-null.
         */
        public MsgSpeakBanEvent(MsgSpeakBanInfo banInfo  , MsgSpeakBanInfo unBanInfo ) {
            this.banInfo = banInfo;
            this.unBanInfo = unBanInfo;
        }
    }

    public static class MsgReceiveStartEvent {
        public List<MsgStartInfo> info;

        public MsgReceiveStartEvent(List<MsgStartInfo> info) {
            this.info = info;
        }
    }

    public static class Live2DStreamStatus {

        public Live2DStreamStatus() {
        }
    }

    public static class MsgLiveExitEvent {
        public boolean isError;
        public MsgLiveCloseInfo info ;
        /**
         * isError travels with the close message, so one class covers both a normal close and an
         * error close.
         */
        public MsgLiveExitEvent(MsgLiveCloseInfo info , boolean isError) {
            this.info = info;
            this.isError = isError;

        }
    }

    public static class MsgPrizeEvent {
        public List<MsgGiftInfo> info;

        /**
         * Reuses MsgGiftInfo as its element type; only the event class separates prizes from the
         * gifts carried by MsgGiftEvent.
         */
        public MsgPrizeEvent(List<MsgGiftInfo> info) {
            this.info = info;
        }
    }

}
