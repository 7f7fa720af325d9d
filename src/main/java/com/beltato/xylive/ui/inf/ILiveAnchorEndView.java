/*
 * Exposes four TextViews whose getter names begin with Endlive, so other code can set their text.
 */
package com.beltato.xylive.ui.inf;

import android.widget.TextView;

public interface ILiveAnchorEndView {
    public TextView getEndliveMlNum();
    public TextView getEndliveShareNum();
    public TextView getEndliveTimeNum();
    public TextView getEndliveTotalNum();
}
