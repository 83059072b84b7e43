/*
 * PDF report of trade positions for a gain-loss view. getSubtitle builds the date line from the
 * view's filter bar. getRows and getColumnWidths choose the columns for each ColumnGroup: either
 * the fixed standard set below or the view table's current columns.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GainLossReport extends PdfReport<TradePosition>
{

    /**
     * Twelve standard columns. COLUMN_WIDTHS holds twelve widths in the same order; for example,
     * RP_PL_DAYS_HELD at index 10 gets 50.
     */
    private static final StockField COLUMNS[] = {
        StockField.RP_PL_SYMBOL, StockField.RP_PL_SHARES, StockField.RP_PL_OPEN_DATE, StockField.RP_PL_OPEN_SHARE_PRICE, StockField.RP_PL_OPEN_COSTS, StockField.RP_PL_OPEN_TOTAL, StockField.RP_PL_CLOSE_DATE, StockField.RP_PL_CLOSE_SHARE_PRICE, StockField.RP_PL_CLOSE_COSTS
        , StockField.RP_PL_CLOSE_TOTAL, StockField.RP_PL_DAYS_HELD, StockField.RP_PL_GAIN
    };
    private static final float COLUMN_WIDTHS[] = {
        85F, 65F, 80F, 65F, 65F, 80F, 80F, 65F, 65F
        , 80F, 50F, 80F
    };
    protected GainLossView view;

    public GainLossReport(GainLossView gainlossview, List<TradePosition> list, TableSorter<?> columncomparator, ColumnLabelProviderFactory reportoptions, String s)
    {
        super(list, columncomparator, reportoptions, s);
        view = gainlossview;
    }

    @Override
	protected InvestmentType getSummary()
    {
        return InvestmentType.GAIN_LOSS;
    }

    @Override
	protected String getSubtitle()
    {
        DateRange2 daterange2 = view.getFilterBar().getDateRange();
        // When the range button is selected with the ALL range, the start is replaced by the
        // model's start date and the filter bar's end date is kept.
        if(view.getFilterBar().getRangeButton().getSelection() && view.getFilterBar().getSelectedRange() == YearToDateRange.ALL)
        {
            daterange2 = new DateRange2(view.getModel().getStartDate(), daterange2.getTo());
        }
        // The key becomes "export.pdf.pdf.GAIN_LOSS.date" and is filled with the localized from
        // and to dates.
        return Messages.getFormatted("export.pdf.pdf." + getSummary().name() + ".date", new String[] {
            localize(daterange2.getFrom()), localize(daterange2.getTo())
        });
    }

    @Override
	public List<StockField> getRows(ColumnGroup reportsection)
    {
        switch(reportsection)
        {
        case GAIN_LOSS_STANDARDS: 
            return Arrays.asList(COLUMNS);

        case GAIN_LOSS: 
            return ColumnSettings.columnEnums(view.table);
        }
        // Any other group yields an empty list, and getColumnWidths likewise returns an empty
        // array.
        return new ArrayList<>();
    }

    @Override
	public float[] getColumnWidths(ColumnGroup reportsection)
    {
        switch(reportsection)
        {
        case GAIN_LOSS_STANDARDS: 
            return COLUMN_WIDTHS;

        case GAIN_LOSS: 
            return ColumnSettings.columnWidthArray(view.table);
        }
        return new float[0];
    }
}
