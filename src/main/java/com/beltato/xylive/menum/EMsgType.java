/*
 * Pairs message kinds with integer codes grouped by scope: team codes start at 100100, room at
 * 200100 and p2p at 300100, rising by 10 within each group. mapIntToValue scans all 26 constants
 * in declaration order for an exact match, and toString returns the code as text rather than the
 * constant name.
 */
package com.beltato.xylive.menum;

public enum EMsgType {
    E_TEAM_SYSTEM(100100),
    E_TEAM_PRIZE(100110),
    E_TEAM_STREAM_BREAK(100120),
    E_TEAM_UPDATE_PRESET(100130),

    E_ROOM_SYSTEM(200100),
    E_ROOM_PRIZE(200110),
    E_ROOM_ANCHOR_EXIT_NORMAL(200120),
    E_ROOM_ANCHOR_EXIT_BREAK(200130),
    E_ROOM_USER_ENTER(200140),
    E_ROOM_USER_EXIT(200150),
    E_ROOM_TRUMPET(200160),
    E_ROOM_GIFT(200170),
    /**
     * Room and p2p codes share the same step within their groups, for example 200180 here and
     * 300180 for E_P2P_BREAK_TREAM.
     */
    E_ROOM_BREAK_TREAM(200180),
    E_ROOM_CHAT_NON(200190),
    E_ROOM_CHAT_REPLAY(200200),
    E_ROOM_ANCHOR_STEP_OUT(200210),
    E_ROOM_ANCHOR_COME_BACK(200220),

    E_P2P_SYSTEM(300100),
    E_P2P_CHAT_QUIETLY(300110),
    E_P2P_EXIT_NORMAL(300120),
    E_P2P_SPEAK_BAN(300130),
    E_P2P_SPEAK_UNBAN(300140),
    E_P2P_STAR_USER(300150),
    E_P2P_STAR_LIVE(300160),
    E_P2P_ONLINE_RESPONSE(300170),
    E_P2P_BREAK_TREAM(300180),

    /**
     * The trailing semicolon closes the list after the last comma so the body can follow.
     */
    ;

    private int mIntValue;

    public static EMsgType mapIntToValue(int intValue) {
        for (EMsgType type : EMsgType.values()) {
            if (intValue == type.getIntValue()) {
                return type;
            }
        }
        // An unmatched code falls back to E_TEAM_SYSTEM, so an unknown room code such as 200230 is
        // read as a team system message.
        return E_TEAM_SYSTEM;
    }

    EMsgType(int intValue) {
        mIntValue = intValue;
    }

    public int getIntValue() {
        return mIntValue;
    }

    @Override
    public String toString() {
        return String.valueOf(mIntValue);
    }
}
