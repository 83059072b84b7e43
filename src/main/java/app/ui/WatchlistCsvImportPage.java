/*
 * Configures the generic file import page for watch list CSV files with a fixed title,
 * description, filter name, type label and extensions. Both file callbacks are empty. createExtras
 * adds an advanced options button. The button is stored under DLG_EXP_ADVANCED_BTN and handled by
 * ExportSelectionAdapter. A date format panel bound to the wizard's holder comes next.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class WatchlistCsvImportPage extends FileStartPage<Lot> {

    WatchlistCsvImportPage(WatchlistImportWizard context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return "Import A Watchlist From A CSV File";
    }

    @Override
    public String getDescription() {
        return "Import your Watchlist symbols from a CSV formatted file.\n"
                + "CSV files can be created with any spreadsheet program.";
    }

    @Override
    public String getFileFilterName() {
        return "CSV Watchlist File";
    }

    @Override
    public String getFileTypeLabel() {
        return "CSV";
    }

    @Override
    public String[] getFileExtensions() {
        // The file dialog offers *.csv first, with *.* as a fallback for CSV data saved under
        // another extension.
        return new String[] { "*.csv", "*.*" };
    }

    @Override
    public String getFileFilter() {
        return ".csv";
    }

    @Override
    public void onFileLoaded() {
    }

    @Override
    public String getEntityName() {
        return "Symbol";
    }

    @Override
    public void onFileReady() {
    }

    @Override
    protected void createExtras(Composite top) {
        final Button cbo = new Button(top, SWT.PUSH);
        cbo.setText("Advanced CSV Options...");
        cbo.setLayoutData(Layouts.createLeftGridData());
        getResources().putWidget(ServiceKey.DLG_EXP_ADVANCED_BTN, cbo);
        cbo.addSelectionListener(new ExportSelectionAdapter(this));

        // The panel uses the same holder as the wizard's parser, so a chosen date format reaches
        // the import.
        DateFormatPanels.buildDateFormatPanel(top, getContext().getHolder());
    }

}
