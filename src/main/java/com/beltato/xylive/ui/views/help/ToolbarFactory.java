/*
 * The three public methods differ only in the left click and the right text, and all of them hand
 * off to initToolbar. That method looks up views by id in the activity, so the toolbar layout must
 * already be in the content view before any of these is called. Otherwise findViewById returns
 * null and the first setText fails.
 */
package com.beltato.xylive.ui.views.help;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.beltato.xylive.R;

/**
 * 标题栏工厂
 * Fills the views of R.layout.normal_toolbar_layout, which the activity has inflated into its
 * toolbar: the left text (titleLeftBack), the title (titleCenterText) and the right text
 * (titleRightText). The action bar's own title is turned off, so only these show.
 */
public class ToolbarFactory {

    /**
     * 左侧返回，点击事件由调用者处理
     */
    public static void initLeftBackToolbar(Activity activity, String leftText, String title,
            View.OnClickListener onBackClick) {
        // No right text is passed, so the right view is hidden.
        initToolbar(activity, leftText, title, onBackClick, null, null);
    }

    /**
     * 左侧返回，点击关闭页面
     */
    public static void initLeftBackFinishToolbar(final Activity activity, String leftText, String title) {
        // The left text closes the activity instead of calling a caller's listener.
        initToolbar(activity, leftText, title, finishClick(activity), null, null);
    }

    /**
     * 左侧返回（点击关闭页面），右侧文字按钮
     */
    public static void initLeftBackAndRightOnlyTextToolbar(Activity activity, String leftText,
            String title, String rightText, View.OnClickListener onRightClick) {
        // The left text closes the page, and the right text shows with the caller's listener.
        initToolbar(activity, leftText, title, finishClick(activity), rightText, onRightClick);
    }

    private static View.OnClickListener finishClick(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
    }

    /**
     * @param rightText null hides the right text
     */
    private static void initToolbar(Activity activity, String leftText, String title,
            View.OnClickListener onLeftClick, String rightText, View.OnClickListener onRightClick) {
        // For an activity that is not an AppCompatActivity, this step is skipped and only the
        // three views are filled.
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
        TextView left = (TextView) activity.findViewById(R.id.titleLeftBack);
        left.setText(leftText);
        left.setOnClickListener(onLeftClick);
        TextView center = (TextView) activity.findViewById(R.id.titleCenterText);
        center.setText(title);
        TextView right = (TextView) activity.findViewById(R.id.titleRightText);
        // The listener is set only when the view is shown, so a hidden right view keeps whatever
        // listener it had.
        if (rightText == null) {
            right.setVisibility(View.GONE);
        } else {
            right.setText(rightText);
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(onRightClick);
        }
    }
}
