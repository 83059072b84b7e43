package app.ui;

import org.eclipse.jface.viewers.CellLabelProvider;

/**
 * Creates columns for {@link TransactionModel} to be applied to tables.
 */
public class TransactionColumnFactory2 extends ColumnLabelProviderBase {

	/**
	 * Read by TotalAmountRatedColumn for its currency; it stays null until setColumnConfig is
	 * called.
	 */
	PortfolioModel columnConfig;

	public void setColumnConfig(PortfolioModel columnConfig) {
		this.columnConfig = columnConfig;
	}

	/**
	 * Returns null for splits and corporate actions,
	 * otherwise the given value.
	 */
	static Object nullIfSplit(TransactionModel tx, Object v) {
		Object result = v;
		// SPLIT falls through to CORP_ACTION, so both types yield null. Every other type returns v
		// unchanged, including a null v.
		switch (tx.getType()) {
		case SPLIT:
		case CORP_ACTION:
			result = null;
		}
		return result;
	}

	/**
	 * Returns null for any field without a case below, so callers must handle fields this factory
	 * does not render. Each call builds a new column object.
	 */
	@Override
	public CellLabelProvider createLabelProvider(StockField key) {
		CellLabelProvider result = null;

		switch (key) {

		case TRANS_TYPE:
			result = new TransactionTypeColumn(this, key);
			break;
		case TRANS_DATE:
			result = new DateColumn(this, key);
			break;
		case TRANS_SYMBOL:
			result = new SymbolColumn3(this, key);
			break;
		case TRANS_NAME:
			result = new CurrencyColumn2(this, key);
			break;
			//SHARES COLUMN
		case TRANS_SHARES:
			result = new ShareCountColumn(this, key);
			break;

		case TRANS_SHARE_PRICE:
			result = new PriceColumn(this, key);
			break;
			//COMMISSIONS
		case TRANS_COSTS:
			result = new AmountColumn2(this, key);
			break;
			//FEES
		case TRANS_FEES:
			result = new TotalAmountColumn2(this, key);
			break;
		case TRANS_COSTS_RATED:
			result = new ValuationColumn(this, key);
			break;
			//FEES_CONVERTED
		case TRANS_FEES_RATED:
			result = new FeesRatedColumn(this, key);
			break;
			//AMOUNT
		case TRANS_AMOUNT:
			result = new AmountColumn(this, key);
			break;
		case TRANS_TOTAL_AMOUNT:
			result = new TotalAmountColumn(this, key);
			break;
		case TRANS_TOTAL_AMOUNT_RATED:
			result = new TotalAmountRatedColumn(this, key);
			break;

			//RATE
		case TRANS_RATE:
			result = new RateColumn(this, key);
			break;
		case TRANS_RATE_INV:
			result = new RateInvColumn(this, key);
			break;
		case TRANS_RATED_AMOUNT:
			result = new CostBasisValueColumn(this, key);
			break;
			
		case TRANS_DIV_AMOUNT:
			result = new InterestDividendRateColumn(this, key);
			break;
		case TRANS_SHARES_AFFECTED:
			result = new InterestDividendAmountColumn(this, key);
			break;
		case TRANS_DESCRIPTION:
			result = new DescriptionColumn(this, key);
			break;
		case TRANS_CASH_AFFECTED:
			result = new CashAffectedColumn(this, key);
			break;
		case TRANS_CURRENCY:
			result = new TransactionIdColumn(this, key);
			break;
		case TRANS_COMMENT:
			result = new CommentColumn(this, key);
			break;
		case TRANS_BROKERAGE_ID:
			result = new TransactionTypeColumn2(this, key);
			break;
		}

		return result;
	}


}
