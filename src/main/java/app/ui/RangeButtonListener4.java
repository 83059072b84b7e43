/*
 * Bound to one preset when addRangeItem creates its radio tool item; it sets that range on the
 * chart model when the item is chosen.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.ToolItem;

class RangeButtonListener4 extends SelectionAdapter {

	final ChartPanel owner;

	final RangePreset range;

	RangeButtonListener4(ChartPanel owner, RangePreset range) {
		super();
		this.owner = owner;
		this.range = range;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {

		ToolItem item = (ToolItem) e.getSource();

		// change the range only when the item becomes selected
		if (item.getSelection()) {
			owner.chartModel.setRange(range);
		}
	}
}
