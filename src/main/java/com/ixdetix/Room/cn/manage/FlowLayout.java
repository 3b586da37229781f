/*
 * Measures each child at its own size, then runs the same row walk, place, twice. The first run,
 * in onMeasure, learns the total height; the second, in onLayout, sets the children's bounds.
 */
package com.ixdetix.Room.cn.manage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 * Children may arrive with any kind of layout params; only their width and height are used.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Width takes the spec's size whatever its mode. Height is the walk's bottom plus bottom
		// padding, fitted to the spec by resolveSize. With width 250 and three 100 by 50 children,
		// the rows hold two and one, so the height is 100.
		setMeasuredDimension(width, resolveSize(place(width, false) + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the sizes measured in onMeasure, with the width taken from the bounds given here.
		place(r - l, true);
	}

	/**
	 * Walks the children row by row within width, placing them when layout is set, and returns the
	 * bottom of the last row.
	 */
	private int place(int width, boolean layout) {
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		int right = width - getPaddingRight();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Gone children take no space and never start a row.
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// The check on x keeps a child wider than the row from leaving an empty row before it;
			// such a child sits alone on its own row.
			if (x > getPaddingLeft() && x + w > right) {
				x = getPaddingLeft();
				y += rowHeight;
				rowHeight = 0;
			}
			if (layout) {
				child.layout(x, y, x + w, y + h);
			}
			x += w;
			rowHeight = Math.max(rowHeight, h);
		}
		return y + rowHeight;
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
