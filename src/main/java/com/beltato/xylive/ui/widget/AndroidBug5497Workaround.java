package com.beltato.xylive.ui.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.beltato.xylive.event.Event;
import com.beltato.xylive.menum.EInputType;

import org.greenrobot.eventbus.EventBus;

/**
 * In a full-screen or translucent-status window the window does not shrink for the soft
 * keyboard (Android issue 5497), so the given view is shrunk to the part of the screen the
 * keyboard leaves, and given its height back when the keyboard goes. Each change is posted as an
 * Event.InputEvent (E_SHOW_INPUT / E_HIDE_INPUT).
 */
public class AndroidBug5497Workaround {

    /**
     * The layout listener holds the new instance, so the caller need not keep it.
     */
    public static void assistActivity(View content) {
        new AndroidBug5497Workaround(content);
    }

    private final View mChildOfContent;
    private final int originalHeight;
    private int usableHeightPrevious;
    private boolean isInputShown;

    private AndroidBug5497Workaround(View content) {
        mChildOfContent = content;
        // The height from the layout params, e.g. MATCH_PARENT. It is read once here and put back
        // when the keyboard goes.
        originalHeight = content.getLayoutParams().height;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Global layout fires on every pass, including the one caused by requestLayout below.
        // Acting only on a change stops that pass from resizing again.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeightNow;
        int screenHeight = mChildOfContent.getRootView().getHeight();
        int[] location = new int[2];
        mChildOfContent.getLocationOnScreen(location);
        // The keyboard is taken to be up when it covers more than a quarter of the screen.
        boolean inputShown = screenHeight - usableHeightNow > screenHeight / 4;
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        // location[1] is the view's top on screen. E.g. a usable bottom of 1200 and a top of 75
        // give a height of 1125.
        params.height = inputShown ? usableHeightNow - location[1] : originalHeight;
        mChildOfContent.requestLayout();
        // The event goes out only when the keyboard state flips, not on each resize while the
        // keyboard stays up.
        if (inputShown != isInputShown) {
            isInputShown = inputShown;
            EventBus.getDefault().post(new Event.InputEvent(inputShown ? EInputType.E_SHOW_INPUT : EInputType.E_HIDE_INPUT));
        }
    }

    /**
     * @return the bottom of the part of the screen that the window can show
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
