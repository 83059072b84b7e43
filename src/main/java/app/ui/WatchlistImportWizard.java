/*
 * Import context for watch list CSV files. The constructor creates the CSV options. It installs a
 * WatchListImporter over those options as the holder's parser and sets the app's database utility
 * as the session. getSymbolPage and getContext both return that parser, cast back.
 */
package app.ui;

public class WatchlistImportWizard extends ImportPageContext<Lot> {

    CsvOptions symbolStore;
    boolean showHeader = true;

    WatchlistImportWizard() {
        symbolStore = new CsvOptions();
        getHolder().setParser(
                new WatchListImporter(symbolStore, AppAccessor.getDbUtil()));
        getHolder().setSession(AppAccessor.getDbUtil());

    }

    public WatchListImporter getSymbolPage() {
        return (WatchListImporter) getHolder().getParser();
    }

    public CsvOptions getSymbolStore() {
        return symbolStore;
    }

    public boolean getShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    @Override
    public ImportParser getContext() {
        return getSymbolPage();
    }

}
