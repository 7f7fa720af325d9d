// Stand-in backend (see Backend): the app's HTTP API on the api and gift hosts,
// and the DiLian node lists on the cdn host. Every POST carries the signed, encrypted envelope.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Api {

    static final String MEDIA = "http://cdn.live-service.example/img/";

    private final Store store;
    private final Relay relay;
    private final Preset preset;
    private final ImPush push;

    Api(Store store, Relay relay, Preset preset) {
        this.store = store;
        this.relay = relay;
        this.preset = preset;
        this.push = new ImPush(relay);
    }

    Http.Body diLian(String name) throws Http.Status {
        JsonObject nodes = preset.file.getAsJsonObject("DiLian").getAsJsonObject(name);
        if (nodes == null)
            throw new Http.Status(404, "no node list " + name);
        return Http.json(nodes);
    }

    /** Answers {"code":0,"msg":..,"Data":..}, or a non-zero code with its msg. */
    Http.Body handle(boolean giftHost, String name, Map<String, String> form) throws Http.Status {
        boolean giftApi = name.equals("SendGift") || name.equals("Speaker");
        if (giftHost != giftApi)
            throw new Http.Status(404, "no such api: " + name);
        Map<String, Object> result = new LinkedHashMap<>();
        try {
            JsonObject q = Envelope.open(form, Envelope.SIGN_APP);
            Object data;
            synchronized (store) {
                data = call(name, q);
            }
            result.put("code", 0);
            result.put("msg", name.equals("Feedback") ? "感谢您的反馈" : "成功");
            result.put("Data", data);
        } catch (Refusal r) {
            result.put("code", r.code);
            result.put("msg", r.getMessage());
        }
        return Http.json(result);
    }

    private Object call(String name, JsonObject q) throws Refusal, Http.Status {
        switch (name) {
            case "AppInitData":
                return preset.preset();
            case "GetAppVersion":
                return appVersion(q);
            case "LoginOnThird":
                return loginOnThird(q);
            case "AutoLogin": {
                Store.User u = store.userByToken(str(q, "AccessToken"));
                setPlace(u, q);
                return localUser(u);
            }
            case "Logout": {
                Store.User u = store.user(num(q, "UserID"));
                u.accessToken = null;
                u.neteaseToken = null;
                return "";
            }
            case "GetUserInfo": {
                Store.User me = store.userByToken(str(q, "AccessToken"));
                return profile(num(q, "UserID") > 0 ? store.user(num(q, "UserID")) : me);
            }
            case "UpdateUserInfo":
                return updateUserInfo(q);
            case "LiveRoomCreate":
                return liveRoomCreate(q);
            case "GetLiveRoom": {
                Store.Room r = store.openRoomOf(store.userByToken(str(q, "AccessToken")).id);
                return r == null ? null : enterResult(r, r.anchor, pushUrl(r));
            }
            case "LiveRoomEnter":
                return liveRoomEnter(q);
            case "LiveRoomExit":
                return liveRoomExit(q);
            case "LiveRoomCallback":
                anchorsLive(q); // the anchor's stream is up; nothing more to record
                return "";
            case "LivePauseUpdate":
                return livePause(q);
            case "LiveRoomClose":
                return liveRoomClose(q);
            case "GetLiveData":
                return liveData(q);
            case "GetLiveOnlineUser": {
                Store.User me = store.userByToken(str(q, "AccessToken"));
                Store.Room r = liveOf(q);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("UserList", userList(r, me));
                return m;
            }
            case "GetLiveRoomUser":
                return liveRoomUser(q);
            case "RelationUpdate":
                return relationUpdate(q);
            case "SpeakBanUpdate":
                return speakBan(q);
            case "ShareLive":
                return shareLive(q);
            case "Impeach":
                return impeach(q);
            case "Feedback":
                return feedback(q);
            case "SendGift":
                return sendGift(q);
            case "Speaker":
                return speaker(q);
            case "HotLiveRoom": {
                Map<String, Object> page = page(rooms(store.openRooms()), q);
                page.put("AdList", preset.preset().get("AdList"));
                return page;
            }
            case "VRLiveRoom": {
                List<Store.Room> vr = new ArrayList<>();
                for (Store.Room r : store.openRooms())
                    if (r.liveType == 2)
                        vr.add(r);
                return page(rooms(vr), q);
            }
            case "NewLiveRoom":
                return newLiveRooms(q);
            case "NearbyLiveRoom":
                return search(q, num(q, "NearbyType") == 2 ? 3 : 2, str(q, "SearchKey"));
            case "SearchLiveRoom":
                return search(q, (int) num(q, "SearchType"), str(q, "SearchKey"));
            case "RelationLiveRoom":
                return followRooms(q);
            case "SearchInitData":
                return searchInit(q);
            default:
                throw new Http.Status(404, "no such api: " + name);
        }
    }

    // ---- users ----

    private Object appVersion(JsonObject q) {
        JsonObject v = new JsonParser().parse(preset.appVersion().toString()).getAsJsonObject();
        String current = v.get("AppVersionCode").getAsString();
        String client = str(q, "VersionName");
        // Offered only to a client that names an older version.
        if (client.isEmpty() || compareVersions(client, current) >= 0)
            v.addProperty("UpdateType", 0);
        v.addProperty("AppSize", Media.apkSizeMb());
        return v;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int partA = i < x.length ? parseIntOr(x[i]) : 0, partB = i < y.length ? parseIntOr(y[i]) : 0;
            if (partA != partB)
                return partA < partB ? -1 : 1;
        }
        return 0;
    }

    private static int parseIntOr(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object loginOnThird(JsonObject q) throws Refusal {
        String openId = str(q, "OpenID");
        if (openId.isEmpty())
            throw new Refusal(Refusal.BAD_DATA, "登录信息不完整");
        String key = num(q, "ThirdType") + ":" + openId;
        Store.User u = store.byThird.get(key);
        if (u == null) {
            u = store.newUser(key);
            u.name = str(q, "UserName").isEmpty() ? "用户" + u.liang : str(q, "UserName");
            u.gender = (int) num(q, "Gender");
            u.photo = str(q, "Photo").isEmpty() ? null : str(q, "Photo");
        } else if (u.neteaseToken != null) {
            forceOut(u); // the same account signs in again elsewhere
        }
        u.accessToken = store.newToken();
        u.neteaseToken = store.newToken();
        setPlace(u, q);
        return localUser(u);
    }

    /** Ends the old session of a user: the live it anchors ends, and its IM login is kicked. */
    private void forceOut(Store.User u) {
        Store.Room own = store.openRoomOf(u.id);
        Map<String, Object> summary = null;
        if (own != null) {
            summary = closeLive(own);
            push.liveEnd(own, summary, true);
        }
        Store.Room watching = u.watchingLive == 0 ? null : store.openLive(u.watchingLive);
        push.forcedOut(u, own != null ? own : watching, summary);
        leaveWatching(u);
        relay.kick(String.valueOf(u.id));
    }

    private void setPlace(Store.User u, JsonObject q) {
        if (!str(q, "City").isEmpty()) {
            u.province = str(q, "Province");
            u.city = str(q, "City");
        }
    }

    private Object updateUserInfo(JsonObject q) throws Refusal {
        Store.User u = store.userByToken(str(q, "AccessToken"));
        Map<String, Object> echo = new LinkedHashMap<>();
        echo.put("AccessToken", u.accessToken);
        echo.put("UserID", u.id);
        if (!str(q, "UserName").trim().isEmpty())
            u.name = str(q, "UserName").trim();
        if (num(q, "UserGender") != 0)
            u.gender = (int) num(q, "UserGender");
        if (!str(q, "UserSignature").isEmpty())
            u.signature = str(q, "UserSignature");
        String photo = "";
        if (!str(q, "UserPhoto").isEmpty()) {
            byte[] image;
            try {
                image = Base64.getMimeDecoder().decode(str(q, "UserPhoto"));
            } catch (IllegalArgumentException e) {
                throw new Refusal(Refusal.BAD_DATA, "头像格式错误");
            }
            if (!Media.isImage(image))
                throw new Refusal(Refusal.BAD_DATA, "头像格式错误");
            u.photo = store.savePhoto(image);
            photo = u.photo;
        }
        echo.put("UserName", u.name);
        echo.put("UserGender", u.gender);
        echo.put("UserSignature", u.signature);
        echo.put("UserPhoto", photo);
        return echo;
    }

    // ---- rooms ----

    private Object liveRoomCreate(JsonObject q) throws Refusal {
        Store.User u = store.userByToken(str(q, "AccessToken"));
        Store.Room old = store.openRoomOf(u.id);
        if (old != null)
            endLive(old);
        Store.Room r = store.startLive(u);
        r.name = str(q, "RoomName").trim().isEmpty() ? u.name + "的直播间" : str(q, "RoomName").trim();
        r.province = str(q, "Province").isEmpty() ? u.province : str(q, "Province");
        r.city = str(q, "City").isEmpty() ? u.city : str(q, "City");
        r.longitude = str(q, "Longitude");
        r.latitude = str(q, "Latitude");
        r.liveType = (int) num(q, "LiveType");
        r.liveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date(r.startMs));
        return enterResult(r, u, pushUrl(r));
    }

    private Object liveRoomEnter(JsonObject q) throws Refusal {
        Store.User me = store.userByToken(str(q, "AccessToken"));
        Store.Room r = store.openRoomOf(num(q, "LiveUserID"));
        if (r == null)
            throw new Refusal(Refusal.NOT_FOUND, "直播已结束");
        if (me != r.anchor) {
            if (me.watchingLive != r.liveId)
                leaveWatching(me);
            if (!r.viewers.containsKey(me.id))
                r.viewers.put(me.id, System.currentTimeMillis());
            r.everViewers.add(me.id);
            me.watchingLive = r.liveId;
        }
        return enterResult(r, me, pullUrl(r));
    }

    private Object liveRoomExit(JsonObject q) throws Refusal {
        Store.User me = store.userByToken(str(q, "AccessToken"));
        Store.Room r = store.openLive(num(q, "LiveID"));
        if (r == null)
            r = store.openRoomOf(num(q, "LiveUserID"));
        if (r != null)
            r.viewers.remove(me.id);
        if (r == null || me.watchingLive == r.liveId)
            me.watchingLive = 0;
        return "";
    }

    private void leaveWatching(Store.User u) {
        Store.Room r = u.watchingLive == 0 ? null : store.openLive(u.watchingLive);
        if (r != null)
            r.viewers.remove(u.id);
        u.watchingLive = 0;
    }

    private Object livePause(JsonObject q) throws Refusal {
        Store.User u = store.userByToken(str(q, "AccessToken"));
        Store.Room r = store.openRoomOf(u.id);
        if (r == null)
            throw new Refusal(Refusal.NOT_FOUND, "没有进行中的直播");
        boolean pause = bool(q, "IsPause");
        if (r.paused != pause) {
            r.paused = pause;
            push.anchorPause(r, pause);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("LiveID", r.liveId);
        m.put("LiveUserID", u.id);
        return m;
    }

    private Object liveRoomClose(JsonObject q) throws Refusal {
        return endLive(anchorsLive(q));
    }

    /** The anchor's own end of a live: the anchor leaves the chat room, and its viewers hear of the end. */
    private Map<String, Object> endLive(Store.Room r) {
        Map<String, Object> summary = closeLive(r);
        relay.exit(String.valueOf(r.anchor.id), r.neteaseRoomId);
        push.liveEnd(r, summary, false);
        return summary;
    }

    /** Ends the live and returns its LiveRoomCloseResultInfo. */
    private Map<String, Object> closeLive(Store.Room r) {
        r.open = false;
        for (Long viewer : r.viewers.keySet()) {
            Store.User v = store.users.get(viewer);
            if (v != null && v.watchingLive == r.liveId)
                v.watchingLive = 0;
        }
        r.viewers.clear();
        long s = (System.currentTimeMillis() - r.startMs) / 1000;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("LiveTime", String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
        m.put("LivePopularity", r.everViewers.size());
        m.put("LiveCharm", r.charm);
        m.put("LiveShare", r.shares);
        return m;
    }

    private Object liveData(JsonObject q) throws Refusal {
        store.userByToken(str(q, "AccessToken"));
        Store.Room r = store.openLive(num(q, "LiveID"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("LiveID", num(q, "LiveID"));
        m.put("UserID", num(q, "LiveUserID"));
        m.put("IsLive", r != null);
        if (r != null) {
            m.put("UserCharm", r.anchor.charm);
            m.put("LivePopularity", r.viewers.size());
            m.put("LiveCharm", r.charm);
            m.put("LiveTop", store.top(r));
        }
        return m;
    }

    private Object liveRoomUser(JsonObject q) throws Refusal {
        Store.User me = store.userByToken(str(q, "AccessToken"));
        Store.User target = store.user(num(q, "LiveRoomUserID"));
        Store.Room r = store.openLive(num(q, "LiveID"));
        return roomUser(target, r, me);
    }

    private Object relationUpdate(JsonObject q) throws Refusal {
        Store.User me = store.userByToken(str(q, "AccessToken"));
        Store.User target = store.user(num(q, "ActionUserID"));
        if (target == me)
            throw new Refusal(Refusal.NOT_ALLOWED, "不能关注自己");
        boolean follow = bool(q, "ActionType");
        if (follow)
            me.following.add(target.id);
        else
            me.following.remove(target.id);
        return actionResult(target.id, follow);
    }

    private Object speakBan(JsonObject q) throws Refusal {
        Store.User me = store.userByToken(str(q, "AccessToken"));
        Store.Room r = store.openRoomOf(me.id);
        if (r == null)
            throw new Refusal(Refusal.NOT_ALLOWED, "只有主播可以禁言");
        Store.User target = store.user(num(q, "ActionUserID"));
        boolean ban = bool(q, "ActionType");
        long seconds = preset.number("SpeakBanSeconds");
        if (ban)
            r.banUntil.put(target.id, System.currentTimeMillis() + seconds * 1000);
        else
            r.banUntil.remove(target.id);
        push.speakBan(r, target.id, ban, ban ? seconds : 0);
        return actionResult(target.id, ban);
    }

    private static Map<String, Object> actionResult(long id, boolean type) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ActionUserID", id);
        m.put("ActionType", type);
        return m;
    }

    private Object shareLive(JsonObject q) throws Refusal {
        Store.User me = store.userByToken(str(q, "AccessToken"));
        Store.Room r = store.openRoomOf(num(q, "LiveUserID"));
        if (r != null)
            r.shares++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("UserID", me.id);
        m.put("UserStar", me.stars);
        return m;
    }

    private Object impeach(JsonObject q) throws Refusal {
        Store.User me = store.userByToken(str(q, "AccessToken"));
        store.user(num(q, "ImpeachUserID"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("UserID", me.id);
        m.put("ImpeachUserID", num(q, "ImpeachUserID"));
        m.put("ImpeachType", num(q, "ImpeachType"));
        m.put("ImpeachContent", str(q, "ImpeachContent"));
        m.put("Time", System.currentTimeMillis());
        store.impeachments.add(m);
        return "";
    }

    private Object feedback(JsonObject q) throws Refusal {
        Store.User me = store.userByToken(str(q, "AccessToken"));
        if (str(q, "Content").trim().isEmpty())
            throw new Refusal(Refusal.BAD_DATA, "反馈内容不能为空");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("UserID", me.id);
        m.put("Content", str(q, "Content"));
        m.put("Contact", str(q, "Contact"));
        m.put("Time", System.currentTimeMillis());
        store.feedback.add(m);
        return null;
    }

    // ---- paid: gifts and trumpets ----

    private void pay(Store.User u, long cost) throws Refusal {
        if (u.stars < cost)
            throw new Refusal(Refusal.NO_STARS, "星钻不足，请充值");
        u.stars -= cost;
        u.spend += cost;
    }

    private Object sendGift(JsonObject q) throws Refusal {
        Store.User me = store.userByToken(str(q, "AccessToken"));
        Store.Room r = store.openLive(num(q, "LiveID"));
        if (r == null)
            throw new Refusal(Refusal.NOT_FOUND, "直播已结束");
        JsonObject gift = preset.gift(num(q, "GiftID"));
        if (gift == null)
            throw new Refusal(Refusal.NOT_FOUND, "礼物不存在");
        Store.User to = store.user(num(q, "RecipientUserID"));
        int type = gift.get("GiftType").getAsInt();
        long count = type == 2 ? 1 : num(q, "GiftCount");
        if (count <= 0)
            throw new Refusal(Refusal.BAD_DATA, "数量错误");
        long cost = gift.get("GiftPrice").getAsLong() * count;
        pay(me, cost);
        to.charm += cost;
        if (to == r.anchor)
            r.charm += cost;

        Map<String, Object> data = giftMsg(me, r, gift, to, count, cost);
        data.put("Msgtype", 0);
        data.put("Msg", me.name + " 送 " + to.name + " " + count + "个" + gift.get("GiftName").getAsString());
        String msgId = ImPush.newMsgId();
        push.toRoom(r, ImPush.ROOM_GIFT, msgId, new LinkedHashMap<>(data));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("GiftMessage", message(msgId, data));

        // A lucky gift wins on every LuckyEvery-th one sent in this live: the win is announced (no stars).
        if (type == 1) {
            int every = preset.number("LuckyEvery");
            int before = r.luckyCount;
            r.luckyCount += count;
            long wins = r.luckyCount / every - before / every;
            if (wins > 0) {
                Map<String, Object> prize = giftMsg(me, r, gift, to, count, cost);
                prize.put("Msgtype", 1);
                prize.put("Prize", "幸运奖 x" + wins);
                prize.put("Msg", me.name + " 送出的" + gift.get("GiftName").getAsString() + "中了幸运奖 x" + wins);
                String prizeId = ImPush.newMsgId();
                push.toRoom(r, ImPush.ROOM_PRIZE, prizeId, new LinkedHashMap<>(prize));
                result.put("LotteryMessage", message(prizeId, prize));
            }
        }
        return result;
    }

    private Map<String, Object> giftMsg(Store.User me, Store.Room r, JsonObject gift, Store.User to, long count, long cost) {
        Map<String, Object> m = sender(me, r);
        m.put("Aid", r.anchor.id);
        m.put("Aname", r.anchor.name);
        m.put("Al", r.anchor.level());
        m.put("Gift", gift.get("GiftName").getAsString());
        m.put("GiftUrl", gift.get("GiftImage").getAsString());
        m.put("Count", count);
        m.put("Xm", cost);
        m.put("Xx", me.stars);
        m.put("Axm", r.anchor.charm);
        m.put("Aml", r.charm);
        m.put("Atop", store.top(r));
        m.put("Ruid", to.id);
        m.put("Rul", to.level());
        m.put("Runame", to.name);
        m.put("Rurl", photoUrl(to));
        m.put("Rlevel", to.level());
        m.put("GiftEt", gift.get("GiftEt").getAsInt());
        return m;
    }

    private Object speaker(JsonObject q) throws Refusal {
        Store.User me = store.userByToken(str(q, "AccessToken"));
        Store.Room r = store.openLive(num(q, "LiveID"));
        if (r == null)
            throw new Refusal(Refusal.NOT_FOUND, "直播已结束");
        JsonObject setting = preset.speaker(num(q, "SpeakerType"));
        if (setting == null)
            throw new Refusal(Refusal.NOT_FOUND, "喇叭类型不存在");
        String content = str(q, "SpeakerContent").trim();
        if (content.isEmpty() || content.length() > setting.get("SpeakerLength").getAsInt())
            throw new Refusal(Refusal.BAD_DATA, "喇叭内容长度不符");
        if (r.banSecondsLeft(me.id) > 0)
            throw new Refusal(Refusal.NOT_ALLOWED, "您已被禁言");
        int price = setting.get("SpeakerPrice").getAsInt();
        pay(me, price);
        Map<String, Object> msg = sender(me, r);
        msg.put("Aid", r.anchor.id);
        msg.put("Aname", r.anchor.name);
        msg.put("Msg", content);
        String msgId = ImPush.newMsgId();
        // A trumpet is heard in every open room.
        for (Store.Room each : store.openRooms())
            push.toRoom(each, ImPush.ROOM_TRUMPET, msgId, new LinkedHashMap<>(msg));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("MsgID", msgId);
        result.put("SpeakerType", num(q, "SpeakerType"));
        result.put("SpeakerStar", price);
        result.put("Message", msg);
        return result;
    }

    private Map<String, Object> sender(Store.User me, Store.Room r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Uid", me.id);
        m.put("Ul", me.level());
        m.put("Uname", me.name);
        m.put("Url", photoUrl(me));
        m.put("Level", me.level());
        m.put("Rid", r.roomId);
        m.put("Lid", r.liveId);
        return m;
    }

    private static Map<String, Object> message(String msgId, Map<String, Object> data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("MsgID", msgId);
        m.put("Data", data);
        return m;
    }

    // ---- lists ----

    private Object newLiveRooms(JsonObject q) {
        List<Store.Room> list = new ArrayList<>(store.openRooms());
        Collections.sort(list, new Comparator<Store.Room>() {
            @Override
            public int compare(Store.Room a, Store.Room b) {
                return b.liveTime.compareTo(a.liveTime);
            }
        });
        String cursor = str(q, "LiveTime");
        List<Store.Room> older = new ArrayList<>();
        for (Store.Room r : list)
            if (cursor.isEmpty() || r.liveTime.compareTo(cursor) < 0)
                older.add(r);
        return page(rooms(older), q);
    }

    /** kind 1: name, user ID or room name; 2: city; 3: province. */
    private Object search(JsonObject q, int kind, String key) {
        key = key.trim();
        List<Store.Room> found = new ArrayList<>();
        for (Store.Room r : store.openRooms()) {
            boolean hit;
            if (kind == 1)
                hit = !key.isEmpty() && (r.anchor.name.contains(key) || r.name.contains(key)
                        || key.equals(String.valueOf(r.anchor.liang)) || key.equals(String.valueOf(r.anchor.id)));
            else
                hit = placeMatches(kind == 2 ? r.city : r.province, key);
            if (hit)
                found.add(r);
        }
        return page(rooms(found), q);
    }

    private static boolean placeMatches(String place, String key) {
        if (place == null || place.isEmpty() || key.isEmpty())
            return false;
        return place.contains(key) || key.contains(place);
    }

    private Object followRooms(JsonObject q) throws Refusal {
        Store.User me = store.user(num(q, "UserID"));
        String key = str(q, "SearchKey").trim();
        List<Store.Room> found = new ArrayList<>();
        for (Store.Room r : store.openRooms())
            if (me.following.contains(r.anchor.id) && (key.isEmpty() || r.anchor.name.contains(key)))
                found.add(r);
        return page(rooms(found), q);
    }

    private Object searchInit(JsonObject q) {
        final Map<String, Integer> cities = new LinkedHashMap<>();
        for (Store.Room r : store.openRooms())
            if (r.city != null && !r.city.isEmpty())
                cities.put(r.city, cities.containsKey(r.city) ? cities.get(r.city) + 1 : 1);
        List<String> hot = new ArrayList<>(cities.keySet());
        Collections.sort(hot, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return cities.get(b) - cities.get(a);
            }
        });
        Map<String, Object> page = page(rooms(store.openRooms()), q);
        page.put("HotCity", hot);
        return page;
    }

    private Map<String, Object> page(List<Map<String, Object>> all, JsonObject q) {
        int size = (int) num(q, "PageSize");
        if (size <= 0)
            size = 10;
        int current = Math.max(1, (int) num(q, "CurrentPage"));
        int from = Math.min(all.size(), (current - 1) * size);
        int to = Math.min(all.size(), from + size);
        int count = Math.max(1, (all.size() + size - 1) / size);
        Map<String, Object> pages = new LinkedHashMap<>();
        pages.put("PageCount", count);
        pages.put("IsLastPage", current >= count);
        pages.put("CurrentPage", current);
        pages.put("PageSize", size);
        pages.put("DataCount", all.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("List", new ArrayList<>(all.subList(from, to)));
        m.put("Pages", pages);
        return m;
    }

    // ---- beans ----

    private List<Map<String, Object>> rooms(List<Store.Room> rooms) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Room r : rooms) {
            Map<String, Object> m = profile(r.anchor);
            m.put("LiveType", r.liveType);
            m.put("LiveID", r.liveId);
            m.put("RoomID", r.roomId);
            m.put("NeteaseRoomID", r.neteaseRoomId);
            m.put("RoomName", r.name);
            m.put("LiveCharm", r.charm);
            m.put("LivePopularity", r.viewers.size());
            m.put("LiveProvince", r.province);
            m.put("LiveCity", r.city);
            m.put("LiveLongitude", r.longitude);
            m.put("LiveLatitude", r.latitude);
            m.put("LiveTime", r.liveTime);
            m.put("LiveUrl", pullUrl(r));
            m.put("IsAuth", false);
            list.add(m);
        }
        return list;
    }

    /** BaseUserInfo of anyone (never the NeteaseToken). */
    private Map<String, Object> profile(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("UserID", u.id);
        m.put("UserLiang", u.liang);
        m.put("UserName", u.name);
        m.put("UserSignature", u.signature);
        m.put("UserGender", u.gender);
        m.put("UserPhoto", photoUrl(u));
        m.put("UserLevel", u.level());
        m.put("UserCharm", u.charm);
        m.put("UserStar", u.stars);
        m.put("UserStarSpend", u.spend);
        m.put("UserFans", store.fans(u));
        m.put("UserFavorites", u.following.size());
        Store.Room r = store.openRoomOf(u.id);
        m.put("LiveType", r == null ? 0 : r.liveType);
        return m;
    }

    /** LocalUserInfo: the signed-in user with its tokens. */
    private Map<String, Object> localUser(Store.User u) {
        Map<String, Object> m = profile(u);
        m.put("NeteaseToken", u.neteaseToken);
        m.put("AccessToken", u.accessToken);
        return m;
    }

    private Map<String, Object> roomUser(Store.User u, Store.Room r, Store.User viewer) {
        Map<String, Object> m = profile(u);
        m.put("UserType", 1);
        Long joined = r == null ? null : r.viewers.get(u.id);
        m.put("UserJoinTime", joined == null ? "" : new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(new Date(joined)));
        m.put("IsRelation", viewer.following.contains(u.id));
        m.put("IsSpeakBan", r != null && r.banSecondsLeft(u.id) > 0);
        return m;
    }

    private List<Map<String, Object>> userList(Store.Room r, Store.User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long id : r.viewers.keySet())
            list.add(roomUser(store.users.get(id), r, viewer));
        return list;
    }

    /** LiveRoomEnterResultInfo as the given user sees it. */
    private Map<String, Object> enterResult(Store.Room r, Store.User me, String url) {
        Map<String, Object> live = profile(r.anchor);
        live.put("LiveType", r.liveType);
        live.put("RoomID", r.roomId);
        live.put("LiveID", r.liveId);
        live.put("LivePopularity", r.viewers.size());
        live.put("LiveCharm", r.charm);
        live.put("LiveTop", store.top(r));
        live.put("NeteaseRoomID", r.neteaseRoomId);
        live.put("LiveStatus", r.paused ? 1 : 0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("LiveUrl", url);
        m.put("IsRelation", me.following.contains(r.anchor.id));
        m.put("IsSpeakBan", r.banSecondsLeft(me.id) > 0);
        m.put("SpeakBanTime", r.banSecondsLeft(me.id));
        m.put("LiveUser", live);
        m.put("UserList", userList(r, me));
        m.put("VirtualUserList", new ArrayList<>());
        return m;
    }

    static String photoUrl(Store.User u) {
        return u.photo != null ? u.photo : MEDIA + "avatar/" + u.id + ".png";
    }

    private static String pushUrl(Store.Room r) {
        return "rtmp://push.live-service.example/live/" + r.roomId + "_" + r.liveId;
    }

    private static String pullUrl(Store.Room r) {
        return "rtmp://pull.live-service.example/live/" + r.roomId + "_" + r.liveId;
    }

    // ---- request fields ----

    /** The caller's own open live with the request's LiveID. */
    private Store.Room anchorsLive(JsonObject q) throws Refusal {
        Store.User u = store.userByToken(str(q, "AccessToken"));
        Store.Room r = store.openLive(num(q, "LiveID"));
        if (r == null || r.anchor != u)
            throw new Refusal(Refusal.NOT_FOUND, "直播间不存在");
        return r;
    }

    private Store.Room liveOf(JsonObject q) throws Refusal {
        Store.Room r = store.openLive(num(q, "LiveID"));
        if (r == null)
            throw new Refusal(Refusal.NOT_FOUND, "直播已结束");
        return r;
    }

    private static String str(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject q, String key) {
        JsonElement e = q.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static boolean bool(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
