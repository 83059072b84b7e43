/*
 * Collects the symbols of the selected records that are SymbolItems and passes them to
 * ChartSettingsPersister.onSymbolNames; any other selected records are skipped.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class AddAsComparatorAction
		extends TargetAction{

	
	
	@Override
	public void run(){
		PropertyAwareRecord[] items = (PropertyAwareRecord[]) getTarget().getItems();
		List<String> symbols = new ArrayList<String>();
		for(PropertyAwareRecord target:items){
			if(target instanceof SymbolItem){
				SymbolItem symbol = (SymbolItem)target;
				symbols.add(symbol.getSymbol3());
			}
		}
		
		ChartSettingsPersister.onSymbolNames(symbols);
	}



	@Override
	public String getActionName(){
		return "addascomparitor";
	}
	
	
}
