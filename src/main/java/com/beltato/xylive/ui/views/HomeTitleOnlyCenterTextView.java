/*
 * Title bar view built in code: the constructor stores the text, inflates a layout into the view
 * itself and puts the text on that layout's TextView.
 */
package com.beltato.xylive.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltato.xylive.R;

public class HomeTitleOnlyCenterTextView extends LinearLayout {

    private String text;

    public HomeTitleOnlyCenterTextView(Context context,String text) {
        super(context);

        // Stored before initView is called, because initView reads this field when setting the
        // title.
        this.text=text;

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_title_only_center_text_view,this,true);

        TextView homeTitleText= (TextView) findViewById(R.id.homeTitleText);

        homeTitleText.setText(text);


    }
}
