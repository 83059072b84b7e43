/*
 * Contract for a view controller over a collection of ledger items. It offers calls to load, save,
 * add, clear and sort them and exposes its investment-type data and name.
 */
package app.ui;

public interface ColumnSet extends ViewController {
	InvestmentType getData();
	
	public String getName2();

	public void load();
	
	public void save();
	
	public void add(LedgerItem item);
	
	public void clearAll();
	
	public void sort();
}
