/*
 * Holds one position's side, buy price, share count and currency on top of QuotedItemModel. It
 * maps them to and from the JSON keys position_type, shares, buy_price and currency, and copyTo,
 * equals and hashCode extend the parent's versions with the same four fields.
 */
package app.ui;

import com.google.gson.JsonObject;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

public abstract class Holding extends QuotedItemModel {
	/**
	 * A new holding starts long with zero shares and a zero buy price; currency has no default.
	 */
	PositionSide positionType = PositionSide.LONG;
	Money buyPrice = Money.zero;
	Money shares = Money.zero;
    Currency currency;



	@Override
	public JsonObject toMap() {
        JsonObject map = super.toMap();
        // The side is written by enum name so fromMap can rebuild it with valueOf.
        map.addProperty("position_type", positionType.name());
        map.addProperty("shares", DataConverter.moneyToString(shares));
        map.addProperty("buy_price", DataConverter.moneyToString(buyPrice));
        // currency must be non-null here, since toString is called on it directly.
        map.addProperty("currency", currency.toString());
        return map;
    }

	@Override
	public void fromMap(JsonObject map) {
		super.fromMap(map);
		// position_type must be present and spell a PositionSide constant exactly: a missing key
		// makes getAsString run on null, and an unknown name makes valueOf throw
		// IllegalArgumentException.
		positionType = PositionSide.valueOf(map.get("position_type").getAsString());
		buyPrice = DataConverter.jsonToMoneyOrDefault(map.get("buy_price"));
		shares = DataConverter.jsonToMoneyOrDefault(map.get("shares"));
		this.currency = DataConverter.jsonToCurrency(map.get("currency"));
	}

	public Holding copyTo(SyncedRecord to) {
		super.copyTo(to);
		// to must be a Holding, or the cast throws ClassCastException.
		Holding copy = (Holding)to;
		copy.positionType = positionType;
		copy.buyPrice = buyPrice;
		copy.shares = shares;
		copy.currency = currency;
		return copy;
	}

	public PositionSide getPositionType() {
		return positionType;
	}

	public void setPositionType(PositionSide positionType) {
		this.positionType = positionType;
	}

	public Money getBuyPrice() {
		return buyPrice;
	}

	public void setBuyPrice(Money buyPrice) {
		this.buyPrice = buyPrice;
	}

	public Money getShares() {
		return shares;
	}

	public void setShares(Money shares) {
		this.shares = shares;
	}

	@Override
	public Currency getCurrency() {
	    return currency;
	}

	@Override
	public void setCurrency(Currency currency) {
	    this.currency = currency;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((buyPrice == null) ? 0 : buyPrice.hashCode());
		result = prime * result + ((currency == null) ? 0 : currency.hashCode());
		result = prime * result + ((positionType == null) ? 0 : positionType.hashCode());
		result = prime * result + ((shares == null) ? 0 : shares.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		// Equality needs the same runtime class; the Money fields use matches, while side and
		// currency compare by reference.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Holding other = (Holding) obj;
		if (buyPrice == null) {
			if (other.buyPrice != null) {
				return false;
			}
		} else if (!buyPrice.matches(other.buyPrice)) {
			return false;
		}
		if (currency != other.currency) {
			return false;
		}
		if (positionType != other.positionType) {
			return false;
		}
		if (shares == null) {
			if (other.shares != null) {
				return false;
			}
		} else if (!shares.matches(other.shares)) {
			return false;
		}
		return true;
	}
}
