/*
 * First page of the QIF wizard: it supplies the file-chooser labels and filters, adds a
 * date-format panel, sorts the loaded transactions by date, and once the file is ready runs symbol
 * mapping in the background.
 */
package app.ui;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;

import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.swt.widgets.Composite;

/**
 * The first page that user sees in the import QIF wizard
 */
public class QifImportPage extends SymbolMappingTask implements IPageChangingListener {

	QifImportPage(QifImportSource aSettings) {
		super(aSettings);
	}

	@Override
	public String getTitle() {
		return "Import Investment Transactions in QIF Format";
	}

	@Override
	public String getDescription() {
		return "Import your investment transactions from a QIF formatted file.\nQIF files from applications such as Microsoft MoneyPlus and ShareBuilder are supported.";
	}

	@Override
	public String getFileFilterName() {
		return "QIF Investment Transactions File";
	}

	@Override
	public String getFileTypeLabel() {
		return "QIF";
	}

	@Override
	public String getFileFilter() {
		return ".qif";
	}

	@Override
	public String[] getFileExtensions() {
		// Filter patterns for the file dialog: QIF files first, with an all-files fallback.
		return new String[] { "*.qif", "*.*" };
	}

	@Override
	public void onFileLoaded() {
		// Sorts in place, so later pages that read items by index, such as the finish page's first
		// and last dates, see them in comparator order.
		Collections.sort(getSettings().getHolder().getItems(), new TransactionDateComparator());
	}

	@Override
	public String getEntityName() {
		return "Transaction";
	}

	@Override
	public void onFileReady() throws InvocationTargetException, InterruptedException {
		// Forked and cancelable; exceptions from the runnable reach the caller wrapped as
		// InvocationTargetException.
		getContainer().run(true, true, new QifImportRunnable(this));
	}

	@Override
	protected void createExtras(Composite aComposite) {
		// The panel is bound to the session's holder.
		DateFormatPanels.buildDateFormatPanel(aComposite, getSettings().getHolder());
	}


}
