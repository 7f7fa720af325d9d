package com.beltato.xylive.ui.views.help;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.beltato.xylive.R;

/**
 * 标题栏帮助类
 * Builds an activity's content view: a toolbar with the activity's own layout under it.
 */
public class ToolbarHelper {

    private LinearLayout contentView;
    private Toolbar toolbar;

    public ToolbarHelper(Activity activity, int layoutResId) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent, because the activity sets the result as its content view. The
        // cast requires the layout's root to be a LinearLayout.
        contentView = (LinearLayout) inflater.inflate(R.layout.toolbar_helper_layout, null);
        toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        // The layout keeps its own size; a match_parent height fills what the toolbar leaves.
        inflater.inflate(layoutResId, contentView, true);
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    public View getContentView() {
        return contentView;
    }
}
