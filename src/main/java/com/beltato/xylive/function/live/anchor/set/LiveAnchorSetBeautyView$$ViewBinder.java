/*
 * Looks up the beauty dialog's three views by id, casts them into the dialog's fields and sends
 * clicks on the close view to the dialog's onClick. Unbind clears the fields again.
 */
package com.beltato.xylive.function.live.anchor.set;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

public class LiveAnchorSetBeautyView$$ViewBinder<T extends LiveAnchorSetBeautyView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the inflated layout, so the layout
        // must contain all three ids.
        view = finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'");
        target.seekbar = finder.castView(view, R.id.seekbar, "field 'seekbar'");
        view = finder.findRequiredView(source, R.id.box_anchorset_beauty_close, "field 'boxAnchorsetBeautyClose' and method 'onClick'");
        target.boxAnchorsetBeautyClose = finder.castView(view, R.id.box_anchorset_beauty_close, "field 'boxAnchorsetBeautyClose'");
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled, so one burst of taps closes the dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.box_anchorset_seekbar_obj_num, "field 'boxAnchorsetSeekbarObjNum'");
        target.boxAnchorsetSeekbarObjNum = finder.castView(view, R.id.box_anchorset_seekbar_obj_num, "field 'boxAnchorsetSeekbarObjNum'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null until the next bind, so code that reads them between
        // the two would fail.
        target.seekbar = null;
        target.boxAnchorsetBeautyClose = null;
        target.boxAnchorsetSeekbarObjNum = null;
    }
}
