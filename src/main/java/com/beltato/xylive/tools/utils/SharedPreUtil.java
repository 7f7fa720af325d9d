package com.beltato.xylive.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyjh.core.utils.jsons.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SharedPreferences 存取工具类
 * put/getXxx 使用同一个默认文件；saveClass/jsonToClass 把对象以JSON保存在指定文件的指定节点下。
 */
public class SharedPreUtil {

    private static final String TAG = "SharedPreUtil";

    /** 默认的保存文件名 */
    private static final String DEFAULT_FILE_NAME = "xylive_share_data";

    private static SharedPreferences getSharedPreferences(Context context, String fileName) {
        // MODE_PRIVATE: the file can be read only by this app.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，支持 String、boolean 和 String[]（以JSON数组保存）
     * Other values are stored as their String.valueOf text.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences(context, DEFAULT_FILE_NAME).edit();
        // A null value removes the key, so later reads return their default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String[]) {
            JSONArray array = new JSONArray();
            for (String s : (String[]) value) {
                // A null element is kept as the JSON null so the array keeps its length.
                array.put(s == null ? JSONObject.NULL : s);
            }
            // e.g. {"a", null} is stored as ["a",null].
            editor.putString(key, array.toString());
        } else {
            // Any other type is stored as text. An Integer 5 becomes "5" and can only be read back
            // with getString.
            editor.putString(key, String.valueOf(value));
        }
        // commit, not apply: the process may be killed right after (AppExit), and a login token
        // written just before must survive that.
        editor.commit();
    }

    /**
     * @return 保存的字符串，没有时为 null
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    /**
     * @return 保存的字符串，没有时为 def
     */
    public static String getString(Context context, String key, String def) {
        return getSharedPreferences(context, DEFAULT_FILE_NAME).getString(key, def);
    }

    /**
     * @return 保存的布尔值，没有时为 false
     */
    public static boolean getBoolean(Context context, String key) {
        return getSharedPreferences(context, DEFAULT_FILE_NAME).getBoolean(key, false);
    }

    /**
     * @return 保存的字符串数组，没有或无法解析时为 null
     */
    public static String[] getStringArray(Context context, String key) {
        String json = getString(context, key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            String[] result = new String[array.length()];
            for (int i = 0; i < result.length; i++) {
                // Without the isNull check a JSON null would come back as the text "null".
                result[i] = array.isNull(i) ? null : array.getString(i);
            }
            return result;
        } catch (JSONException e) {
            // A stored value that isn't a JSON array is treated as absent.
            CLog.e(TAG, "getStringArray " + key + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * 把对象转为JSON保存到 fileName 文件的 nodeName 节点下，对象为 null 时清除该节点
     */
    public static void saveClass(Context context, String fileName, String nodeName, Object object) {
        SharedPreferences.Editor editor = getSharedPreferences(context, fileName).edit();
        if (object == null) {
            // Removing the node makes jsonToClass return null afterwards.
            editor.remove(nodeName);
        } else {
            editor.putString(nodeName, JsonUtil.objectToString(object));
        }
        editor.commit();
    }

    /**
     * 读取 saveClass 保存的对象
     *
     * @return 解析出的对象，没有保存过或无法解析时为 null
     */
    public static <T> T jsonToClass(Context context, String fileName, String nodeName, Class<T> clazz) {
        String json = getSharedPreferences(context, fileName).getString(nodeName, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any parse failure, not only JSONException, is treated as a node that was never
            // saved.
            return JsonUtil.parsData(json, clazz);
        } catch (Exception e) {
            CLog.e(TAG, "jsonToClass " + nodeName + ": " + e.getMessage());
            return null;
        }
    }
}
