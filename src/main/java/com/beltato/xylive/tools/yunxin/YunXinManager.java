/*
 * Singleton wrapper around the NIM SDK that covers login, P2P and chat-room sending, and receive
 * observers. The first getInstance call runs NIMClient.init, so that call comes before any service
 * lookup in this class. loginYX keeps the IM login alive in two ways: a guardian calls run() while
 * the status is logged out, and an interval loop retries doLogin until one succeeds. A successful
 * doLogin turns on P2P receiving. Incoming P2P and room batches go to HandlerMsgManager. logout
 * tears down the loop and the guardian before signing out.
 */
package com.beltato.xylive.tools.yunxin;

import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.presenter.inf.ResultCallBack;
import com.beltato.xylive.tools.guardian.GuardianModel;
import com.beltato.xylive.tools.guardian.IGuardian;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.CLog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @Description: 网易云信管理类
 */

public class YunXinManager implements IGuardian {

    private boolean isobserveReceiveMessage;
    private boolean isRelogin = true;
    private LoginInfo mYxInfo;
    private Subscription mSubscription;
    private GuardianModel mGuardian;

    /**
     * Private, so NIMClient.init in onCreate runs only when getInstance first builds the instance.
     */
    private YunXinManager() {
        onCreate();

    }

    private static volatile YunXinManager manager;

    /**
     * Double-checked locking. The volatile field plus a local copy keeps the fast path to one
     * volatile read. The second check inside synchronized stops two threads from both constructing
     * and initializing the SDK twice.
     */
    public static YunXinManager getInstance() {
        YunXinManager sManager = manager;
        if (sManager == null) {
            synchronized (YunXinManager.class) {
                sManager = manager;
                if (sManager == null) {
                    sManager = new YunXinManager();
                    manager = sManager;
                }
            }

        }
        return sManager;
    }


    /**
     * Toggles only the chat-room receive observer; the P2P one is turned on by a successful
     * doLogin and off by logout.
     */
    public void onCreateMessageObserver() {
        receiveYXRoomMsg(true);
    }

    public void onDestroyMessageObserver() {
        receiveYXRoomMsg(false);
    }


    private SDKOptions options() {
        return null;
    }

    private LoginInfo loginInfo() {
        return null;
    }

    public void onCreate() {
        NIMClient.init(BaseApplication.getInstance(), loginInfo(), options());
    }


    /**
     * 登录
     *
     * @param userID
     */
    public void doLogin(String userID, String token, final ResultCallBack callBack) {
        // Every call starts a new login and registers the one online-status observer with true;
        // repeated calls, such as the loginYX retry loop or run(), keep that single observer.
        LoginInfo info = new LoginInfo(userID, token);
        // callBack may be null, as run() passes. onFailed and onException both end in failed()
        // with no arguments; the error code or message is only logged.
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        CLog.e("YunXinManager", "onSuccess");
                        // Keeps the LoginInfo returned by the most recent successful login.
                        mYxInfo = loginInfo;
                        // P2P messages reach HandlerMsgManager only after a login has succeeded.
                        receiveYXMsg(true);

                        if (callBack != null)
                            callBack.success();
                    }

