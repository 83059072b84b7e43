/*
 * Opens a browser page for each selected SymbolItem, picking the address from the data provider
 * that QuoteNames.exchangeOf reports. Each of the two handled providers has its own quote page
 * with the symbol appended; items of any other provider, and records that are not SymbolItems,
 * open nothing.
 */
package app.ui;

import com.norlanix.base.DataProvider;

public class ViewInBrowserAction
    extends TargetAction
{


    
	@Override
	public void run()
    {
        PropertyAwareRecord[] items = (PropertyAwareRecord[]) getTarget().getItems();
        // One page opens per matching item, so a selection of several items opens several pages.
        for(PropertyAwareRecord item : items){
            if(item instanceof SymbolItem){
                SymbolItem symbolItem = (SymbolItem)item;                
                DataProvider exchange = QuoteNames.exchangeOf(symbolItem);
                if(exchange == DataProvider.YAHOO){
                  Browser2.open("http://finance.yahoo.com/q?s=" + symbolItem.getSymbol3());
                } else if(exchange == DataProvider.GOOGLE){
                  Browser2.open("http://www.google.com/finance?q=" + symbolItem.getSymbol3());
                }
            }
        }
	
    }


    
    @Override
    public String getActionName()
    {
        return "viewinbrowser";
    }
}
