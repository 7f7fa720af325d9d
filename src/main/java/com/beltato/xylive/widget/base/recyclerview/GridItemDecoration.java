package com.beltato.xylive.widget.base.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距
 * Leaves an equal space between the cells of a grid; with includeEdge the outer edges of the grid
 * get the same space as well.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

	private final boolean includeEdge;
	private final int spacing;

	/**
	 * @param context
	 *            the list's context
	 * @param includeEdge
	 *            whether the outer edges get the space too
	 * @param spacing
	 *            the space in px
	 */
	public GridItemDecoration(Context context, boolean includeEdge, int spacing) {
		this.includeEdge = includeEdge;
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		if (!(manager instanceof GridLayoutManager)
				|| !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
			// Outside a grid, each item only gets the space below it.
			outRect.set(0, 0, 0, spacing);
			return;
		}
		GridLayoutManager grid = (GridLayoutManager) manager;
		GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
		int spanCount = grid.getSpanCount();
		// A full-row item, such as a header, has column 0 and a columnEnd equal to the span count.
		// E.g. in 3 columns it gets s on both sides with includeEdge, and 0 on both sides without.
		int column = Math.max(0, params.getSpanIndex());
		int columnEnd = column + Math.max(1, params.getSpanSize());
		// NO_POSITION, for example while the item is being removed. The item is then not taken as
		// part of the first row.
		int position = parent.getChildAdapterPosition(view);
		boolean firstRow = position != RecyclerView.NO_POSITION
				&& grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0;
		if (includeEdge) {
			// e.g. 3 columns: left gaps s, 2s/3, s/3 and right gaps s/3, 2s/3, s
			outRect.left = spacing - column * spacing / spanCount;
			outRect.right = columnEnd * spacing / spanCount;
			outRect.top = firstRow ? spacing : 0;
			outRect.bottom = spacing;
		} else {
			// e.g. 3 columns: left gaps 0, s/3, 2s/3 and right gaps 2s/3, s/3, 0
			outRect.left = column * spacing / spanCount;
			outRect.right = spacing - columnEnd * spacing / spanCount;
			outRect.top = firstRow ? 0 : spacing;
			outRect.bottom = 0;
		}
	}
}
