/*
 * Central holder of shared int codes and string keys. The int groups are ROOM, P2P and TEAM
 * (200000, 300000, 100000), the speak ranges (0 and 1), and the login and live enter/exit codes.
 * The string values serve only as identifiers, so renaming a value means anything saved or sent
 * under the old string is no longer found under the new one.
 */
package com.beltato.xylive.constants;

public class Constants {


    public static final int ROOM = 200000;

    public static final int P2P = 300000;

    public static final int TEAM = 100000;

    public static final int WB_LOGIN = 10003;

    /**
     * A range of 0 stands for no range, against 1 for the room range below.
     */
    public static final int SPEAK_RANGE_NON = 0;

    /**房间范围 */
    public static final int SPEAK_RANGE_ROOM = 1;

    public static final int WB_LIVE_ENTER = 10005;

    public static final int WB_ACTION_LIVE_ENTER = 1;


    /**
     * Holds the same value 10005 as WB_LIVE_ENTER, so a comparison against either constant matches
     * both; only the action codes 1 and 2 below differ.
     */
    public static final int WB_LIVE_EXIT = 10005;

    public static final int WB_ACTION_LIVE_EXIT = 2;

    /**
     * 用户的信息
     */
    public static final String SHAREP_USER_KEY = "sharep_user_key";

    public static final String SHAREP_USER_TOKEN_KEY = "sharep_user_token_key";

    public static final String P_VAYLE = "p_vayle";

    /**
     * 左侧 空
     */
    public static final String TOOLBAR_LEFT_EMPTY_STR = "        ";

    /**
     * 用户信息
     */
    public static final String USER_INFO_INTENT_EXTRA = "userInfoIntentExtra";



    /*默认的INT 值*/
    public static final String INTENT_KEY_INT_DEFAULT = "intent_key_int_defualt";

    /*默认的LONG 值*/
    public static final String INTENT_KEY_LONG_DEFAULT = "intent_key_long_defualt";

    /**
     * 需要加载的网页地址
     */
    public static final String WEB_LOAD_URL_INTENT_KEY = "webLoadUrlIntentKey";

    /**
     * 加载网页时显示的标题
     */
    public static final String WEB_TITLE_INTENT_KEY = "webTitleIntentKey";

    /**
     * 加载错误url
     */
    public static final String WEB_LOAD_ERROR_URL_INTENT_KEY = "webLoadErrorUrlIntentKey";



    public static final String SET_LIVE_MSG_SWITCH_CONFIG_KEY = "setLiveMsgSwitchConfigKey";

    public static final String UPDATE_VERSION_BROADCAST_FILTER = "updateVersionBroadcastFilter";
    /**
     * Together with the STATUS_FLAG key, these name the filter and the extras of one update
     * broadcast; the sender and the receiver must use the same constants.
     */
    public static final String UPDATE_VERSION_BROADCAST_FILTER_PROGRESS_NUM = "updateVersionBroadcastFilterProgressNum";

    public static final String UPDATE_VERSION_BROADCAST_FILTER_STATUS_FLAG = "updateVersionBroadcastFilterStatusFlag";

    public static final String WELCOME_AD_INFO_FILE_NAME = "welcomeAdInfoFileName";
    public static final String WELCOME_AD_INFO_NODE_NAME = "welcomeAdInfoNodeName";

    public static final String COORDINATE_CONFIG_KEY = "coordinateConfigKey";
    public static final String COORDINATE_CONFIG_AREA_KEY = "coordinateConfigAreaKey";

    public static final String RESULT_PAGE_INFO_DATA = "resultPageInfoData";
    public static final String RESULT_PAGE_INFO_T = "resultPageInfoT";

    public static final String SET_LIVE_CELLULAR_WATCH_SWITCH_CONFIG_KEY = "setLiveCellularWatchSwitchConfigKey";

    public static final String PRESET_SAVE_INFO_FILE_NAME = "presetSaveInfoFileName";
    public static final String PRESET_SAVE_INFO_NODE_NAME = "presetSaveInfoNodeName";
}
