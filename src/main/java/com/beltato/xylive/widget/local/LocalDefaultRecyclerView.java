/*
 * A DefaultRecyclerView subclass that exposes the inherited mRecyclerView's scrollToPosition and
 * layout manager to outside callers.
 */
package com.beltato.xylive.widget.local;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.beltato.xylive.widget.base.ui.DefaultRecyclerView;

public abstract class LocalDefaultRecyclerView extends DefaultRecyclerView {

    public LocalDefaultRecyclerView(Context context) {
        super(context);
    }

    /**
     * Jumps straight to the adapter position without smooth scrolling.
     */
    public void scrollToPos(int pos) {
        mRecyclerView.scrollToPosition(pos);
    }

    public RecyclerView.LayoutManager getLocalRecyclerViewManager() {
        return mRecyclerView.getLayoutManager();
    }
}
