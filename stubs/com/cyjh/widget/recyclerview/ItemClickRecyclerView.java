// Stand-in for the vendor library com.cyjh (not served): ItemClickRecyclerView, a RecyclerView that
// reports item clicks.
package com.cyjh.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * When a listener is set, a click on any item view reports that item's position. Without one the
 * item views keep whatever click handling the adapter gave them.
 */
public class ItemClickRecyclerView extends RecyclerView {

    private IOnItemCilick mOnItemClick;

    public ItemClickRecyclerView(Context context) {
        super(context);
        watchChildren();
    }

    public ItemClickRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        watchChildren();
    }

    private void watchChildren() {
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (mOnItemClick != null && isItemView(view)) {
                    view.setOnClickListener(mChildClick);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    private final OnClickListener mChildClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int adapterPosition = getChildAdapterPosition(v);
            if (mOnItemClick != null && adapterPosition != NO_POSITION) {
                mOnItemClick.onItemClick(v, itemPosition(adapterPosition));
            }
        }
    };

    /**
     * Whether the child is one of the data items (not a header or footer added by a subclass).
     */
    boolean isItemView(View child) {
        return true;
    }

    /**
     * The data position for an adapter position; subclasses that add headers shift it.
     */
    int itemPosition(int adapterPosition) {
        return adapterPosition;
    }

    public void setOnItemClick(IOnItemCilick onItemClick) {
        this.mOnItemClick = onItemClick;
        if (onItemClick != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isItemView(child)) {
                    child.setOnClickListener(mChildClick);
                }
            }
        }
    }

    public interface IOnItemCilick {
        void onItemClick(View v, int position);
    }
}
