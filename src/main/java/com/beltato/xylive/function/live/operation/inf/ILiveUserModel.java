package com.beltato.xylive.function.live.operation.inf;

import com.beltato.xylive.bean.RoomUserInfo;
import com.beltato.xylive.event.Event;

import java.util.List;

import rx.Observable;

/**
 * Source of room member data: periodic refresh, initial list and live enter/exit updates.
 */
public interface ILiveUserModel {
    /**
     * 自动更新直播间人员信息
     *
     * @param roomid  房间id
     * @param timeout 新的设置时间
     * @return
     */
    Observable autoUpdateUserInfos(long roomid, long timeout);

    /**
     * 自动更新直播间人员信息的任务
     *
     * @param roomid
     * @param timeout
     * @return
     */
    Observable autoUpdateUserInfosTask(long roomid, long timeout);

    /**
     * 返回房间人员列表
     *
     * @return
     */
    Observable initUserInfo(List<RoomUserInfo> roomUserInfos);

    /**
     * 退出直播间调用，清理数据
     */
    void onDestroy();

    /**
     * 更新人数信息
     * 有人进入直播间或离开时调用
     */
    void updateUserInfos(Event.MsgLiveUserEnterAndExitEvent info);
}
