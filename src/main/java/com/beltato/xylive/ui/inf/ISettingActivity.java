/*
 * Exposes a settings screen's two toggle buttons, its cache size label and its activity to other
 * code.
 */
package com.beltato.xylive.ui.inf;

import android.app.Activity;
import android.widget.TextView;
import android.widget.ToggleButton;

public interface ISettingActivity {
    ToggleButton getCellularWatchButton();
    TextView     getCacheSizeTextView();
    ToggleButton getLiveMsgNoticeButton();
    Activity getActivity();
}
