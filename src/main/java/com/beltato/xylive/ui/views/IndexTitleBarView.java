package com.beltato.xylive.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beltato.xylive.R;

/**
 * 首页标题栏
 * The home title with the search icon R.id.titleSearchIcon; whoever adds it to the toolbar sets
 * the icon's click listener.
 */
public class IndexTitleBarView extends LinearLayout {

    public IndexTitleBarView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        // Fills the toolbar it is added to.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The layout is inflated with this bar as its parent and attached to it, so its root's
        // size attributes apply inside the bar.
        LayoutInflater.from(getContext()).inflate(R.layout.index_title_bar_layout, this, true);
    }
}
