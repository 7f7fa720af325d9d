// Stand-in for the vendor library com.cyjh (not served): ILoadViewState, the state of a list's
// load-more footer.
package com.cyjh.widget.inf;

public interface ILoadViewState {

    /**
     * A page arrived and more may follow: the footer goes away until the next load starts.
     */
    void onLoadComplete();

    /**
     * The last page arrived: the footer says there is no more.
     */
    void onLoadNoMore();

    /**
     * Loading the next page failed: the footer offers a retry.
     */
    void onLoadMoreFailed();
}
