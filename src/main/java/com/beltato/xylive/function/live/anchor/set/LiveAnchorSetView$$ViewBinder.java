/*
 * Looks up the settings panel's five views by id and casts them into the dialog's fields. Each
 * view gets a debouncing click listener that calls the dialog's single onClick, which then
 * switches on the view id. Unbind nulls all five fields.
 */
package com.beltato.xylive.function.live.anchor.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beltato.xylive.R;

public class LiveAnchorSetView$$ViewBinder<T extends LiveAnchorSetView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when an id is missing from the inflated layout, so
        // live_anchor_func_layout must hold all five.
        view = finder.findRequiredView(source, R.id.btn_anchorset_close, "field 'btnAnchorsetClose' and method 'onClick'");
        target.btnAnchorsetClose = finder.castView(view, R.id.btn_anchorset_close, "field 'btnAnchorsetClose'");
        // Each listener passes the clicked view along, so onClick can tell the five entries apart
        // by getId.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // castView casts to the field's declared type, here LinearLayout. A view of another type
        // under this id makes the bind fail.
        view = finder.findRequiredView(source, R.id.set_beauty, "field 'setBeauty' and method 'onClick'");
        target.setBeauty = finder.castView(view, R.id.set_beauty, "field 'setBeauty'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_help, "field 'setHelp' and method 'onClick'");
        target.setHelp = finder.castView(view, R.id.set_help, "field 'setHelp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_flash, "field 'setFlash' and method 'onClick'");
        target.setFlash = finder.castView(view, R.id.set_flash, "field 'setFlash'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_camera, "field 'setCamera' and method 'onClick'");
        target.setCamera = finder.castView(view, R.id.set_camera, "field 'setCamera'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // onClick reads only the view it is given, but the presenter calls it makes do not depend
        // on these fields.
        target.btnAnchorsetClose = null;
        target.setBeauty = null;
        target.setHelp = null;
        target.setFlash = null;
        target.setCamera = null;
    }
}
