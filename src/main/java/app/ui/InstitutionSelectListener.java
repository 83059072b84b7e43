/*
 * Handles a pick in the institution combo: it logs the institution's name and OFX URL, fills the
 * detail fields, then re-validates the page.
 */
package app.ui;

import net.sf.ofx4j.client.FinancialInstitutionData;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class InstitutionSelectListener extends SelectionAdapter {

	final OfxLoginPage page;

	InstitutionSelectListener(OfxLoginPage aPage) {
		page = aPage;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Maps the combo's selection index to the same position in the data store list.
		FinancialInstitutionData data = page.getSelectedInstitution();
		OfxLoginPage.LOG.info("FID={};{}", data.getName(), data.getOFXURL());
		page.showInstitutionData(data);
		page.refreshPageState();
	}
}
