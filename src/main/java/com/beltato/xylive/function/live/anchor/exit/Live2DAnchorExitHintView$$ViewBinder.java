/*
 * Binds both buttons of the exit dialog to its onClick; each button gets its own listener.
 */
package com.beltato.xylive.function.live.anchor.exit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

/**
 * Routes both buttons to onClick, which switches on the view id.
 */
public class Live2DAnchorExitHintView$$ViewBinder<T extends Live2DAnchorExitHintView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the layout, naming the method in its
        // message. DebouncingOnClickListener drops a second click that arrives before the first
        // has been handled.
        view = finder.findRequiredView(source, R.id.liveAnchorExitHintEnterBtn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.liveAnchorExitHintCancelBtn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nothing to clear, since no fields of the target were bound.
     */
    @Override
    public void unbind(T target) {
    }
}
