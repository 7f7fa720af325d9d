/*
 * Contract for a profile editing screen: getters for its name, sex, location and sign text views
 * and its rounded avatar, its Rx-aware activity, and a call that opens another activity by class.
 */
package com.beltato.xylive.ui.inf;

import android.widget.TextView;

import com.beltato.xylive.widget.ui.RoundedImageView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public interface IMineEditActivity {
    TextView getUserEditNameTV();
    TextView getUserEditSexTV();
    TextView getUserEditLocation();
    TextView getUserEditSign();
    RoundedImageView getUserEditAvatar();
    RxAppCompatActivity getActivity();
    void toActivity(Class<?> clazz);
}
