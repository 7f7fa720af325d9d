/*
 * Contract for a model that takes in one gift message at a time.
 */
package com.beltato.xylive.function.live.operation.gift.inf;

import com.beltato.xylive.bean.yxmsg.MsgGiftInfo;

/**
 * 礼物动画
 */

public interface IGiftAnimationModel {
    void addGiftInfo(MsgGiftInfo giftInfo);
}
