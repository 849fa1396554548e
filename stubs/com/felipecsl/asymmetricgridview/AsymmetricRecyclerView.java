// Stand-in for the AsymmetricGridView library (its RecyclerView part is not on Maven Central): a
// RecyclerView laying its items out in a grid of the requested column count, each as wide as its
// column span (rows are one cell high).
package com.felipecsl.asymmetricgridview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AsymmetricRecyclerView extends RecyclerView {
	private final GridLayoutManager grid;
	private boolean debugging = false;
	/** The space between columns: each item is inset by half of it on both sides. */
	int horizontalSpacing = 0;

	public AsymmetricRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		grid = new GridLayoutManager(context, 1);
		setLayoutManager(grid);
	}

	public void setRequestedColumnCount(int count) {
		grid.setSpanCount(count);
	}

	public void setDebugging(boolean debugging) {
		this.debugging = debugging;
	}

	public void setRequestedHorizontalSpacing(int spacing) {
		horizontalSpacing = spacing;
	}

	/** The decoration at [index], or null when there is none. */
	@Override
	public ItemDecoration getItemDecorationAt(int index) {
		return index >= 0 && index < getItemDecorationCount() ? super.getItemDecorationAt(index) : null;
	}

	void spanSizes(final AGVRecyclerViewAdapter<?> adapter) {
		grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return Math.max(1, Math.min(adapter.getItem(position).getColumnSpan(), grid.getSpanCount()));
			}
		});
	}
}
