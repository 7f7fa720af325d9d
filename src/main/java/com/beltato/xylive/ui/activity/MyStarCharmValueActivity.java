/*
 * Adds nothing of its own; every behaviour comes from CYJHAppCompatActivity.
 */
package com.beltato.xylive.ui.activity;

import com.cyjh.widget.activity.appcompatactivity.CYJHAppCompatActivity;

public class MyStarCharmValueActivity extends CYJHAppCompatActivity {
}
