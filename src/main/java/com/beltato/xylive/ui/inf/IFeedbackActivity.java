/*
 * Exposes a feedback screen's clear icon, its two text inputs and its hosting activity to code
 * that works on that screen.
 */
package com.beltato.xylive.ui.inf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

public interface IFeedbackActivity {
    ImageView getClearIcon();
    EditText getFeedbackContentEditText();
    EditText getConnectionEditText();
    Activity getFeedbackActivity();
}
