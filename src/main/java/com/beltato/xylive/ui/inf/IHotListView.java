/*
 * Adds access to the list's linear layout manager and a saved position array to the base recycler
 * view contract.
 */
package com.beltato.xylive.ui.inf;

import android.support.v7.widget.LinearLayoutManager;

public interface IHotListView extends IBaseRecycleView{
    public LinearLayoutManager getLinearLayoutManager();
    public int[] getPosArr();
}
