/*
 * Base JFace cell label provider for ledger tables. A subclass supplies the raw value of its
 * column for an item, and update turns that one value into the cell's text, colors, font and
 * image. Text comes from a switch on the column's data type that picks one formatter, and each
 * formatter delegates to ColorUtils. getCellText and getDisplayText both use this switch, and the
 * detail flags of getDisplayText change the CURRENCY, PERCENT and DATE cases. The background,
 * image and currency hooks return null here, so subclasses override them to add those styles.
 */
package app.ui;

import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.CellLabelProvider;
import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ColumnLabelProvider extends CellLabelProvider {

    /* field block */

    private static final Logger LOG = LoggerFactory.getLogger(ColumnLabelProvider.class);

    /**
     * Field whose data type selects the formatter and whose signed flag turns on coloring and
     * alignment. It is set once in the constructor.
     */
    protected StockField columnType;

    /**
     * Per-thread formatter with pattern yyyy-MM-dd, read only on the portfolio-detail DATE path of
     * getDisplayText.
     */
    protected static final ThreadLocalSimpleDateFormat DATE_FORMAT = new ThreadLocalSimpleDateFormat( "yyyy-MM-dd");

    /* constructor block */

    public ColumnLabelProvider(StockField type) {
        this.columnType = type;
    }

    /* other methods block */

    protected StockField getColumnType() {
        return this.columnType;
    }

    @Override
    public void update(ViewerCell cell) {
        // Every viewer element must be a LedgerItem; any other element type makes this cast throw
        // ClassCastException.
        LedgerItem item = (LedgerItem)cell.getElement();

        // The value is fetched once and handed to every style hook below, so getValue runs only
        // once per cell update.
        Object value = this.getValue(item);

        cell.setText(this.getCellText(item, value));
        cell.setForeground(this.getForeground(item, value));
        cell.setBackground(this.getBackground(item, value));
        cell.setFont(this.getFont(item, value));
        // The column index is passed through so a subclass can choose a different image per
        // column.
        cell.setImage(this.getImage(item, value, cell.getColumnIndex()));
    }

    /**
     * Returns the raw value for this column; a null result is rendered as empty text by both text
     * methods.
     */
    public abstract Object getValue(LedgerItem item);

    protected Color getForeground(LedgerItem item, Object value) {
        // Unsigned columns never get a color, whatever the value's type.
        if(!this.columnType.isSigned()) {
            return null;
        }
        // Only Money values are colored; returning null leaves the cell with the viewer's default
        // foreground.
        if (value != null && value instanceof Money) {
            Money amount = (Money)value;
            return this.toColor(amount);
        }
        return null;
    }

    public int getAlignment(LedgerItem item, Object value) {
        if(!this.columnType.isSigned()) {
            return 0;
        }
        // Signed Money values take their result from ColorUtils.sign; every other case returns 0.
        if (value != null && value instanceof Money) {
            Money amount = (Money)value;
            return ColorUtils.sign(amount);
        }
        return 0;
    }

    public String getDisplayText ( LedgerItem item, boolean isDetail, boolean isPortfolioDetail) {
        // A null item or an item that is not included shows blank text.
        if (( item == null ) || ( !item.isIncluded())) {
            return "";
        }
        Object value;
        value = this.getValue( item);
        if ( value != null) {
            try {
                // Worked case: a CURRENCY column with isDetail true and isPortfolioDetail false
                // formats with the item's currency type; any other flag pair, such as false and
                // false or true and true, takes the plain currency format.
                switch ( this.columnType.getDataType()) {
                    case CURRENCY : {
                        if ( !isDetail || isPortfolioDetail ) {
                            return formatCurrency( value);
                        }
                        else {
                            // getCurrencyType returns null unless a subclass overrides it, so the
                            // base class passes null here.
                            return formatCurrencyWith( value, this.getCurrencyType( item));
                        }
                    }
                    case DATE_EASTERN: {
                        return formatDateEastern( value);
                    }
                    case DATE_TIME: {
                        return formatDateTime( value);
                    }
                    case DATE: { 
                        // Portfolio detail rows use the thread-local DATE_FORMAT instead of
                        // formatDate.
                        if (isPortfolioDetail) {
                            return DATE_FORMAT.get().format( value);
                        }
                        return formatDate( value);
                    }
                    case DECIMAL: { 
                        return formatDefault( value);
                    }
                    case INTEGER: { 
                        return formatInteger( value);
                    }
                    case LONGACK: { 
                        return formatLongAck( value);
                    }
                    case PERCENT: {
                        if ( !isDetail || isPortfolioDetail ) {
                            return formatCurrency( value);
                        }
                        else {
                            return formatPercent( value);
                        }
                    }
                    case STRING: { 
                        return formatString( value);
                    }
                    case SHARES: {
                        return formatShares( value);
                    }
                    // Data types with no case yield null text, not an empty string.
                    default: {
                        return null;
                    }
                }
            }
            catch ( final Throwable t) {
                LOG.error( "Exception getting column text for column, " + this.columnType.name(), t);
                return "ASDF";
            }
        }
        // A null value gives an empty string.
        return "";
    }

    /**
     * Unlike getDisplayText, this method always uses the detail formatting: currency always with
     * the item's currency type, percent via formatPercent, and dates via formatDate.
     */
    public String getCellText(LedgerItem item, Object pValue) {
        if (( item == null ) || ( !item.isIncluded())) {
            return "";
        }
        Object value = pValue;
        if (value == null) {
            // shortcutting out of all the null-cases
            return "";
        }
        else {
            try {
                switch ( this.columnType.getDataType()) {
                    case CURRENCY : {
                        return formatCurrencyWith( value, this.getCurrencyType( item));
                    }
                    case DATE_EASTERN: {
                        return formatDateEastern( value);
                    }
                    case DATE_TIME: {
                        return formatDateTime( value);
                    }
                    case DATE: { 
                        return formatDate( value);
                    }
                    case DECIMAL: { 
                        return formatDefault( value);
                    }
                    case INTEGER: { 
                        return formatInteger( value);
                    }
                    case LONGACK: { 
                        return formatLongAck( value);
                    }
                    case PERCENT: { 
                        return formatPercent( value);
                    }
                    case STRING: { 
                        return formatString( value);
                    }
                    case SHARES: {
                        return formatShares( value);
                    }
                    default: {
                        return null;
                    }
                }
            }
            catch ( Throwable t) {
                // The log message also names the item's class next to the column name.
                LOG.error( "Exception getting column text for column, " + this.columnType.name() + " from " + item.getClass().getSimpleName(), t);
                return "ASDF";
            }
        }
    }

    protected Color getBackground(LedgerItem item, Object value) {
        return null;
    }

    protected Image getImage(LedgerItem item, Object value, int index) {
        return null;
    }

    /**
     * Hook for subclasses; when it is not overridden, null is what formatCurrencyWith receives.
     */
    protected Currency getCurrencyType(LedgerItem item) {
        return null;
    }

    protected Font getFont(LedgerItem item, Object value) {
        // Total rows use the header font; every other row type uses the table font.
        if (item.getRowType() == RowType.TOTAL) {
            return FontSettings.getHeaderFont();
        }
        else {
            return FontSettings.getTableFont();
        }
    }

    public Color toColor(Money amount) {
        return ColorUtils.getColorForMoney(amount);
    }

    public String formatDefault(Object value) {
        return ColorUtils.formatGeneral(value);
    }

    public String formatCurrency(Object value) {
        return ColorUtils.formatPlain(value);
    }

    public String formatInteger(Object value) {
        return ColorUtils.formatInteger(value);
    }

    public String formatDate(Object value) {
        return ColorUtils.formatCurrency(value);
    }

    public String formatDateTime(Object value) {
        return ColorUtils.formatDateTime( value);
    }

    public String formatDateEastern(Object value) {
        return ColorUtils.formatEasternDate( value);
    }

    public String formatPercent(Object value) {
        return ColorUtils.formatPercent(value);
    }

    public String formatString(Object value) {
        return ColorUtils.formatDefault(value);
    }

    public String formatShares(Object value) {
        return ColorUtils.formatDateShort(value);
    }

    public String formatLongAck(Object value) {
        return ColorUtils.formatLongAck(value);
    }

    public String formatCurrencyWith(Object value, Currency currencyType) {

        return ColorUtils.formatWithCurrencyCode(value, currencyType);
    }

}
