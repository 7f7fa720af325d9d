// Stand-in for the vendor library com.cyjh (not served): LoadViewResultHelper, the final list
// state after a page request.
package com.cyjh.widget.help;

import android.support.v7.widget.RecyclerView;

import com.cyjh.widget.adapter.IAdapterHelp;
import com.cyjh.widget.inf.ILoadResultView;
import com.cyjh.widget.inf.ILoadViewState;
import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;

import java.util.List;

/**
 * Any argument may be null.
 */
public class LoadViewResultHelper {

    /**
     * A page request ended with this page's rows (null when none arrived). With rows in the page
     * or in the adapter the content is shown, else the empty view; the footer then says "no more"
     * on the last page, and is cleared otherwise so the next page can load.
     */
    public static void loadIsEmpty(List list, boolean isLastPage, IAdapterHelp adapter, ILoadViewState footer,
                                   ILoadResultView view) {
        boolean hasData = (list != null && !list.isEmpty()) || shownCount(adapter) > 0;
        if (view != null) {
            if (hasData) {
                view.onLoadSuccess();
            } else {
                view.onLoadEmpty();
            }
        }
        if (footer != null) {
            if (isLastPage) {
                footer.onLoadNoMore();
            } else {
                footer.onLoadComplete();
            }
        }
    }

    /**
     * As above, with the last-page flag given as 1 (last) or 0.
     */
    public static void loadIsEmpty(List list, int isLastPage, IAdapterHelp adapter, ILoadViewState footer,
                                   ILoadResultView view) {
        loadIsEmpty(list, isLastPage == 1, adapter, footer, view);
    }

    /**
     * A page request failed. The footer offers a retry; the view shows its failed state, unless
     * rows are given, in which case they stay shown.
     */
    public static void loadIsFailed(List list, ILoadViewState footer, ILoadResultView view) {
        if (footer != null) {
            footer.onLoadMoreFailed();
        }
        if (view != null) {
            if (list != null && !list.isEmpty()) {
                view.onLoadSuccess();
            } else {
                view.onLoadFailed();
            }
        }
    }

    private static int shownCount(IAdapterHelp adapter) {
        if (adapter instanceof CYJHRecyclerAdapter) {
            return ((CYJHRecyclerAdapter) adapter).getData().size();
        }
        if (adapter instanceof RecyclerView.Adapter) {
            return ((RecyclerView.Adapter) adapter).getItemCount();
        }
        return 0;
    }
}
