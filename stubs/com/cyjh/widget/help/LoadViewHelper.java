// Stand-in for the vendor library com.cyjh (not served): LoadViewHelper, the supplier of a view's
// load-state views.
package com.cyjh.widget.help;

import android.view.View;

public class LoadViewHelper {

    /**
     * Supplies the content view and the loading, failed and empty views shown in its place.
     * HttpHelper asks for each state view once, the first time it needs to show a state.
     */
    public interface ILoadHelper {

        View getContentView();

        View getLoadingView(View contentView);

        View getLoadFailedView(View contentView);

        View getLoadEmptyView(View contentView);
    }
}