                    @Override
                    public void onFailed(int i) {
                        CLog.e("YunXinManager", "login" + i);
                        if (callBack != null)
                            callBack.failed();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        CLog.e("YunXinManager", "login" + throwable.getMessage());

                        if (callBack != null)
                            callBack.failed();
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);

        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
    }

    /**
     * Only logs each change; reconnecting is driven by run() and the loginYX loop.
     */
    private Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {

            CLog.i("YunXinManager", "User status changed to: " + statusCode);

        }
    };

    /**
     * 退出
     */
    public void logout() {
        // The retry loop and guardian stop first, so neither logs in again after logout; then P2P
        // receiving stops, then the SDK signs out. The guardian is nulled so the next loginYX
        // builds a fresh one. Room observers are left as they are.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        if (mGuardian != null) {
            mGuardian.onDestroy();
            mGuardian = null;
        }
        receiveYXMsg(false);
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * 发送P2p消息
     *
     * @param sessionId
     * @param des
     */
    public void sendP2PMsg(String sessionId, String des) {
        sendYXMsg(sessionId, SessionTypeEnum.P2P, des);
    }

    /**
     * 发送ChatRoom消息
     *
     * @param sessionId
     * @param des
     */
    public void sendChatRoomMsg(String sessionId, String des) {
        // Sends to a room through MsgService with the ChatRoom session type, while SendHelp's room
        // messages use sendYXRoomMsg and ChatRoomService.
        sendYXMsg(sessionId, SessionTypeEnum.ChatRoom, des);
    }

    /**
     * 发送网易云信消息
     *
     * @param sessionId   roomID ：N
     * @param sessionType P2p：Y
     * @param des         消息内容(json)
     */
    public void sendYXMsg(String sessionId, SessionTypeEnum sessionType, String des) {
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, des);
        // false is the SDK's resend flag, so each call is a new send. No callback is attached, so
        // the caller learns nothing of the result.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }


    /**
     * The whole batch goes to HandlerMsgManager. receiveYXMsg passes this same instance with true
     * and false, so unregistering matches what was registered.
     */
    private Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            //处理新收到的消息
            HandlerMsgManager.getInstance().handlerYXP2PMsg(messages);
        }
    };

    /**
     * 监听消息
     *
     * @param isObserver
     */
    public void receiveYXMsg(boolean isObserver) {

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, isObserver);
    }


    public void enterChatRoom(String roomID, final ResultCallBack callBack) {
        EnterChatRoomData data = new EnterChatRoomData(roomID);
        // callBack may be null. onFailed and onException both end in failed(), and the failure
        // code is only logged.
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
                if (callBack != null)
                    callBack.success();
            }

            @Override
            public void onFailed(int i) {
                CLog.i("YunXinManager", "enterChatRoom" + i);

                if (callBack != null)
                    callBack.failed();
            }

            @Override
            public void onException(Throwable throwable) {
                CLog.i("YunXinManager", "onException");
                throwable.printStackTrace();
                if (callBack != null)
                    callBack.failed();
            }
        });
    }


    public void exitChatRoom(String roomID) {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomID);
    }

    /**
     * 发送云信聊天室消息
     *
     * @param roomID
     * @param des
     */
    public void sendYXRoomMsg(String roomID, String des) {

        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomID, des);
        // The result is only logged, so callers such as SendHelp get no signal of failure.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                CLog.e(YunXinManager.class.getSimpleName(), "发送成功");
            }

            @Override
            public void onFailed(int i) {
                CLog.e(YunXinManager.class.getSimpleName(), "发送失败" + "code=" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

    }


    /**
     * receiveYXRoomMsg registers and removes this one instance, so the toggle stays balanced.
     */
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            CLog.e(YunXinManager.class.getSimpleName(), "处理新收到的消息");

            HandlerMsgManager.getInstance().handlerYXRoomMsg(messages);
        }
    };

    /**
     * 接受云信聊天室消息
     *
     * @param isObserver
     */
    public void receiveYXRoomMsg(boolean isObserver) {

        // Called with true from onCreateMessageObserver and with false from
        // onDestroyMessageObserver, so these two should be paired.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, isObserver);
    }

    /**
     * 观察云信聊天室状态
     */
    public void observeYXRoomStatus(final String roomID) {

        // A new observer is registered on every call; the one of the room entered before is removed.
        Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
            @Override
            public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {

                // The check uses the roomID captured from the call that built this observer.
                if (chatRoomStatusChangeData.status == StatusCode.UNLOGIN) {
                    NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomID);
                }

            }
        };

        if (mRoomStatusObserver != null)
            NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(mRoomStatusObserver, false);
        mRoomStatusObserver = onlineStatus;
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, true);
    }

    /**
     * Holds the last registered room-status observer, so the next observeYXRoomStatus can remove
     * it. It is null until the first call.
     */
    private Observer<ChatRoomStatusChangeData> mRoomStatusObserver;


    public void receiveYXSystemMsg(boolean isObserver) {
        // The same systemMsgObserver instance is used for both true and false.
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMsgObserver, isObserver);
    }

    private Observer<SystemMessage> systemMsgObserver = new Observer<SystemMessage>() {
        @Override
        public void onEvent(SystemMessage systemMessage) {
        }
    };


    @Override
    public boolean run() {
        // Only UNLOGIN and NET_BROKEN start a login, so a login in progress or an online session
        // is left alone. Unlike loginYX, the id and token are read fresh from LoginManager on each
        // check; the id is a long turned into text.
        StatusCode code = NIMClient.getStatus();
        if (code == StatusCode.UNLOGIN || code == StatusCode.NET_BROKEN) {

            String userId = String.valueOf(LoginManager.getInstance().getUserID());
            String token = LoginManager.getInstance().getNeteaseToken();
            doLogin(userId, token, null);
        }
        return false;
    }

    public void loginYX() {
        final String neteaseToken = LoginManager.getInstance().getNeteaseToken();
        final long userID = LoginManager.getInstance().getUserID();
        // Keeps the IM login alive: every 30 s run() logs in again while the status is UNLOGIN or NET_BROKEN.
        if (mGuardian == null) {
            // Built once and reused across loginYX calls, until logout destroys it.
            mGuardian = new GuardianModel().addGuardianObject(this).build();
        }

        // First attempt after 1 ms, then every 8000 ms until a login succeeds and unsubscribes. A
        // failure does nothing, so the next tick simply retries. The token and user id are read
        // once here, so later changes are not picked up until loginYX is called again. Calling
        // loginYX again stops the loop before it and starts a new one in mSubscription.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
        // doLogin runs on an io thread at each tick, so its callbacks and logging happen off the
        // main thread.
        mSubscription = Observable.interval(1, 8 * 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                CLog.e("LOGIN", "XY_LOGN");
                YunXinManager.getInstance().doLogin(String.valueOf(userID), neteaseToken, new ResultCallBack() {
                    @Override
                    public void success(Object... s) {
                        CLog.e("LOGIN", "XY_LOGNSUCESS");
                        // This reads the mSubscription field when the callback fires, so it stops
                        // whichever loop the field holds at that moment.
                        mSubscription.unsubscribe();
                    }

                    @Override
                    public void failed(Object... s) {

                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }


}
