/*
 * Base JFace editing support for record columns. Each instance edits its cells through one text
 * cell editor, and only the table's selected row can be edited, and only while the table is in
 * selection state. The cell value is turned into text according to the column's data type. On
 * commit, setValue creates an empty record from the edited one and passes both records, with the
 * typed string, to isValidEdit and then applyEdit. Helper methods parse the edited text into
 * Money, Currency or Boolean, or fall back to a default.
 */
package app.ui;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Currency;
import com.norlanix.base.Money;

import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class EditableCellSupport<I extends PropertyAwareRecord> extends EditingSupportBase {

    /* field block */

    private static final Logger LOG = LoggerFactory.getLogger(EditableCellSupport.class);

    /**
     * Created once in the constructor and returned for every element, so all rows of the column
     * share this editor.
     */
    private TextCellEditor cellEditor;

    protected static final ConverterFactory converterFactory = new FormatterRegistry();

    protected Target<I> table;
    protected StockField column;

    /* constructor block */

    public EditableCellSupport(Target<I> table, ColumnViewer col, StockField column) {
        // table is assigned after the base constructor runs. Instances built with the protected
        // constructor leave it null, yet isEditable reads it.
        this(col, column);
        this.table = table;
    }

    protected EditableCellSupport(ColumnViewer col, StockField column) {
        super(col);
        this.column = column;
        cellEditor = new CellEditorHost(this, (Composite)col.getControl());
    }

    /* EditingSupportBase methods block */

    @Override
    protected boolean isEditable(Object element) {
        LOG.debug("can edit now");
        I selItem = (I) table.getSelected();
        // Uses an identity check: editing is allowed only for the very object that is selected,
        // and only while the table reports SelectionState.SELECTION.
        if (selItem != null && element == selItem && table.getColumns() == SelectionState.SELECTION) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected CellEditor getEditor(Object element) {
        return cellEditor;
    }

    @Override
    protected Object getCellValue(Object element) {
        Object value = getValue((I) element);
        // The raw value is converted to text according to the column's data type before it reaches
        // the text editor.
        return ColorUtils.formatByType(value, column.getDataType());
    }

    protected abstract Object getValue(I item);

    @Override
    protected void setValue(Object element, Object value) {

        // The committed value is cast to String because a text cell editor supplies text.
        I parentItem = (I) ((I) element).createEmpty();
        I selItem = (I) element;

        // A rejected edit returns without changing anything; the default isValidEdit accepts every
        // value.
        if (isValidEdit(parentItem, selItem, (String) value)) {
            applyEdit(parentItem, selItem, (String) value);
        }
        else {
            return;
        }
    }
    
    protected abstract void applyEdit(I parentItem, I selItem, String editedValue);

    public static ValueParser<?> converterFor(FieldType type) {
        // Looks up the parser by the Java type that the field type reports, through the shared
        // registry.
        return converterFactory.getConverter(type.getType());
    }

    protected Money parseMoney(String moneyValue, Money defaultValue) {
        ValueParser conv = converterFor(this.column.getDataType());
        Money newValue = null;
        try {
            // A parser exception and a null result both fall back to defaultValue.
            newValue = (Money) conv.parse(moneyValue);
        }
        catch (Throwable t) {
            LOG.debug("Can't convert '{}' to {}", moneyValue, conv.getType().getSimpleName());
        }
        return newValue != null ? newValue : defaultValue;
    }

    protected Currency parseAmount(String value, Currency defValue) {
        return Currency.parse(value, defValue);
    }

    protected String firstNonBlank(String value, String defaultValue) {

        // Blank means null or whitespace only; otherwise the value is returned untrimmed, so " 5 "
        // stays " 5 ".
        return value != null && value.trim().length() != 0 ? value : defaultValue;
    }

    protected Boolean parseBoolean(String boolString, Boolean defValue) {

        // Matching ignores case: "Yes" gives true, "no" gives false, and anything else, such as
        // "maybe", gives defValue.
        String testString = boolString.toUpperCase();
        if (testString.equals("TRUE") || testString.equals("YES")) {
            return true;
        }
        else if (testString.equals("FALSE") || testString.equals("NO")) {
            return false;
        }
        else {
        return defValue;
        }
    }

    protected boolean isValidEdit(I parentItem, I selItem, String value) {
        return true;
    }
}
