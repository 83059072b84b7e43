/*
 * Adds an account's cash, default costs, currency and a serialized-properties string to the list
 * behaviour inherited from SecurityList2. toMap and fromMap extend the parent's JSON map with the
 * keys cash, currency, default_costs and overrides, so a map written by one is read back by the
 * other. copyTo, equals and hashCode first delegate to the parent and then cover the same four
 * fields.
 */
package app.ui;

import com.google.gson.JsonObject;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;

public abstract class AbstractAccount<E extends Holding> extends SecurityList2<E> {
	

	Money cash = Money.zero;
	Money defaultCosts = Money.zero;
	Currency currency;

    /**
     * Holds the text returned and set through getSerializedProperties and setSerializedProperties,
     * and is stored under the overrides key.
     */
    String overrides = "";




	@Override
	public JsonObject toMap() {
        JsonObject map = super.toMap();
        map.addProperty("cash", DataConverter.moneyToString(cash));
        // currency must be set before toMap is called, since toString is called on it directly.
        map.addProperty("currency", currency.toString());
        map.addProperty("default_costs", DataConverter.moneyToString(defaultCosts));
        map.addProperty("overrides", overrides);
        return map;
    }

	@Override
	public void fromMap(JsonObject map) {
		super.fromMap(map);
		cash = DataConverter.jsonToMoneyOrDefault(map.get("cash"));
        this.currency = DataConverter.jsonToCurrency(map.get("currency"));
        defaultCosts = DataConverter.jsonToMoneyOrDefault(map.get("default_costs"));
        overrides = DataConverter.jsonToString(map.get("overrides"));
    }

	public AbstractAccount<E> copyTo(SyncedRecord to) {
		super.copyFolder(to);
		// to must be an AbstractAccount, or this cast throws ClassCastException; the Money values
		// are shared by reference, not duplicated.
		AbstractAccount copy = (AbstractAccount)to;
		copy.cash = cash;
		copy.defaultCosts = defaultCosts;
        copy.currency = this.currency;
        copy.overrides = overrides;

		return copy;
	}

	public Money getCash() {
		return cash;
	}

	public void setCash(Money cash) {
		this.cash = cash;
	}

	public Money getDefaultCosts() {
		return defaultCosts;
	}

	public void setDefaultCosts(Money defaultCosts) {
		this.defaultCosts = defaultCosts;
	}

	public Currency getCurrency() {
	    return currency;
	}

    public void applyFundamentals(Currency currency) {
        this.currency = currency;
	}

	@Override
	public String getSerializedProperties() {
		return (overrides);
	}
	@Override
	public void setSerializedProperties(String overrides) {
		this.overrides = overrides;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((cash == null) ? 0 : cash.hashCode());
		result = prime * result + ((currency == null) ? 0 : currency.hashCode());
		result = prime * result + ((defaultCosts == null) ? 0 : defaultCosts.hashCode());
		result = prime * result + ((overrides == null) ? 0 : overrides.hashCode());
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
		// Two accounts are equal only if they are the same runtime class; cash and default costs
		// are compared with Money.matches, the currency by reference.
		if (getClass() != obj.getClass()) {
			return false;
		}
		AbstractAccount other = (AbstractAccount) obj;
		if (cash == null) {
			if (other.cash != null) {
				return false;
			}
		} else if (!cash.matches(other.cash)) {
			return false;
		}
		if (currency != other.currency) {
			return false;
		}
		if (defaultCosts == null) {
			if (other.defaultCosts != null) {
				return false;
			}
		} else if (!defaultCosts.matches(other.defaultCosts)) {
			return false;
		}
		if (overrides == null) {
			if (other.overrides != null) {
				return false;
			}
		} else if (!overrides.equals(other.overrides)) {
			return false;
		}
		return true;
	}


}
