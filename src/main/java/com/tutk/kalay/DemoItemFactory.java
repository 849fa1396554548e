package com.tutk.kalay;

import java.util.ArrayList;
import java.util.List;

/** The tiles of one grid page. */
public class DemoItemFactory {
	/**
	 * [views] tiles of one cell each; when they are not all the same size, the first spans
	 * [bigSpan] columns and rows (the large view of a six-view page).
	 */
	public List<DemoItem> buildItems(int sum, int views, int bigSpan, boolean isSame) {
		List<DemoItem> items = new ArrayList<DemoItem>();
		for (int i = 0; i < Math.min(sum, views); i++) {
			int span = (!isSame && i == 0) ? bigSpan : 1;
			items.add(new DemoItem(span, span, i));
		}
		return items;
	}
}
