/*
 * Gives outside code the index screen's toolbar and the concrete IndexFragmentActivity behind it.
 */
package com.beltato.xylive.ui.inf;

import android.support.v7.widget.Toolbar;

import com.beltato.xylive.ui.activity.IndexFragmentActivity;

public interface IIndexFragmentActivity {
    public Toolbar getIndexToolbar();
    public IndexFragmentActivity getActivity();
}
