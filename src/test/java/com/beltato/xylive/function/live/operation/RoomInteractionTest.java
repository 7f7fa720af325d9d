/*
 * Tests a viewer's side of a live room end to end: enterRoom has a second account create a room
 * through the app's own HttpUtil requests, then signs the app in and opens that room from the
 * index. Peer acts as that anchor on the IM relay over HTTP, sending room messages and polling
 * what the app sends it; stars reads or sets the viewer's balance inside the backend by
 * reflection; anchorBans sends bans with the anchor's token. The small helpers find views by id
 * name or text in the current screen or the latest dialog, and idle the looper after taps so
 * posted work runs. tearDown leaves a room screen through its close button and lifecycle before
 * stopping the host.
 */
package com.beltato.xylive.function.live.operation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Canvas;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.beltato.xylive.AppHost;
import com.beltato.xylive.R;
import com.beltato.xylive.application.BaseApplication;
import com.beltato.xylive.bean.LocalUserInfo;
import com.beltato.xylive.bean.respone.LiveRoomEnterResultInfo;
import com.beltato.xylive.bean.respone.ResultInfo;
import com.beltato.xylive.bean.request.BaseRequestInfo;
import com.beltato.xylive.bean.request.LiveRoomCallbackReqInfo;
import com.beltato.xylive.bean.request.SpeakBanUpdateReqInfo;
import com.beltato.xylive.bean.respone.LiveRoomCloseResultInfo;
import com.beltato.xylive.bean.yxmsg.MsgGiftInfo;
import com.beltato.xylive.bean.yxmsg.MsgTrumpetInfo;
import com.beltato.xylive.event.Event;
import com.beltato.xylive.function.live.operation.chat.LiveRomTypeSpeakerView;
import com.beltato.xylive.function.live.operation.gift.specialgift.ship.ShipGiftAnimDialog;
import com.beltato.xylive.function.live.operation.gift.specialgift.ship.LiveSpecialGiftModel;
import com.beltato.xylive.function.live.operation.share.shot.LiveShareScreenShotView;
import com.beltato.xylive.function.live.play.BasePlayActivity;
import com.beltato.xylive.tools.http.LoadApiServiceHelp;
import com.beltato.xylive.ui.activity.WebToolbarActivity;
import com.cyjh.core.http.ApiServiceHelp;
import com.beltato.xylive.function.live.play.plane.Live2DPlayActivity;
import com.beltato.xylive.tools.http.HttpUtil;
import com.beltato.xylive.tools.login.LoginManager;
import com.beltato.xylive.tools.utils.SharedPreUtil;
import com.cyjh.core.utils.jsons.JsonUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** In-room interaction: the app signs in with Weibo and watches a room that another user created. */
@RunWith(RobolectricTestRunner.class)
public class RoomInteractionTest {

    private AppHost host;
    /**
     * Set by enterRoom: the account that owns the room; its id, token and names are reused by the
     * messages and requests the tests send.
     */
    private LocalUserInfo anchor;
    /**
     * The room create result; its LiveUser carries the LiveID, RoomID and NeteaseRoomID that
     * messages and requests address.
     */
    private LiveRoomEnterResultInfo room;
    /**
     * Created in enterRoom once the room exists, signed in on the relay as the anchor.
     */
    private Peer peer;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() throws Exception {
        // Only a room screen gets these steps; any other screen is left to host.stop.
        if (host.current instanceof BasePlayActivity) { // the user leaves the room; the system then ends the screen
            tap("footer_btn_close");
            ((BasePlayActivity) host.current).obtainLiveFailed(); // closes the room's dialogs
            // The host keeps its controller private; through it the room activity goes through
            // pause, stop and destroy.
            Field controller = AppHost.class.getDeclaredField("controller");
            controller.setAccessible(true);
            ((ActivityController<?>) controller.get(host)).pause().stop().destroy();
        }
        host.stop();
    }

