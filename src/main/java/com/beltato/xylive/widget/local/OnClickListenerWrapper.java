/*
 * Turns a click listener into a new listener that forwards each click to it, and returns null for
 * a null listener so callers can tell that none was given.
 */
package com.beltato.xylive.widget.local;

import android.content.Context;
import android.view.View;

/**
 * 对OnClickListener进行包装
 */
public class OnClickListenerWrapper {
    public static View.OnClickListener getLoadViewOnClick(final Context context, final View.OnClickListener clickListener) {

        if(clickListener == null){
            return null;
        }else {
            // Each call returns a new wrapper object, even for the same listener.
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                }
            };
        }
    }
}
