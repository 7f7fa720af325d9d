package com.beltato.xylive.tools.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.beltato.xylive.tools.preset.PresetManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Func1;

/**
 * 通用工具类
 */
public class Util {

    /** 软键盘在视图获得焦点后再弹出的延时 */
    private static final long KEYBOARD_SHOW_DELAY = 200;

    /**
     * @return 集合为 null 或没有元素时为 true
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 数量转为简短显示，如 9999 显示 9999，12345 显示 1.2万，123456789 显示 1.2亿
     * The one decimal is cut, not rounded, so a count never shows more than it is; a ".0" is
     * dropped.
     */
    public static String intToString(long num) {
        // Negative counts also fall here and are shown as they are.
        if (num < 10000L) {
            return String.valueOf(num);
        }
        if (num < 100000000L) {
            return oneDecimal(num, 10000L) + "万";
        }
        return oneDecimal(num, 100000000L) + "亿";
    }

    private static String oneDecimal(long num, long unit) {
        // e.g. 12345 * 10 / 10000 = 12 gives "1.2万"; 19999 gives 19, "1.9万"; 20000 gives 20, "2万".
        long tenths = num * 10 / unit;
        long whole = tenths / 10;
        long decimal = tenths % 10;
        return decimal == 0 ? String.valueOf(whole) : whole + "." + decimal;
    }

    /**
     * @return {宽, 高}，取视图当前的测量值，未测量时为 0
     */
    public static int[] getWH(View view) {
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    /**
     * 弹出软键盘
     * The view is focused first; the keyboard is asked for a moment later, so this also works
     * while the view is still being attached (e.g. from onCreate).
     */
    public static void keyboardShow(Context context, final View view) {
        if (view == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // The view is focused now; the keyboard is asked for KEYBOARD_SHOW_DELAY (200 ms) later.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, KEYBOARD_SHOW_DELAY);
    }

    /**
     * 收起软键盘
     */
    public static void keyboardHide(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 屏蔽词过滤，预设中的屏蔽词（PresetResultInfo.FilterWords）替换为同样长度的 *
     * Runs on the io thread of PresetManager.getFilterWordsTask(); emits the filtered text once.
     * Without a preset the text comes back unchanged.
     */
    @SuppressWarnings("unchecked")
    public static Observable<String> filterIllegalTask(final String text) {
        Observable<List<String>> wordsTask = PresetManager.getInstance().getFilterWordsTask();
        return wordsTask.map(new Func1<List<String>, String>() {
            @Override
            public String call(List<String> words) {
                return filterIllegal(text, words);
            }
        });
    }

    /**
     * 把 text 中出现的屏蔽词替换为 *，不区分大小写，长的词先替换
     */
    private static String filterIllegal(String text, List<String> words) {
        if (TextUtils.isEmpty(text) || isCollectionEmpty(words)) {
            return text;
        }
        List<String> sorted = new ArrayList<>();
        for (String word : words) {
            // Blank words are dropped and the rest trimmed, so " abc " masks "abc".
            if (!TextUtils.isEmpty(word) && !TextUtils.isEmpty(word.trim())) {
                sorted.add(word.trim());
            }
        }
        // Longer words first, so a word that contains a shorter one is masked whole.
        Collections.sort(sorted, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Lengths are never negative, so the difference can't overflow.
                return rhs.length() - lhs.length();
            }
        });
        String result = text;
        for (String word : sorted) {
            // quote makes regex characters in a word match literally. UNICODE_CASE makes the case
            // folding work beyond ASCII.
            Matcher matcher = Pattern.compile(Pattern.quote(word),
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(result);
            // Matcher.appendReplacement takes a StringBuffer.
            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                // The stars hold no '$' or '\', so the replacement is literal. The text keeps its
                // length: "bad" becomes "***".
                matcher.appendReplacement(sb, stars(matcher.end() - matcher.start()));
            }
            matcher.appendTail(sb);
            result = sb.toString();
        }
        return result;
    }

    private static String stars(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
