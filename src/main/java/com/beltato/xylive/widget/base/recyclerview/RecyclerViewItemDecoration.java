package com.beltato.xylive.widget.base.recyclerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线
 * Draws lines of the given colour and thickness between the items: under each row
 * (MODE_HORIZONTAL), right of each column (MODE_VERTICAL) or both, between the cells of a grid
 * (MODE_GRID). The lines are dashed when a dash width and gap are given.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * 水平分割线，在每一项下方
	 */
	public static final int MODE_HORIZONTAL = 0;
	/**
	 * 垂直分割线，在每一项右侧
	 */
	public static final int MODE_VERTICAL = 1;
	/**
	 * 网格分割线
	 */
	public static final int MODE_GRID = 2;

	private final int mMode;
	private final int mThickness;
	private final Paint mPaint;

	/**
	 * @param mode
	 *            MODE_HORIZONTAL, MODE_VERTICAL or MODE_GRID
	 * @param color
	 *            the line colour, such as "#ececec"
	 * @param thickness
	 *            the line thickness in px
	 * @param dashWidth
	 *            the dash length in px; 0 draws solid lines
	 * @param dashGap
	 *            the gap between dashes in px; 0 draws solid lines
	 */
	public RecyclerViewItemDecoration(int mode, String color, int thickness, int dashWidth, int dashGap) {
		mMode = mode;
		mThickness = thickness;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.parseColor(color));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(thickness);
		// Dashes need both lengths above zero. A zero or negative value for either leaves a solid
		// stroke.
		if (dashWidth > 0 && dashGap > 0) {
			mPaint.setPathEffect(new DashPathEffect(new float[] { dashWidth, dashGap }, 0));
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Any mode other than MODE_HORIZONTAL or MODE_VERTICAL is laid out as a grid.
		switch (mMode) {
		case MODE_HORIZONTAL:
			outRect.set(0, 0, 0, mThickness);
			break;
		case MODE_VERTICAL:
			outRect.set(0, 0, mThickness, 0);
			break;
		default:
			int spanCount = getSpanCount(parent);
			int spanSize = getSpanSize(parent, view);
			int spanIndex = getSpanIndex(parent, view);
			// A cell that ends its row gets no right gap; every cell gets a gap below.
			boolean lastColumn = spanIndex + spanSize >= spanCount;
			// The row's width is shared so that every cell of a row is equally narrowed.
			int left = spanIndex * mThickness / spanCount;
			// With thickness 9 and 3 spans, cell 0 gets left 0 and right 6, cell 1 gets 3 and 3,
			// and cell 2 gets 6 and 0. Each cell gives up 6 px in total, so all columns are
			// equally wide.
			int right = mThickness - (spanIndex + spanSize) * mThickness / spanCount;
			outRect.set(left, 0, lastColumn ? 0 : right, mThickness);
			break;
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		int childCount = parent.getChildCount();
		Path path = new Path();
		// A stroke is centred on its path. Moving by half the thickness keeps the line inside the
		// gap that getItemOffsets reserved.
		float half = mThickness / 2f;
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			int left = child.getLeft() - params.leftMargin;
			int top = child.getTop() - params.topMargin;
			int right = child.getRight() + params.rightMargin;
			int bottom = child.getBottom() + params.bottomMargin;
			if (mMode != MODE_VERTICAL) {
				// the line under the item, across its gap on the right too
				float y = bottom + half;
				path.moveTo(left, y);
				path.lineTo(mMode == MODE_GRID ? right + mThickness : right, y);
			}
			if (mMode != MODE_HORIZONTAL) {
				// lastColumn can only be true in grid mode, so MODE_VERTICAL draws a line after
				// every item, the last one included.
				boolean lastColumn = mMode == MODE_GRID
						&& getSpanIndex(parent, child) + getSpanSize(parent, child) >= getSpanCount(parent);
				if (!lastColumn) {
					float x = right + half;
					path.moveTo(x, top);
					path.lineTo(x, bottom);
				}
			}
		}
		// All lines go into one path and are drawn with a single call per frame.
		c.drawPath(path, mPaint);
	}

	private int getSpanCount(RecyclerView parent) {
		RecyclerView.LayoutManager manager = parent.getLayoutManager();
		// Without a GridLayoutManager the grid counts as one column. Every item is then in the
		// last column and gets only the gap below.
		return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
	}

	private int getSpanSize(RecyclerView parent, View view) {
		if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams
				&& parent.getLayoutManager() instanceof GridLayoutManager) {
			// The span size is at least 1 and the span index (below) at least 0, so the offset
			// arithmetic never sees smaller values.
			return Math.max(1, ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanSize());
		}
		return 1;
	}

	private int getSpanIndex(RecyclerView parent, View view) {
		if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams
				&& parent.getLayoutManager() instanceof GridLayoutManager) {
			return Math.max(0, ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex());
		}
		return 0;
	}
}
