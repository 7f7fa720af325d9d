/*
 * A plain holder, not Parcelable, that groups incoming room messages by kind. The lists start
 * empty so callers can add to them at once, while the single-message fields start null and
 * updatePreset starts false until they are set.
 */
package com.beltato.xylive.bean.yxmsg;

import com.beltato.xylive.bean.RoomUserInfo;

import java.util.ArrayList;
import java.util.List;

public class MsgListInfo {
    /**
     * Each list is created on construction, so a new instance returns empty lists rather than
     * null.
     */
    public List<MsgChatInfo> chatInfos = new ArrayList<>();
    public List<MsgGiftInfo> prizeInfos = new ArrayList<>();
    public List<MsgGiftInfo> giftInfos = new ArrayList<>();
    public List<RoomUserInfo> userInfos = new ArrayList<>();
    public List<RoomUserInfo> removeUserInfos = new ArrayList<>();
    public List<MsgTrumpetInfo> trumpetInfos = new ArrayList<>();
    public boolean updatePreset;
    public List<MsgStartInfo> startInfos = new ArrayList<>();
    //3= 用户下线(8短线)
    public MsgBaseInfo mAnchorStepOutInfo;
    //主播下线(退出)
    public MsgLiveCloseInfo liveExit;
    //1= 明星上线(3.7短线)
    public MsgBaseInfo mAnchorComeBackInfo;
    //12= 用户下线无音频
    public MsgLiveCloseInfo liveErrorExit;
    //9= 黑名单禁言剩余喊话次数
    public MsgSpeakBanInfo unSpeakBanInfo;
    //10=  普通  禁言
    public MsgSpeakBanInfo speakBanInfo;
    //13直播间异常结束时推送本房间异地登陆
    public MsgCompelLiveOutInfo compelInfo;

}
