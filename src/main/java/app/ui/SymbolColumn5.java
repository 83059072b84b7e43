package app.ui;

class SymbolColumn5 extends QuoteCellRenderer
{
	final QuoteColumnFactory factory;
    SymbolColumn5(final QuoteColumnFactory factory,StockField p_columnType)
    {
        super(p_columnType);
        this.factory = factory;
    }

    @Override
	public Object getValue(QuotedItemModel p_row)
    {
        // sub-item rows show the date they were added instead of the symbol
        if(p_row.getRowType() == RowType.SUBITEM)
        {
            return formatDate(p_row.getDateAdded());
        }
        
        // Every row that is not a sub-item row shows getSymbol3.
        return p_row.getSymbol3();
    }
}
