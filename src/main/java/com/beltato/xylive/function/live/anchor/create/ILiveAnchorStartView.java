/*
 * Declares getters for four share labels, an address label and the title input of the anchor start
 * screen.
 */
package com.beltato.xylive.function.live.anchor.create;

import android.widget.EditText;
import android.widget.TextView;

public interface ILiveAnchorStartView {
    TextView getPYQTv();

    TextView getSinaTv();

    TextView getWXTv();

    TextView getQQTv();

    TextView getAddress();

    EditText getTitleEt();
}
