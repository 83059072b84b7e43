/*
 * Transaction model produced by the import parsers, extended with a per-transaction map of text
 * overrides keyed by enum constants. toString dumps the overrides and the inherited fields, one
 * per line, for logging.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public class ImportedPortfolioTransaction extends TransactionModel {

	/** A map of overrides of object type to string value. */
	private Map<Enum<?>, String> overrides;

	/**
	 * The map is created here, so setOverride and getOverride never meet a null map.
	 */
	public ImportedPortfolioTransaction() {
		overrides = new HashMap<Enum<?>, String>();
	}

	/**
	 * Keys may come from any enum type; setting the same constant again replaces the earlier
	 * value.
	 */
	public void setOverride(Enum<?> objectType, String value) {
		overrides.put(objectType, value);
	}

	/**
	 * Returns null when no override was set for that constant.
	 */
	public String getOverride(Enum<?> objectType) {
		return overrides.get(objectType);
	}

	@Override
	public String toString() {
		// Labels look like plain getter names such as getShares() or getParentId(), but the values
		// come from inherited accessors such as getShares2() and getFolderId().
		StringBuilder sb = new StringBuilder();
		sb.append("ImportedPortfolioTransaction")
				.append("\n[overrides=").append(overrides)
				.append("\n getPortfolioItemId()=")
				.append(this.getPortfolioItemId2())
				.append("\n getPortfolioTransactionId()=")
				.append(this.getPortfolioTransactionId2())
				.append("\n getTransactionType()=").append(this.getType())
				.append("\n getTransactionDate()=").append(this.getDate())
				.append("\n getShares()=").append(this.getShares2())
				.append("\n getSharePrice()=").append(this.getSharePrice2())
				.append("\n getCurrency()=").append(this.getCurrency2())
				.append("\n getCosts()=").append(this.getCosts2())
				.append("\n getAmount()=").append(this.getAmount2())
				.append("\n getTotal()=").append(this.getTotal2())
				.append("\n getRate()=").append(this.getRate2())
				.append("\n getDividendPerShare()=").append(this.getDivPerShare())
				.append("\n getDividendSharesAffected()=")
				.append(this.getDivSharesAffected())
				.append("\n getDescription()=").append(this.getDescription2())
				.append("\n getParentId()=").append(
						this.getFolderId())
				.append("\n getSymbol()=").append(this.getSymbol3())
				.append("\n getComment()=").append(this.getComment2().trim())
				.append("\n hashCode()=").append(this.hashCode())
				.append("\n getId()=").append(
						this.getId()).append(
						"\n getPosition()=").append(this.getPosition())
				.append("]");
		return sb.toString();
	}
}
