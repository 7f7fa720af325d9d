/*
 * Keeps a live room's audience as two lists, ordinary users and virtual users, capped at the
 * preset UserCount, with ordinary users sorted by level. initUserInfo replaces both lists from a
 * server list and clears the init flag. It is called directly or from the HTTP refresh in
 * autoUpdateUserInfos (periodic) and autoUpdateUserInfosTask (one-shot). Enter and exit events go
 * to a background UserInfoThread, which batches them, merges them through updateUser and posts the
 * list to the caller's Handler. Both lists are guarded by this object's monitor because the io
 * scheduler and the worker thread both touch them.
 */
package com.beltato.xylive.function.live.operation;

import android.os.Handler;
import android.os.Message;

import com.beltato.xylive.bean.RoomUserInfo;
import com.beltato.xylive.bean.respone.LiveRoomEnterResultInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.function.live.operation.inf.ILiveUserModel;
import com.beltato.xylive.menum.EUserType;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.preset.PresetManager;
import com.beltato.xylive.tools.utils.CLog;
import com.beltato.xylive.tools.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveUserModel implements ILiveUserModel {

    /**
     * Stays true until initUserInfo has run once; while true, updateUser skips merging and returns
     * null.
     */
    private boolean init = true;
    private UserInfoThread mUserInfoThread;

    private List<RoomUserInfo> mPersonInfos;// 用户
    private List<RoomUserInfo> mVirtualUserInfos;// 虚拟用户

    /**
     * 60,000 ms, so the periodic refresh first fires one minute after subscription and then once a
     * minute.
     */
    private static final int AUTO_UPDATE_USER_INTERVAL_TIME = 1000 * 60;//用户自动更新时间间隔


    /**
     * The worker thread starts at once and keeps running until onDestroy is called.
     */
    public LiveUserModel(Handler mCallBackHandler) {
        mPersonInfos = new ArrayList<>();
        mVirtualUserInfos = new ArrayList<>();
        mUserInfoThread = new UserInfoThread(mCallBackHandler);
        mUserInfoThread.start();
    }

    @Override
    public void updateUserInfos(final Event.MsgLiveUserEnterAndExitEvent enterAndExitEvent) {
        // Only queues the event, so the caller returns at once; the worker thread does the merge
        // later.
        mUserInfoThread.putMsgQueue(enterAndExitEvent.removeUserInfos, enterAndExitEvent.userInfos);
    }

    /**
     * 初始化用户信息，用户和虚拟用户在两个不同的集合
     */
    @Override
    public Observable initUserInfo(final List<RoomUserInfo> userInfos) {
        // Nothing runs until subscription, and the work then runs on the io scheduler.
        return Observable
                .create(new Observable.OnSubscribe<List<RoomUserInfo>>() {
                    @Override
                    public void call(Subscriber<? super List<RoomUserInfo>> subscriber) {
                        // The lists are shared with the worker thread's updateUser, so both hold
                        // this model's monitor while they change them.
                        synchronized (LiveUserModel.this) {
                            mPersonInfos.clear();
                            mVirtualUserInfos.clear();
                            // Splits at the first virtual entry and treats everything from there
                            // on as virtual. For example, types [normal, normal, virtual, normal]
                            // give split 2: the first two go to mPersonInfos and the last two to
                            // mVirtualUserInfos.
                            int virtualStartPosition = -1;// 虚拟用户开始位置
                            int size = userInfos.size();
                            for (int i = 0; i < size; i++) {
                                if (userInfos.get(i).UserType == EUserType.E_VIRTUAL.getIntValue()) {
                                    virtualStartPosition = i;
                                    break;
                                }
                            }
                            if (virtualStartPosition == -1) {
                                mPersonInfos.addAll(userInfos);
                                // This branch emits a copy of the person list; the other branch
                                // emits the caller's own list.
                                subscriber.onNext(new ArrayList<>(mPersonInfos));
                            } else {
                                mPersonInfos.addAll(userInfos.subList(0, virtualStartPosition));
                                // 该位置为本次数据请求返回的数据集中
                                // 普通用户合和虚拟用户分隔位置。
                                if (size > virtualStartPosition) {// 防止集合溢出，已请求得到的数据不够服务器提供的数量
                                    mVirtualUserInfos.addAll(userInfos.subList(virtualStartPosition, size));
                                }
                                subscriber.onNext(userInfos);
                            }
                            init = false;
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Only building the Observable is synchronized here; the deferred updateUser call takes the
     * monitor itself when it runs on io.
     */
    public synchronized Observable updateUserObservable(final Event.MsgLiveUserEnterAndExitEvent event) {
        return Observable
                .just(event)
                .map(new Func1<Event.MsgLiveUserEnterAndExitEvent, List<RoomUserInfo>>() {
                    @Override
                    public List<RoomUserInfo> call(Event.MsgLiveUserEnterAndExitEvent event) {
                        return updateUser(event.removeUserInfos, event.userInfos);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Exits are applied before entries, so a user who both leaves and enters in one batch stays
     * listed. Virtual users are appended only while ordinary users are below the cap, and the
     * combined list is then trimmed. For example, with a cap of 50, 45 persons and 10 virtual
     * users make 55, which is cut to 50 and keeps 5 virtual users. Trimming acts on the fresh
     * result list, so mVirtualUserInfos itself is untouched.
     */
    public synchronized List<RoomUserInfo> updateUser(List<RoomUserInfo> removedUserInfos, List<RoomUserInfo> userInfos) {
        List<RoomUserInfo> resultInfos = null;
        if (!init) {
            CLog.e("LiveUserModel", "updateUserObservable=" + Thread.currentThread().getName());
            resultInfos = new ArrayList<>();
            int maxUserNumber = PresetManager.getInstance().getLiveSetting().UserCount;// 最大用户数量
            updateUserListForExit(removedUserInfos);
            updateUserListForEnter(userInfos);
            resultInfos.addAll(mPersonInfos);
            if (resultInfos.size() < maxUserNumber) {
                resultInfos.addAll(mVirtualUserInfos);
            }
            resultInfos = removeUserInfos(resultInfos, maxUserNumber);
        }
        return resultInfos;
    }

    /**
     * 用户离开，移除用户列表
     */
    private void updateUserListForExit(List<RoomUserInfo> removedUserInfos) {
        // Only ordinary users are removed here; virtual users in removedUserInfos stay listed.
        if (!Util.isCollectionEmpty(removedUserInfos)) {
            for (RoomUserInfo removedUserInfo : removedUserInfos) {
                // Matching uses RoomUserInfo.equals, and List.remove drops only the first match.
                mPersonInfos.remove(removedUserInfo);
            }
        }
    }

    /**
     * 用户进入，按照用户等级进行排序
     */
    private void updateUserListForEnter(List<RoomUserInfo> userInfos) {
        int maxUserNumber = PresetManager.getInstance().getLiveSetting().UserCount;// 最大用户数量
        if (!Util.isCollectionEmpty(userInfos)) {
            for (RoomUserInfo info : userInfos) {
                if (info.UserType == EUserType.E_VIRTUAL.getIntValue()) {
                    // Removing before inserting moves a re-entering user to the front instead of
                    // listing them twice.
                    mVirtualUserInfos.remove(info);
                    mVirtualUserInfos.add(0, info);// 把新进入的虚拟用户放在第一个
                } else {
                    mPersonInfos.remove(info);// 先移除
                    mPersonInfos.add(0, info);// 把新进入的用户放在第一个
                }
            }

            // 排序
            Collections.sort(mPersonInfos, new UserEnterComparator());
            // Collections.sort is stable and new entrants sit at the front, so among equal levels
            // the newest come first; trimming from the tail then drops the lowest levels. The
            // virtual list is never trimmed here.
            mPersonInfos = removeUserInfos(mPersonInfos, maxUserNumber);
        }
    }

    /**
     * @param infos 用户列表
     * @return 移除超出最大值之外的用户
     */
    private List<RoomUserInfo> removeUserInfos(final List<RoomUserInfo> infos, int maxUserNumber) {
        // Trims in place from the tail and returns the same list. For example, size 12 with a cap
        // of 10 removes indexes 11 and 10.
        int size = infos.size();
        if (size > maxUserNumber) {
            for (int i = size; i > PresetManager.getInstance().getLiveSetting().UserCount; i--) {
                infos.remove(i - 1);
            }
        }
        return infos;
    }

    @Override
    public Observable autoUpdateUserInfos(final long liveId, final long userId) {
        // Data is cast to LiveRoomEnterResultInfo, and each response replaces both lists through
        // initUserInfo.
        return Observable
                .interval(AUTO_UPDATE_USER_INTERVAL_TIME, AUTO_UPDATE_USER_INTERVAL_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Long, Observable<ResultInfo>>() {
                    @Override
                    public Observable<ResultInfo> call(Long aLong) {
                        try {
                            CLog.e(Live2DOperationPresenter.class.getSimpleName(), "用户刷新开始");
                            // A failed request skips this refresh only; the next one still runs.
                            return HttpUtil.getLiveOnlineUser(liveId, userId).onErrorResumeNext(Observable.<ResultInfo>empty());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A throw while building the request, unlike a failed response, ends
                            // the whole interval stream with an error.
                            return Observable.error(new Exception());
                        }
                    }
                })
                .flatMap(new Func1<ResultInfo, Observable<List<RoomUserInfo>>>() {// 拿到用户信息、初始化用户信息
                    @Override
                    public Observable<List<RoomUserInfo>> call(ResultInfo resultInfo) {
                        CLog.e(Live2DOperationPresenter.class.getSimpleName(), "用户刷新信拿到");
                        LiveRoomEnterResultInfo roomEnterResultInfo = (LiveRoomEnterResultInfo) resultInfo.Data;
                        return initUserInfo(roomEnterResultInfo.UserList);
                    }
                });
    }

    @Override
    public Observable autoUpdateUserInfosTask(long liveId, long userId) {
        // Emits once, so exactly one request is made; unlike autoUpdateUserInfos, an error
        // response reaches the subscriber.
        return Observable.just("")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<ResultInfo>>() {
                    @Override
                    public Observable<ResultInfo> call(String s) {
                        Observable<ResultInfo> observable;
                        try {
                            CLog.e(Live2DOperationPresenter.class.getSimpleName(), "用户刷新开始");
                            observable = HttpUtil.getLiveOnlineUser(liveId, userId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            observable = Observable.error(new Exception());
                        }
                        return observable;
                    }
                })
                .flatMap(new Func1<ResultInfo, Observable<List<RoomUserInfo>>>() {// 拿到用户信息、初始化用户信息
                    @Override
                    public Observable<List<RoomUserInfo>> call(ResultInfo resultInfo) {
                        CLog.e(Live2DOperationPresenter.class.getSimpleName(), "用户刷新信拿到");
                        LiveRoomEnterResultInfo roomEnterResultInfo = (LiveRoomEnterResultInfo) resultInfo.Data;
                        return initUserInfo(roomEnterResultInfo.UserList);
                    }
                });
    }


    @Override
    public void onDestroy() {
        if (mUserInfoThread != null) {
            mUserInfoThread.onDestroy();
        }
    }

    /**
     * 用户按照等级进行排序比较器
     */
    private class UserEnterComparator implements Comparator<RoomUserInfo> {

        @Override
        public int compare(RoomUserInfo lhs, RoomUserInfo rhs) {
            int compare;
            // Sorts by descending level. For example, lhs level 2 and rhs level 5 return 1, which
            // places lhs after rhs.
            if (rhs.UserLevel > lhs.UserLevel) {
                compare = 1;// 例如是 1 排在 2 之后，那么返回 1
            } else if (rhs.UserLevel == lhs.UserLevel) {
                compare = 0;
            } else {
                compare = -1;
            }
            return compare;
        }
    }

    /**
     * The single consumer of enter and exit events; it merges them in batches off the caller's
     * thread.
     */
    private class UserInfoThread extends Thread {

        /**
         * Monitor for both caches and isRun; putMsgQueue and onDestroy notify it to wake the
         * worker.
         */
        private Object lock = new Object();
        private List<RoomUserInfo> mUserCacheInfos;// 进入用户缓存队列
        private List<RoomUserInfo> mRemoveUserCacheInfos;// 离开用户缓存队列
        private boolean isRun;
        private Handler mCallBackHandler;

        public UserInfoThread(Handler mCallBackHandler) {
            mUserCacheInfos = Collections.synchronizedList(new ArrayList<RoomUserInfo>());
            mRemoveUserCacheInfos = Collections.synchronizedList(new ArrayList<RoomUserInfo>());
            isRun = true;
            this.mCallBackHandler = mCallBackHandler;
        }

        @Override
        public void run() {
            super.run();
            try {
                while (isRun) {
                    synchronized (lock) {
                        // Waits only while both caches are empty. Events that arrived while the
                        // worker was not waiting are processed at once.
                        while (isRun && mUserCacheInfos.isEmpty() && mRemoveUserCacheInfos.isEmpty()) {
                            lock.wait();
                        }
                        // onDestroy sets isRun false before notifying, so the thread exits
                        // here without processing.
                        if (!isRun) {
                            return;
                        }

                        List<RoomUserInfo> resultInfos = null;
                        try {
                            // The caches are passed straight to updateUser while lock is held, so
                            // putMsgQueue callers block until the merge ends. Lock order is this
                            // lock, then the model's monitor.
                            resultInfos = updateUser(mRemoveUserCacheInfos, mUserCacheInfos);
                        } catch (Exception e) {
                            // A batch that fails to merge is dropped; the worker goes on with the next.
                            e.printStackTrace();
                        }
                        // Cleared after the merge because the caches themselves were the merge
                        // input; events queued during the merge wait behind lock.
                        mRemoveUserCacheInfos.clear();
                        mUserCacheInfos.clear();

                        if (mCallBackHandler != null) {
                            Message message = mCallBackHandler.obtainMessage();
                            message.obj = resultInfos;
                            // The result is null if initUserInfo has not completed yet or the
                            // merge failed.
                            mCallBackHandler.sendMessage(message);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void putMsgQueue(List<RoomUserInfo> removedUserInfos, List<RoomUserInfo> userInfos) {
            synchronized (lock) {
                if (!Util.isCollectionEmpty(removedUserInfos)) {
                    mRemoveUserCacheInfos.addAll(removedUserInfos);
                }

                if (!Util.isCollectionEmpty(userInfos)) {
                    mUserCacheInfos.addAll(userInfos);
                }
                // A single notify is enough because only the worker ever waits on lock.
                lock.notify();
            }
        }

        public void onDestroy() {
            synchronized (lock) {
                // isRun is set under lock, so the worker's wait loop reads the new value when it
                // wakes.
                isRun = false;
                lock.notify();
            }
        }
    }

}
