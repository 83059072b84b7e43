/*
 * Supplies a PDF report of PositionSummary rows for top-level portfolio totals, choosing by
 * ColumnGroup which StockField columns and widths to print. The standards group uses a fixed list
 * with fixed widths. The portfolios group copies whatever columns and widths the view's on-screen
 * table has at that moment. Every other group gets no columns.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.joda.time.DateTime;

public class PortfolioExportTable extends PdfReport<PositionSummary> {
    /**
     * Must stay index-aligned with standardWidths: both hold thirteen entries, so PFT_NAME gets
     * 100 and PFT_TOTAL_VALUE gets 108.
     */
    private static final StockField[] standardColumns = new StockField[]{
            StockField.PFT_NAME,
            StockField.PFT_CHANGE_PERCENT,
            StockField.PFT_CHANGE_VALUE,
            StockField.PFT_BUY_VALUE,
            StockField.PFT_TOTAL_CHANGE,
            StockField.PFT_TOTAL_CHANGE_PERCENT,
            StockField.PFT_CHANGE_YTD,
            StockField.PFT_CHANGE_PERCENT_YTD,
            StockField.PFT_TOTAL_RETURN_VALUE,
            StockField.PFT_TOTAL_RETURN_PERCENT,
            StockField.PFT_CASH_VALUE,
            StockField.PFT_CASH_PERCENTAGE,
            StockField.PFT_TOTAL_VALUE};
    private static final float[] standardWidths = new float[]{
            100.0F,
            60.0F,
            68.0F,
            89.0F,
            80.0F,
            60.0F,
            80.0F,
            70.0F,
            80.0F,
            60.0F,
            82.0F,
            70.0F,
            108.0F};

    protected PortfolioView2 data;

    public PortfolioExportTable(PortfolioView2 view, List<PositionSummary> rows, TableSorter<?> sorter, ColumnLabelProviderFactory options, String title) {
        super(rows, sorter, options, title);
        this.data = view;
    }

    @Override
    protected InvestmentType getSummary() {
        return InvestmentType.TOP_LEVEL_PORTFOLIO_TOTALS;
    }

    @Override
    protected String getSubtitle() {
        // The message key embeds the summary type name, giving
        // export.pdf.pdf.TOP_LEVEL_PORTFOLIO_TOTALS.date, which is filled with the current time as
        // formatted by translateFs.
        return Messages.getFormatted("export.pdf.pdf." + this.getSummary().name() + ".date", new String[]{translateFs(new DateTime())});
    }

    @Override
    public List<StockField> getRows(ColumnGroup group) {
        switch (group) {
            case TOP_LEVEL_PORTFOLIOS_STANDARDS:
                // Arrays.asList is a fixed-size view over the shared static array, so callers must
                // not add, remove or set entries.
                return Arrays.asList(standardColumns);
            case TOP_LEVEL_PORTFOLIOS:
                return ColumnSettings.columnEnums(this.data.getTabs().getTableView().table);
            default:
                return new ArrayList<>();
        }
    }

    @Override
    public float[] getColumnWidths(ColumnGroup group) {
        switch (group) {
            case TOP_LEVEL_PORTFOLIOS_STANDARDS:
                // The static array itself is returned, not a copy, so a caller that changes it
                // would alter the widths of every later export.
                return standardWidths;
            case TOP_LEVEL_PORTFOLIOS:
                return ColumnSettings.columnWidthArray(this.data.getTabs().getTableView().table);
            default:
                return new float[0];
        }
    }
}