    @Test
    public void aViewerChatsInPublicAndSeesTheAnchorsChat() throws Exception {
        enterRoom();
        tap("footer_btn_msg");
        type("大家好");
        tapInDialog("fill_btnsend");
        // Polls the relay until a message with code 200190 reaches the anchor and returns its
        // data, failing after three rounds.
        JsonObject sent = peer.await(200190);
        assertEquals("大家好", sent.get("Msg").getAsString());
        // The input is emptied once the message is sent.
        assertEquals("", textIn("live_send_msg_content_et"));
        // The anchor answers under the same code; after 3 s both the sent and the received text
        // are on screen.
        peer.sendToRoom(200190, "{\"Msg\":\"欢迎\",\"Uid\":" + anchor.UserID + ",\"Uname\":\"主播甲\",\"chatType\":200190}");
        host.idle(3000);
        assertTrue(host.texts().toString().contains("大家好"));
        assertTrue(host.texts().toString().contains("欢迎"));
    }

    @Test
    public void emptyChatIsRefusedAndListedWordsAreMasked() throws Exception {
        enterRoom();
        tap("footer_btn_msg");
        // Sending with nothing typed only shows the toast.
        tapInDialog("fill_btnsend");
        host.idle(300);
        assertEquals("请说几句吧", ShadowToast.getTextOfLatestToast());
        type("不要赌博");
        tapInDialog("fill_btnsend");
        // The listed term is masked before sending: the last two characters of the sentence arrive
        // as two asterisks.
        assertEquals("不要**", peer.await(200190).get("Msg").getAsString());
    }

    @Test
    public void aWhisperFromTheCardGoesOnlyToThatUser() throws Exception {
        enterRoom();
        openAnchorCard();
        // The card's whisper button aims the input at the anchor, which its hint shows; the
        // message goes out under code 300110 with the anchor's id in Aid.
        tapInDialog("forbid_btn_quietly");
        host.idle(300);
        assertEquals("悄悄对主播甲说：", ((TextView) inDialog("live_send_msg_content_et")).getHint().toString());
        type("悄悄话");
        tapInDialog("fill_btnsend");
        JsonObject whisper = peer.await(300110);
        assertEquals("悄悄话", whisper.get("Msg").getAsString());
        assertEquals(anchor.UserID, whisper.get("Aid").getAsLong());
    }

    @Test
    public void anAtReplyIsPrefilledAndSentToTheRoom() throws Exception {
        enterRoom();
        openAnchorCard();
        // Reply fills the input with an at-prefix for the anchor; the sent message carries the
        // anchor's id in Aid, and the prefix is put back after sending.
        tapInDialog("forbid_btn_replay");
        host.idle(300);
        assertEquals("@主播甲 ", textIn("live_send_msg_content_et"));
        type("@主播甲 你好");
        tapInDialog("fill_btnsend");
        JsonObject reply = peer.await(200200);
        assertEquals("@主播甲 你好", reply.get("Msg").getAsString());
        assertEquals(anchor.UserID, reply.get("Aid").getAsLong());
        assertEquals("@主播甲 ", textIn("live_send_msg_content_et"));
    }

    @Test
    public void aTrumpetWithoutStarsIsRefusedByTheServer() throws Exception {
        enterRoom();
        tap("footer_btn_msg");
        ((CompoundButton) inDialog("live_send_msg_change_btn")).setChecked(true);
        // Turning on trumpet mode changes the hint to its price.
        assertEquals("喇叭100星钻/条", ((TextView) inDialog("live_send_msg_content_et")).getHint().toString());
        // 31 characters typed and 30 kept: trumpet text is capped at 30 characters.
        type("0123456789012345678901234567890");
        assertEquals(30, textIn("live_send_msg_content_et").length());
        type("喇叭喊话");
        tapInDialog("fill_btnsend");
        host.idle(1000);
        // The input is emptied even though the trumpet is refused.
        assertEquals("", textIn("live_send_msg_content_et"));
        try {
            // Sending the same trumpet straight to the backend must fail with its
            // insufficient-stars message, so the refusal comes from the balance check.
            host.await(HttpUtil.loadSpeaker(room.LiveUser, 1, "喇叭喊话"));
            fail("the server sent a trumpet without stars");
        } catch (Exception refused) {
            assertTrue(refused.getMessage().contains("星钻不足"));
        }
    }

