/*
 * On selection, parses the stored indicator name with IndicatorFactory and adds the result to the
 * owner's chart model directly, with no settings dialog.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class IndicatorSelectListener extends SelectionAdapter {
	final ChartPanel owner;
	String indicatorName;
	public IndicatorSelectListener(ChartPanel owner,String indicatorName){
		super();
		this.owner=owner;
		this.indicatorName=indicatorName;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {		
		owner.chartModel.addIndicator(IndicatorFactory.parse(indicatorName));
		
	}
}
