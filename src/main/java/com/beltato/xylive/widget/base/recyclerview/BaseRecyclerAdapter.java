package com.beltato.xylive.widget.base.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.cyjh.widget.recyclerview.adapter.CYJHRecyclerAdapter;

/**
 * 可添加头部View的适配器
 * With a header view set, adapter position 0 is the header and the items follow it, so positions
 * passed to onMyBindViewHolder and to the item-click listener are one higher than the index into
 * mData; getRealPosition gives the index. The header spans the whole row of a grid.
 */
public abstract class BaseRecyclerAdapter<T> extends CYJHRecyclerAdapter<T> {

	/**
	 * Any item view type equal to this value would be taken for the header.
	 */
	public static final int TYPE_HEADER = Integer.MAX_VALUE;

	private View mHeaderView;

	/**
	 * The holder being bound and its position in this adapter, read by getRealPosition.
	 */
	private RecyclerView.ViewHolder mBindingHolder;
	private int mBindingPosition;

	public BaseRecyclerAdapter(Context context) {
		super(context);
	}

	public void setHeaderView(View headerView) {
		mHeaderView = headerView;
		notifyDataSetChanged();
	}

	/**
	 * @return the header view, or null when none is set
	 */
	public View getHeaderView() {
		return mHeaderView;
	}

	public void removeHeaderView() {
		if (mHeaderView != null) {
			mHeaderView = null;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (mHeaderView != null && position == 0) {
			return TYPE_HEADER;
		}
		return super.getItemViewType(position);
	}

	@Override
	public int getItemCount() {
		// E.g. 10 items with a header give 11 rows.
		return mHeaderView == null ? super.getItemCount() : super.getItemCount() + 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (parent instanceof RecyclerView) {
			// This runs for every holder created, but the grid's lookup is replaced only once (see
			// spanHeaderOverRow).
			spanHeaderOverRow((RecyclerView) parent);
		}
		if (viewType == TYPE_HEADER) {
			// The header is shown inside a holder of its own, which takes whichever header view
			// is set when it is bound.
			FrameLayout container = new FrameLayout(parent.getContext());
			container.setLayoutParams(new RecyclerView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new HeaderHolder(container);
		}
		return super.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof HeaderHolder) {
			((HeaderHolder) holder).bind(mHeaderView);
			return;
		}
		// Stored while binding, so a getRealPosition call made from the bind gets the position
		// being bound, not the one where the holder last sat.
		mBindingHolder = holder;
		mBindingPosition = position;
		try {
			super.onBindViewHolder(holder, position);
		} finally {
			// Cleared in finally, even when the bind throws, so later calls for this holder use
			// its layout position.
			mBindingHolder = null;
		}
	}

	/**
	 * @return the index into mData of the item that the holder shows
	 */
	public int getRealPosition(RecyclerView.ViewHolder holder) {
		int position = holder == mBindingHolder ? mBindingPosition : holder.getLayoutPosition();
		// E.g. with a header, adapter position 3 is mData index 2, and the header itself gives -1.
		return mHeaderView == null ? position : position - 1;
	}

	/**
	 * In a grid the header takes a whole row. The list view may show this adapter inside one of
	 * its own, so a row is recognised by the view type that the list's adapter reports.
	 */
	private void spanHeaderOverRow(final RecyclerView recyclerView) {
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (!(manager instanceof GridLayoutManager)) {
			return;
		}
		final GridLayoutManager grid = (GridLayoutManager) manager;
		final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
		// This grid already has the header lookup, so it is not wrapped a second time.
		if (old instanceof HeaderSpanSizeLookup) {
			return;
		}
		grid.setSpanSizeLookup(new HeaderSpanSizeLookup(recyclerView, grid, old));
		// The row being laid out was measured with the old sizes.
		recyclerView.post(new Runnable() {
			@Override
			public void run() {
				recyclerView.requestLayout();
			}
		});
	}

	private static class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
		private final RecyclerView mRecyclerView;
		private final GridLayoutManager mGrid;
		private final GridLayoutManager.SpanSizeLookup mOld;

		HeaderSpanSizeLookup(RecyclerView recyclerView, GridLayoutManager grid,
				GridLayoutManager.SpanSizeLookup old) {
			mRecyclerView = recyclerView;
			mGrid = grid;
			mOld = old;
		}

		@Override
		public int getSpanSize(int position) {
			// The question goes to the list's own adapter, which may wrap this one, so the
			// position is first checked against that adapter's count.
			RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
			if (adapter != null && position < adapter.getItemCount()
					&& adapter.getItemViewType(position) == TYPE_HEADER) {
				return mGrid.getSpanCount();
			}
			// Every other row keeps the size that the earlier lookup gives.
			return mOld.getSpanSize(position);
		}
	}

	private static class HeaderHolder extends RecyclerView.ViewHolder {
		private final FrameLayout mContainer;

		HeaderHolder(FrameLayout container) {
			super(container);
			mContainer = container;
		}

		void bind(View headerView) {
			// A null header leaves the holder as it was. The same header already shown stays in
			// place.
			if (headerView == null || (mContainer.getChildCount() == 1 && mContainer.getChildAt(0) == headerView)) {
				return;
			}
			mContainer.removeAllViews();
			// A view can have only one parent, so the header is taken out of any other holder
			// before it is added here.
			ViewParent parent = headerView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(headerView);
			}
			mContainer.addView(headerView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
}
