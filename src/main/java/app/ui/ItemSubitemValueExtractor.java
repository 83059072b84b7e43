package app.ui;

import com.norlanix.base.SymbolFormat;

class ItemSubitemValueExtractor extends QuoteCellRenderer {
    final QuoteColumnFactory owner;

    ItemSubitemValueExtractor(QuoteColumnFactory owner, StockField field) {
        super(field);
        this.owner = owner;
    }

    /**
     * Both branches return formatted text rather than the raw value.
     */
    @Override
    public Object getValue(QuotedItemModel item) {
        // Sub-item rows show the date they were added
        if (item.getRowType() == RowType.SUBITEM) {
            return formatDate(item.getDateAdded());
        }
        // All other row types show getSymbol3 without its exchange prefix.
        return SymbolFormat.withoutPrefix(item.getSymbol3());
    }
}
