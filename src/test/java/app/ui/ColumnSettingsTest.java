/*
 * Checks that a watchlist's column names and widths survive a save and reload against a fresh H2
 * database. Before each test a new database is set up in a temporary directory and one watchlist
 * is inserted. Each test saves a layout, reads it back through PrefUtil's per-watchlist wrappers,
 * runs loadColumnSettings on them and compares the results.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Saves a watchlist's column layout the way the column dialog does and reads it back the way the
 * watchlist page does when it is built: the list's own value, checked by loadColumnSettings.
 */
class ColumnSettingsTest {

    @TempDir
    File dir;

    private H2DataSource dataSource;
    private LotList2 watchlist;
    private Shell shell;

    @BeforeEach
    void openWatchlist() {
        // The database files go in the per-test temporary directory, so every test starts from an
        // empty store.
        dataSource = new H2DataSource(dir);
        Database database = new Database();
        // The database is registered with RuntimeSettings before it is initialized and upgraded.
        RuntimeSettings.setRuntime(FeedSetting.APP_DBUTIL, database);
        database.initialize(dataSource);
        database.upgrade();
        watchlist = database.getCache().createLotList();
        watchlist.setFolderName("Tech");
        // The watchlist is stored before any layout is saved against it.
        database.getWatchlistDao().insert(watchlist);
    }

    @AfterEach
    void close() throws SQLException {
        // Only the first test creates a shell, so the other test leaves it null.
        if (shell != null) {
            shell.dispose();
        }
        dataSource.close();
    }

    private SfsValue<String[]> savedNames() {
        return PrefUtil.getPrefWrapperSecondary(watchlist, FeedSetting.WL_PRICES_COLUMN_NAMES);
    }

    private SfsValue<Integer[]> savedWidths() {
        return PrefUtil.getPrefWrapperSecondary(watchlist, FeedSetting.WL_PRICES_COLUMN_WIDTHS);
    }

    private void load(SfsValue<String[]> names, SfsValue<Integer[]> widths) {
        // Both keys are passed together, so the names and widths are checked as a pair.
        ColumnSettings.loadColumnSettings(watchlist, InvestmentType.WATCHLIST, names, widths,
                FeedSetting.WL_PRICES_COLUMN_NAMES, FeedSetting.WL_PRICES_COLUMN_WIDTHS);
    }

    @Test
    void layoutIsSavedInDisplayOrderAndRestored() {
        shell = new Shell(Display.getDefault());
        Table table = new Table(shell, SWT.NONE);
        // Columns are created as 0 SYMBOL, 1 LAST_TRADE and 2 CHANGE_PERCENT. The width of 3 is
        // there to trigger the rule for widths of 5 or less.
        for (StockField field : Arrays.asList(StockField.SYMBOL, StockField.LAST_TRADE, StockField.CHANGE_PERCENT)) {
            TableColumn column = new TableColumn(table, SWT.NONE);
            column.setData("colEnum", field);
            column.setWidth(field == StockField.CHANGE_PERCENT ? 3 : 90);
        }
        // The user dragged the change column to the front.
        table.setColumnOrder(new int[] { 2, 0, 1 });

        // Fields are read in display order, so the order {2, 0, 1} gives CHANGE_PERCENT, SYMBOL,
        // LAST_TRADE, as the first assertion expects.
        List<StockField> fields = ColumnSettings.columnEnumList(table);
        String[] names = ColumnSettings.columnNames(fields);
        // Widths are looked up per field, so they follow the same order: 3, 90, 90 before the
        // small width is replaced.
        Integer[] widths = ColumnSettings.columnWidths(fields, ColumnSettings.columnWidthMap(table));
        ColumnSettings.saveColumnSettings(watchlist, names, widths, FeedSetting.WL_PRICES_COLUMN_NAMES,
                FeedSetting.WL_PRICES_COLUMN_WIDTHS);

        SfsValue<String[]> restoredNames = savedNames();
        SfsValue<Integer[]> restoredWidths = savedWidths();
        load(restoredNames, restoredWidths);
        assertArrayEquals(new String[] { "CHANGE_PERCENT", "SYMBOL", "LAST_TRADE" }, restoredNames.getValue());
        // A width of 5 or less is saved as the column's default width.
        assertArrayEquals(new Integer[] { StockField.CHANGE_PERCENT.getWidth(), 90, 90 }, restoredWidths.getValue());
    }

    @Test
    void layoutOfFewerThanTwoColumnsFallsBackToTheDefaults() {
        // Only one column is saved, which is below the two-column minimum.
        ColumnSettings.saveColumnSettings(watchlist, new String[] { "SYMBOL" }, new Integer[] { 80 },
                FeedSetting.WL_PRICES_COLUMN_NAMES, FeedSetting.WL_PRICES_COLUMN_WIDTHS);

        SfsValue<String[]> names = savedNames();
        SfsValue<Integer[]> widths = savedWidths();
        load(names, widths);
        // The application's default names replace the one-column layout.
        assertArrayEquals(AppDefaults.getSetting(FeedSetting.WL_PRICES_COLUMN_NAMES, String[].class), names.getValue());
        // The widths must match the names in length after the fallback.
        assertEquals(names.getValue().length, widths.getValue().length);
    }
}
