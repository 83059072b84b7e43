/*
 * Base for quote-table cell providers: subclasses give a value from a QuotedItemModel, while this
 * class casts each LedgerItem row to that type, colours active rows and picks the bell images.
 */
package app.ui;

import com.norlanix.base.Currency;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

public abstract class QuoteCellRenderer extends ColumnLabelProvider {
	/**
	 * Looked up once per instance, when the provider is created; getImage asks it whether a row's
	 * symbol has alerts.
	 */
	AlertManager alertManager = AppAccessor.getAlertManager();
	
	public QuoteCellRenderer(StockField p_columnType)
    {
        super(p_columnType);
    }
      
    public abstract Object getValue(QuotedItemModel row);
    
    @Override
	public Object getValue(LedgerItem row)
    {
    	// A row that is not a QuotedItemModel throws ClassCastException here, before any subclass
    	// code runs.
    	return getValue((QuotedItemModel)row);
    }
    
	@Override
	protected Color getBackground(LedgerItem row, Object p_value)
    {
		QuotedItemModel quote = (QuotedItemModel)row;
        
        if(quote != null && quote.isActive())
        {
            return ThemeResources.getColor("alert-background");
        }
        
        return null;
    }
    
    @Override
	protected Image getImage(LedgerItem row, Object p_value, int p_columnNumber)
    {
        // Images go only in column 0 or in the ALERT column; for example, a BID provider asked for
        // column 2 returns null.
        if(p_columnNumber != 0 && getColumnType() != StockField.ALERT)
        {
            return null;
        }
                
        QuotedItemModel quote = (QuotedItemModel)row;
        
        // The active check comes first, so an active row gets bellorangeTable even when the alert
        // manager also holds alerts for its symbol.
        if(quote != null && quote.isActive())
        {
            return ThemeResources.getImage("bellorangeTable");
        }
        else if(quote != null && alertManager.hasAlerts(quote.getSymbol3()))
        {
            return ThemeResources.getImage("bellblueInvertedTable");
        }
        else
        {
            return ThemeResources.getImage("transparentTable");
        }
    }
    
    @Override
	protected Currency getCurrencyType(LedgerItem row) 
    {
        return ((QuotedItemModel)row).getCurrency();
    }
  
  
}
