package app.ui;

/**
 * A row for a portfolio that has no calculation name.
 */
public class PlaceholderRow extends TotalPosition {

	/**
	 * Construct a placeholder row.
	 * @param portfolio the portfolio to use
	 */
	public PlaceholderRow(PortfolioModel portfolio) {
		super(portfolio);
	}
	
	/**
	 * Always null, so callers must accept a row with no calculation name.
	 */
	@Override
	public String getCalcName() {
		return null;
	}

}
