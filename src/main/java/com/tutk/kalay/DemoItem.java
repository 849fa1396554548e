package com.tutk.kalay;

import com.felipecsl.asymmetricgridview.AsymmetricItem;

/** One tile of a grid page: how many columns and rows it spans, and its slot. */
public class DemoItem implements AsymmetricItem {
	private final int columnSpan;
	private final int rowSpan;
	private final int position;

	public DemoItem(int columnSpan, int rowSpan, int position) {
		this.columnSpan = columnSpan;
		this.rowSpan = rowSpan;
		this.position = position;
	}

	@Override
	public int getColumnSpan() {
		return columnSpan;
	}

	@Override
	public int getRowSpan() {
		return rowSpan;
	}

	public int getPosition() {
		return position;
	}
}
