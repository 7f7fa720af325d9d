/*
 * Wires the reminder dialog's three buttons to its onClick. bind looks up each required view in
 * the given source and gives it a debouncing listener that passes the tapped view on. unbind does
 * nothing, so the listeners stay in place.
 */
package com.beltato.xylive.function.live.netremind;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

/**
 * Routes the three choices to onClick, which switches on the view id.
 */
public class LiveNetWorkRemindView$$ViewBinder<T extends LiveNetWorkRemindView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, with this description in its message, when the layout lacks the
        // id, so a renamed button breaks bind rather than a later tap.
        view = finder.findRequiredView(source, R.id.liveNetRemindEnterBtn, "method 'onClick'");
        // DebouncingOnClickListener ignores further taps until the first one has been handled, so
        // a quick double tap cannot run the presenter twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.liveNetRemindNoLongerBtn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.liveNetRemindCancelBtn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Empty: the views keep their listeners, and each listener holds target.
     */
    @Override
    public void unbind(T target) {
    }
}
