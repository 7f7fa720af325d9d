// Stand-in backend (see Backend): the in-memory state, made only from what clients did.
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Users, rooms, follows, bans, reports, feedback and uploaded photos. Lock: the Store itself. */
final class Store {

    static final class User {
        final long id;
        final long liang;
        final String thirdKey;
        String name;
        String signature = "";
        String photo;
        int gender;
        long charm;
        long stars;
        long spend;
        String accessToken;
        String neteaseToken;
        String province = "";
        String city = "";
        final Set<Long> following = new LinkedHashSet<>();
        long watchingLive; // the LiveID this user is watching, 0 if none

        User(long id, String thirdKey) {
            this.id = id;
            this.liang = 100000 + id;
            this.thirdKey = thirdKey;
        }

        int level() {
            return 1 + (int) Math.min(99, spend / 1000);
        }
    }

    /** One room per anchor; each LiveRoomCreate starts a new live (LiveID) in it. */
    static final class Room {
        final long roomId;
        final String neteaseRoomId;
        final User anchor;
        long liveId;
        String name;
        String province;
        String city;
        String longitude;
        String latitude;
        int liveType;
        boolean open;
        boolean paused;
        long startMs;
        String liveTime;
        long charm;
        int shares;
        int luckyCount;
        final Map<Long, Long> viewers = new LinkedHashMap<>(); // user id -> join time
        final Set<Long> everViewers = new LinkedHashSet<>();
        final Map<Long, Long> banUntil = new HashMap<>();

        Room(long roomId, User anchor) {
            this.roomId = roomId;
            this.anchor = anchor;
            this.neteaseRoomId = String.valueOf(700000 + roomId);
        }

        /** Seconds left of a speak ban, 0 if none. */
        long banSecondsLeft(long userId) {
            Long until = banUntil.get(userId);
            long left = until == null ? 0 : (until - System.currentTimeMillis() + 999) / 1000;
            return Math.max(0, left);
        }
    }

    final Preset preset;
    final SecureRandom random = new SecureRandom();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> byThird = new HashMap<>();
    final Map<Long, Room> roomByAnchor = new LinkedHashMap<>();
    final Map<Long, Room> roomByLive = new HashMap<>(); // every LiveID ever given, to its room
    final List<Map<String, Object>> impeachments = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final Map<Long, byte[]> photos = new HashMap<>();
    private long nextUserId = 1001;
    private long nextRoomId = 5001;
    private long nextLiveId = 90001;
    private long nextPhotoId = 1;

    Store(Preset preset) {
        this.preset = preset;
    }

    String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++)
            sb.append(Character.forDigit(random.nextInt(16), 16));
        return sb.toString();
    }

    synchronized User newUser(String thirdKey) {
        User u = new User(nextUserId++, thirdKey);
        users.put(u.id, u);
        byThird.put(thirdKey, u);
        return u;
    }

    synchronized User userByToken(String token) throws Refusal {
        if (token != null && !token.isEmpty())
            for (User u : users.values())
                if (token.equals(u.accessToken))
                    return u;
        throw new Refusal(Refusal.BAD_TOKEN, "登录已失效，请重新登录");
    }

    synchronized User user(long id) throws Refusal {
        User u = users.get(id);
        if (u == null)
            throw new Refusal(Refusal.NOT_FOUND, "用户不存在");
        return u;
    }

    /** True when the IM account (the user id as text) holds this NeteaseToken. */
    synchronized boolean imTokenValid(String account, String token) {
        try {
            User u = users.get(Long.parseLong(account));
            return u != null && token != null && token.equals(u.neteaseToken);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    synchronized boolean roomOpen(String neteaseRoomId) {
        for (Room r : roomByAnchor.values())
            if (r.open && r.neteaseRoomId.equals(neteaseRoomId))
                return true;
        return false;
    }

    synchronized int fans(User u) {
        int n = 0;
        for (User other : users.values())
            if (other.following.contains(u.id))
                n++;
        return n;
    }

    synchronized Room startLive(User anchor) {
        Room r = roomByAnchor.get(anchor.id);
        if (r == null) {
            r = new Room(nextRoomId++, anchor);
            roomByAnchor.put(anchor.id, r);
        }
        r.liveId = nextLiveId++;
        roomByLive.put(r.liveId, r);
        r.open = true;
        r.paused = false;
        r.startMs = System.currentTimeMillis();
        r.charm = 0;
        r.shares = 0;
        r.luckyCount = 0;
        r.viewers.clear();
        r.everViewers.clear();
        r.banUntil.clear();
        return r;
    }

    /** The open room of this anchor, or null. */
    synchronized Room openRoomOf(long anchorId) {
        Room r = roomByAnchor.get(anchorId);
        return r != null && r.open ? r : null;
    }

    /** The room whose current, open live has this LiveID, or null. */
    synchronized Room openLive(long liveId) {
        Room r = roomByLive.get(liveId);
        return r != null && r.open && r.liveId == liveId ? r : null;
    }

    /** Open rooms, most watched first (then the higher charm, then the newer). */
    synchronized List<Room> openRooms() {
        List<Room> list = new ArrayList<>();
        for (Room r : roomByAnchor.values())
            if (r.open)
                list.add(r);
        Collections.sort(list, new Comparator<Room>() {
            @Override
            public int compare(Room a, Room b) {
                if (a.viewers.size() != b.viewers.size())
                    return b.viewers.size() - a.viewers.size();
                if (a.charm != b.charm)
                    return Long.compare(b.charm, a.charm);
                return Long.compare(b.startMs, a.startMs);
            }
        });
        return list;
    }

    /** Rank of the room by this live's charm among open rooms (1 = first), 0 when it has no charm. */
    synchronized int top(Room room) {
        if (room.charm <= 0)
            return 0;
        int rank = 1;
        for (Room r : roomByAnchor.values())
            if (r.open && r != room && r.charm > room.charm)
                rank++;
        return rank;
    }

    synchronized String savePhoto(byte[] image) {
        long id = nextPhotoId++;
        photos.put(id, image);
        return "http://cdn.live-service.example/img/photo/" + id + ".png";
    }

    synchronized byte[] photo(long id) {
        return photos.get(id);
    }
}