    @Test
    public void aTrumpetWithStarsScrollsAcrossTheRoom() throws Exception {
        enterRoom();
        // 150 stars are set before sending; the 50 left at the end is the 100 the hint names for
        // one trumpet.
        stars(150L);
        tap("footer_btn_msg");
        ((CompoundButton) inDialog("live_send_msg_change_btn")).setChecked(true);
        // A listener on the lane records each banner as it is added; removals are ignored.
        final List<String> shown = new ArrayList<>(); // what enters the first lane (a banner crosses it within a looper step)
        ((ViewGroup) host.current.findViewById(id("live_speaker_ly"))).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View lane, View banner) {
                shown.add(((TextView) banner.findViewById(id("live_speaker_msg_tv"))).getText().toString());
            }

            public void onChildViewRemoved(View lane, View banner) {
            }
        });
        type("喇叭喊话");
        tapInDialog("fill_btnsend");
        // Waits up to 10 s of app time for the first banner to enter the lane.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !shown.isEmpty();
            }
        }));
        assertEquals("[喇叭喊话]", shown.toString());
        assertEquals(50L, stars(null));
    }

    @Test
    public void aTrumpetLaneTakenOffAndPutBackStillShowsBanners() throws Exception {
        // A bare activity hosts the lane on its own; adding, removing and adding it again must
        // leave it still able to show banners.
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewGroup screen = activity.findViewById(android.R.id.content);
        LiveRomTypeSpeakerView lane = new LiveRomTypeSpeakerView(activity);
        screen.addView(lane);
        screen.removeView(lane);
        screen.addView(lane);
        final List<String> shown = new ArrayList<>(); // a banner crosses the lane within a looper step
        lane.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View lane, View banner) {
                shown.add(((TextView) banner.findViewById(R.id.live_speaker_msg_tv)).getText().toString());
            }

            public void onChildViewRemoved(View lane, View banner) {
            }
        });
        final MsgTrumpetInfo trumpet = new MsgTrumpetInfo();
        trumpet.Msg = "喇叭喊话";
        // The source hands out the trumpet once and null afterwards, so exactly one banner is
        // expected.
        lane.showRoomTypeSpeaker(new Live2DOperationContract.IMsgTrumpetInfo() {
            MsgTrumpetInfo next = trumpet;
            public MsgTrumpetInfo getTrumpetInfo() { MsgTrumpetInfo t = next; next = null; return t; }
        });
        host.idle(300);
        assertEquals("[喇叭喊话]", shown.toString());
    }

    @Test
    public void aGiftWithoutStarsLeadsToRechargeAndTheServerRefusesIt() throws Exception {
        enterRoom();
        tap("footer_btn_prize");
        host.idle(1000);
        // A balance of 0 turns the send button into a recharge button.
        assertEquals("0", textIn("live_total_money_tv"));
        assertEquals("去充值", textIn("box_sendprize_btn"));
        // Picks the gift whose text is exactly 5; an exact match is used so labels that merely
        // contain a 5 are not hit.
        tapExact(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5");
        tapInDialog("box_sendprize_btn");
        // With no stars the button opens the recharge web screen instead of sending, so the combo
        // view stays hidden.
        assertEquals(View.GONE, host.current.findViewById(id("live_gift_speedy_send_view")).getVisibility());
        Intent recharge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebToolbarActivity.class.getName(), recharge.getComponent().getClassName());
        try {
            // The same gift sent straight to the backend must be refused as well.
            host.await(HttpUtil.loadSendGift(room.LiveUser, anchor.UserID, 2, 1, 1));
            fail("the server took a gift without stars");
        } catch (Exception refused) {
            assertTrue(refused.getMessage().contains("星钻不足"));
        }
    }

    @Test
    public void aGiftWithStarsIsSentAndTheComboSendsItAgain() throws Exception {
        enterRoom();
        stars(100L);
        tap("footer_btn_prize");
        host.idle(1000);
        // The gift panel shows the 100 stars just set.
        assertEquals("100", textIn("live_total_money_tv"));
        tapExact(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "5");
        tapInDialog("box_sendprize_btn");
        host.idle(1000);
        assertEquals(View.VISIBLE, host.current.findViewById(id("live_gift_speedy_send_view")).getVisibility());
        // The first send shows the combo view counting x1.
        assertEquals("x1", ((TextView) host.current.findViewById(id("live_speed_send_prize_num_tv"))).getText().toString());
        host.current.findViewById(id("live_gift_speedy_ly")).performClick();
        host.idle(1000);
        // Tapping the combo sends again: two sends take 100 down to 90, so this gift costs 5 each
        // time.
        assertEquals(90L, stars(null));
    }

    @Test
    public void giftAndPrizeMessagesShowBannersTheWinListAndThisRoomsCharm() throws Exception {
        enterRoom();
        // A gift for this room's LiveID and a prize message for LiveID 1; both texts appear, but
        // only one banner joins live_giftmsg_ly, and the anchor's counters take the Aml 7 and Axm
        // 9 carried in the message.
        peer.sendToRoom(200170, gift(room.LiveUser.LiveID, 0, "甲 送 主播甲 1个鲜花"));
        peer.sendToRoom(200110, gift(1, 0, "别处的中奖"));
        host.idle(2000);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("甲 送 主播甲 1个鲜花") && texts.contains("别处的中奖"));
        assertEquals(1, ((ViewGroup) host.current.findViewById(id("live_giftmsg_ly"))).getChildCount());
        assertEquals("7", ((TextView) host.current.findViewById(id("live_anchor_num_tv"))).getText().toString());
        assertEquals("9", ((TextView) host.current.findViewById(id("live_anchor_mlzs_tv"))).getText().toString());
    }

    @Test
    public void aShipGiftOpensItsAnimationDialogWhichClosesWhenDone() throws Exception {
        enterRoom();
        // GiftEt 1 selects the ship; the first wait sees its animation dialog open and the second
        // sees it close once it ends.
        peer.sendToRoom(200170, gift(room.LiveUser.LiveID, 1, "甲 送 主播甲 1个游艇"));
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() { return ShadowDialog.getLatestDialog() instanceof ShipGiftAnimDialog; }
        }));
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() { return !ShadowDialog.getLatestDialog().isShowing(); }
        }));
    }

    @Test
    public void leavingDuringAShipGiftEndsItAndShowsNoOther() throws Exception {
        // The ship model runs on a plain activity so no room is needed; the same ship is posted
        // twice in one event.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        LiveSpecialGiftModel ships = new LiveSpecialGiftModel(screen.get());
        ships.register();
        MsgGiftInfo ship = new MsgGiftInfo();
        ship.GiftEt = 1;
        EventBus.getDefault().post(new Event.MsgGiftEvent(Arrays.asList(ship, ship)));
        // Runs main-looper tasks one at a time until the first ship's dialog is attached, so
        // leaving happens while it plays.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof ShipGiftAnimDialog
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // up to the first ship on the screen, while it plays
        }
        ships.unregister(); // the room ends: its operation view goes
        screen.pause().stop().destroy();
        host.idle(3000);
        // Only one dialog was ever shown and it is closed, so the second ship never started after
        // unregister.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theAnchorsCardShowsTheProfileAndAReportLink() throws Exception {
        enterRoom();
        openAnchorCard();
        assertEquals("主播甲", textIn("box_forbid_name"));
        // The id line shows the anchor's UserLiang, not its UserID.
        assertEquals("ID:" + anchor.UserLiang, textIn("box_forbid_id"));
        assertEquals(View.VISIBLE, inDialog("box_forbid_report").getVisibility());
        // The banned notice is hidden and the whisper button enabled for a user who is not banned.
        assertEquals(View.GONE, inDialog("user_info_banned_tv").getVisibility());
        assertTrue(inDialog("forbid_btn_quietly").isEnabled());
    }

    @Test
    public void followingFromTheHeaderAndUnfollowingFromTheCard() throws Exception {
        enterRoom();
        // Following from the header hides the header button; the card then shows the followed
        // state and one fan.
        tap("live_attention_tv");
        host.idle(1000);
        assertEquals(View.GONE, host.current.findViewById(id("live_attention_tv")).getVisibility());
        openAnchorCard();
        assertEquals("已关注", textIn("forbid_btn_attention"));
        assertEquals("1", textIn("user_info_fs_num_tv"));
        // Unfollowing from the card brings back the follow label, 0 fans and the header button.
        tapInDialog("forbid_btn_attention");
        host.idle(1000);
        assertEquals("关注", textIn("forbid_btn_attention"));
        assertEquals("0", textIn("user_info_fs_num_tv"));
        assertEquals(View.VISIBLE, host.current.findViewById(id("live_attention_tv")).getVisibility());
    }

    @Test
    public void aViewerTheAnchorBansCannotChatUntilUnbanned() throws Exception { // with the speak-ban check
        enterRoom();
        // While banned, tapping the message button shows a toast and opens no input dialog; after
        // the unban it opens.
        anchorBans(true);
        tap("footer_btn_msg");
        assertEquals("您已被禁言", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        anchorBans(false);
        tap("footer_btn_msg");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSecondBanLastsItsOwnCountdown() throws Exception {
        enterRoom();
        anchorBans(true); // 300 s
        // 200 s pass before the second ban; with 150 s more the clock stands at 350 s, past the
        // first ban's 300 s but within the second's, which runs to 500 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        anchorBans(true); // 300 s more, from now
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150)); // the first ban's time is up
        tap("footer_btn_msg");
        assertEquals("您已被禁言", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReportFromTheCardIsAccepted() throws Exception {
        enterRoom();
        openAnchorCard();
        tapInDialog("box_forbid_report");
        // The report dialog offers five reasons; submitting the default is accepted.
        assertEquals(5, ((ViewGroup) inDialog("report_chang_type_rg")).getChildCount());
        tapInDialog("report_sumbit_tv");
        host.idle(1000);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingToWeChatNeedsTheClientAndCountsOnTheServer() throws Exception {
        enterRoom();
        tap("footer_btn_share");
        // No share has been counted yet.
        assertEquals("x0", textIn("live_share_gift_tv"));
        tapInDialog("live_share_wx_tv");
        // Without the package the share only shows a toast; after it is installed the same tap
        // shares.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mm");
        tap("footer_btn_share");
        tapInDialog("live_share_wx_tv");
        host.idle(1000);
        // Closing the room with the anchor's token returns the summary, where LiveShare counts the
        // one share made.
        LiveRoomCallbackReqInfo close = new LiveRoomCallbackReqInfo();
        close.AccessToken = anchor.AccessToken;
        close.UserID = anchor.UserID;
        close.LiveID = room.LiveUser.LiveID;
        ResultInfo<LiveRoomCloseResultInfo> summary = host.await(LoadApiServiceHelp.loadApiService()
                .getLiveRoomClose(new BaseRequestInfo().toMapParams(close)).compose(ApiServiceHelp.applySchedulers()));
        assertEquals(1, summary.Data.LiveShare);
    }

    @Test
    public void aScreenshotOfTheRoomIsSharedToQQ() throws Exception {
        enterRoom();
        tap("footer_btn_share");
        tapInDialog("box_share_btn");
        host.idle(2000);
        Dialog shot = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), shot instanceof LiveShareScreenShotView && shot.isShowing());
        // The share target is missing until the package is installed.
        tapInDialog("live_share_qq_tv");
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mobileqq");
        tapInDialog("live_share_qq_tv");
        host.idle(1000);
        assertFalse(shot.isShowing()); // shared: the capture file reached QQ
    }

    @Test
    public void theScreenshotDrawsTheRoomHeaderOnTheMainThread() throws Exception {
        enterRoom();
        final List<Boolean> onMain = new CopyOnWriteArrayList<>(); // each draw of a view in the header
        ((ViewGroup) host.current.findViewById(id("live_shot_header"))).addView(new View(host.current) {
            protected void onDraw(Canvas canvas) {
                // Records, for each draw, whether it ran on the main looper's thread.
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        }, 10, 10);
        tap("footer_btn_share");
        // Draws caused by opening the share panel are dropped so only the screenshot's draws are
        // checked.
        onMain.clear();
        tapInDialog("box_share_btn");
        host.idle(2000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LiveShareScreenShotView);
        // At least one draw happened and none ran off the main thread.
        assertTrue(onMain.toString(), !onMain.isEmpty() && !onMain.contains(false));
    }

    @Test
    public void theCharmAndGiftRankingsOpenInAWebPanel() throws Exception {
        enterRoom();
        tap("anchor_mlzs");
        // Each button opens a web panel whose title and loaded URL are checked; the first panel is
        // dismissed before the second opens.
        assertEquals("贡献榜", textIn("webDialogTitle"));
        assertTrue(loadedUrl().startsWith("http://live-service.example/Live/LiveRanking/Index"));
        ShadowDialog.getLatestDialog().dismiss();
        tap("footer_btn_rank");
        assertEquals("排行榜", textIn("webDialogTitle"));
        assertTrue(loadedUrl().startsWith("http://live-service.example/Leaderboard/UserGiftRanking/Index"));
    }

    /** The anchor (another user) creates a room with the app's own request code; the app signs in with Weibo and opens it. */
    private void enterRoom() throws Exception {
        // Signs the anchor account in through the app's own login request; logging out right after
        // leaves no user signed in inside the app.
        anchor = data(HttpUtil.loginTask("room-anchor", "room-anchor", "主播甲", 2, null, 1));
        LoginManager.getInstance().logout();
        // the anchor's device: its signed-in user, kept where the app keeps it
        SharedPreUtil.put(BaseApplication.getInstance(), "sharep_user_key", JsonUtil.objectToString(anchor));
        // With the anchor's user saved, the create is made in the anchor's name; logging out again
        // leaves the app signed out for host.signIn.
        room = data(HttpUtil.LiveRoomCreate("甲的直播间", 1));
        LoginManager.getInstance().logout();
        // The relay login and room entry happen before the viewer arrives, so the anchor sees what
        // the viewer sends from the start.
        peer = new Peer(anchor, room.LiveUser.NeteaseRoomID);

        host.signIn();
        host.idle(1500);
        // Opens the room by tapping the first text on the index that contains the anchor's name.
        tapText(anchor.UserName);
        assertEquals(Live2DPlayActivity.class, host.next(8000).getClass());
        host.idle(1500);
    }

    /** The user's stars on the backend; a value given is set first (the user has recharged). */
    private long stars(Long recharged) throws Exception {
        // The backend's private store is asked by reflection for the viewer's record, whose stars
        // field is then read or overwritten.
        Field f = host.backend.getClass().getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(host.backend);
        Method user = store.getClass().getDeclaredMethod("user", long.class);
        user.setAccessible(true);
        Object me = user.invoke(store, LoginManager.getInstance().getUserID());
        (f = me.getClass().getDeclaredField("stars")).setAccessible(true);
        if (recharged != null) f.set(me, recharged);
        // The value is read after the optional set, so stars(null) is a plain read.
        return (Long) f.get(me);
    }

    @SuppressWarnings("unchecked")
    private <T> T data(rx.Observable observable) throws Exception {
        // Awaits the request and unwraps its Data; a failed request throws from await.
        return ((ResultInfo<T>) host.await(observable)).Data;
    }

    private void openAnchorCard() throws Exception {
        tap("live_anchor_pic_iv");
        host.idle(1000);
    }

    /** A tap, then the looper runs on (ButterKnife drops a second click until the first one's post has run). */
    private void tap(String name) throws Exception {
        host.tap(name);
        // 300 ms of looper time after each tap lets the first click's posted work run.
        host.idle(300);
    }

    private int id(String name) {
        // Resolves an id name against the current activity; an unknown name gives 0.
        return host.current.getResources().getIdentifier(name, "id", host.current.getPackageName());
    }

    private View inDialog(String name) {
        // Looks only inside the most recently shown dialog.
        return ShadowDialog.getLatestDialog().findViewById(id(name));
    }

    private void tapInDialog(String name) throws Exception {
        inDialog(name).performClick();
        host.idle(500);
    }

    private void type(String text) {
        ((TextView) inDialog("live_send_msg_content_et")).setText(text);
    }

    private String textIn(String name) {
        return ((TextView) inDialog(name)).getText().toString();
    }

    /** Runs the looper until the condition holds (up to 10 s of app time). */
    private boolean waitFor(Callable<Boolean> condition) throws Exception {
        // At most 100 steps of 100 ms; the last call reports the condition after the final step.
        for (int i = 0; i < 100 && !condition.call(); i++) host.idle(100);
        return condition.call();
    }

    /** A gift message as the server sends it after SendGift (GiftEt 1: the ship). */
    private String gift(long liveId, int giftEt, String msg) {
        // Aml and Axm carry the 7 and 9 the charm test expects on the anchor's counters, and
        // liveId decides which room the message is for.
        return "{\"Msgtype\":0,\"Uid\":" + anchor.UserID + ",\"Uname\":\"甲\",\"Gift\":\"鲜花\",\"Count\":1,\"Rid\":"
                + room.LiveUser.RoomID + ",\"Lid\":" + liveId + ",\"Aml\":7,\"Axm\":9,\"Atop\":1,\"Runame\":\"主播甲\",\"GiftEt\":"
                + giftEt + ",\"Msg\":\"" + msg + "\"}";
    }

    /** The anchor's own device bans (or unbans) the app's user: the same request, with the anchor's sign-in. */
    private void anchorBans(boolean ban) throws Exception {
        // The request carries the anchor's token and id and targets the viewer's id; ActionType
        // true bans and false lifts the ban.
        SpeakBanUpdateReqInfo req = new SpeakBanUpdateReqInfo();
        req.AccessToken = anchor.AccessToken;
        req.UserID = anchor.UserID;
        req.ActionUserID = LoginManager.getInstance().getUserID();
        req.ActionType = ban;
        host.await(LoadApiServiceHelp.loadApiService().getSpeakBanUpdate(new BaseRequestInfo().toMapParams(req))
                .compose(ApiServiceHelp.applySchedulers()));
        // 2 s lets the notice of the change reach the app.
        host.idle(2000);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with the shadow package manager so the app's install check finds
        // it.
        shadowOf(host.current.getPackageManager()).installPackage(info);
    }

    private String loadedUrl() {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The last URL loaded into the first WebView in the dialog's view tree.
        return shadowOf(first(root, WebView.class)).getLastLoadedUrl();
    }

    private static <V> V first(View view, Class<V> type) {
        // Depth-first search that returns the first match in child order, or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V f = first(((ViewGroup) view).getChildAt(i), type);
                if (f != null) return f;
            }
        return null;
    }

    private void tapExact(View root, String text) throws Exception {
        // The matched text view may not be clickable itself, so the climb goes to the nearest
        // ancestor with a click listener.
        View v = findExact(root, text);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        host.idle(300);
    }

    private static View findExact(View view, String text) {
        // Matches the whole text, unlike find, which matches on contains.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = findExact(((ViewGroup) view).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private void tapText(String text) {
        // Searches the current window's whole view tree by substring and asserts a match before
        // climbing to a clickable ancestor.
        View v = find(host.current.getWindow().getDecorView(), text);
        assertTrue(text + " not in " + host.texts(), v != null);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** The anchor's own device on the IM relay: signed in with its NeteaseToken, in its chat room. */
    private static final class Peer {
        /**
         * The anchor's UserID as text, the name the relay knows it by.
         */
        private final String account;
        private final String roomId;
        /**
         * Messages polled but not yet claimed; a later await still sees what earlier ones passed
         * over.
         */
        private final List<JsonObject> inbox = new ArrayList<>();

        Peer(LocalUserInfo user, String roomId) throws Exception {
            this.account = String.valueOf(user.UserID);
            this.roomId = roomId;
            // Relay login with the anchor's NeteaseToken, then entry into the room; both must
            // answer code 0.
            post("/login", "{\"account\":\"" + account + "\",\"token\":\"" + user.NeteaseToken + "\"}");
            post("/enter", "{\"account\":\"" + account + "\",\"roomId\":\"" + roomId + "\"}");
        }

        void sendToRoom(int msgcode, String data) throws Exception {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("msgcode", msgcode);
            // Each send gets a fresh msgid in the envelope and a fresh uuid in the body.
            envelope.addProperty("msgid", java.util.UUID.randomUUID().toString());
            envelope.addProperty("data", data);
            JsonObject body = new JsonObject();
            body.addProperty("from", account);
            body.addProperty("sessionType", "CHATROOM");
            body.addProperty("to", roomId);
            // The envelope goes in as a JSON string, and data inside it is a JSON string too.
            body.addProperty("content", envelope.toString());
            body.addProperty("uuid", java.util.UUID.randomUUID().toString());
            post("/send", body.toString());
        }

        /** The data of the next message with this code that reaches the anchor (room or P2P), waiting up to one poll. */
        JsonObject await(int msgcode) throws Exception {
            // Three rounds of checking the inbox and then polling; the last poll's messages are
            // never checked, so a message has at most two polls to arrive.
            for (int round = 0; round < 3; round++) {
                for (JsonObject m : inbox) {
                    JsonObject envelope = new JsonParser().parse(m.get("content").getAsString()).getAsJsonObject();
                    if (envelope.get("msgcode").getAsInt() == msgcode) {
                        // Returning right after the remove means the loop never goes on over the
                        // changed list.
                        inbox.remove(m);
                        // data is a JSON string inside the envelope, so it is parsed a second time
                        // into the payload.
                        return new JsonParser().parse(envelope.get("data").getAsString()).getAsJsonObject();
                    }
                }
                for (JsonElement m : request("GET", "/poll?account=" + account, null).getAsJsonArray("messages"))
                    inbox.add(m.getAsJsonObject());
            }
            throw new AssertionError("no message " + msgcode + " reached the anchor");
        }

        private static JsonObject post(String path, String body) throws Exception {
            JsonObject answer = request("POST", path, body);
            // Any answer code other than 0 fails the test, with the whole answer as the message.
            assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
            return answer;
        }

        private static JsonObject request(String method, String path, String body) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL("http://im.xylive.example" + path).openConnection();
            c.setRequestMethod(method);
            // A 25 s read timeout bounds each request, polls included.
            c.setReadTimeout(25000);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                // The \A delimiter reads the whole stream as one token; an empty body parses as an
                // empty object.
                return new JsonParser().parse(sc.hasNext() ? sc.next() : "{}").getAsJsonObject();
            }
        }
    }
}
