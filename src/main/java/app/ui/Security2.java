package app.ui;

import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;
import com.norlanix.base.SymbolCodec;

import java.util.Date;

/**
 * Columns are written by toMap and read by fromMap under the same key names, so a rename has to
 * change both.
 */
public abstract class Security2 extends PropertyAwareRecord {	
	
	long id2;
	String symbol;
	String symbolName;
	String exchange;
	DataProvider provider = DataProvider.NONE;
	Date dateAdded = new Date();
	String comment = "";
	String overrides = "";
	Money cachedLastPrice = Money.zero;	
	Date syncPriceUpdatedAt = new Date();
	
	public Security2() { }
		
	@Override
	public PropertyBag toMap() {
		PropertyBag values = super.toMap();
		// The symbol is stored encoded together with its provider, not as the plain symbol.
		values.put("symbol", SymbolCodec.encode(symbol, provider));
		values.put("symbol_name", symbolName);
		values.put("exchange", exchange);
		values.put("provider", DataConverter.encodeProvider(provider));
		values.put("date_added", DataConverter.encodeDate(dateAdded));
		values.put("comment", comment);
		values.put("overrides", overrides);		
		values.put("cached_last_price", DataConverter.encodeMoney(cachedLastPrice));
		values.put("sync_cachedprice_updated_at", DataConverter.encodeDate(syncPriceUpdatedAt));
		return values;
	}	

	@Override
	public void fromMap(PropertyBag values) {
		super.fromMap(values);
		// Exchange and provider are decoded before the symbol because decoding the symbol needs
		// them.
		exchange = DataConverter.decodeString(values.get("exchange"));
		provider = DataConverter.decodeProvider(values.get("provider"));
		symbol = SymbolCodec.decode(DataConverter.decodeString(values.get("symbol")), exchange, provider);
		symbolName = DataConverter.decodeString(values.get("symbol_name"));
		dateAdded = DataConverter.decodeDate(values.get("date_added"));
		comment = DataConverter.decodeString(values.get("comment"));
		overrides = DataConverter.decodeString(values.get("overrides"));
		cachedLastPrice = DataConverter.decodeMoney(values.get("cached_last_price"));		
		syncPriceUpdatedAt = DataConverter.decodeDate(values.get("sync_cachedprice_updated_at"));
	}		
	
	public Security2 copyTo(SyncedRecord record) {
		// This calls the parent's copyInto, not the override below, so there is no recursion
		// through copyInto.
		super.copyInto(record);
		// The target must be a Security2, or the cast throws ClassCastException.
		Security2 outSecurity = (Security2) record;
		outSecurity.id2 = id2;
		outSecurity.symbol = symbol;
		outSecurity.symbolName = symbolName;
		outSecurity.exchange = exchange;
		outSecurity.provider = provider;
		// Dates and Money are assigned by reference, so both records share the same objects.
		outSecurity.dateAdded = dateAdded;
		outSecurity.comment = comment;
		outSecurity.overrides = overrides;
		outSecurity.cachedLastPrice = cachedLastPrice;
		// syncPriceUpdatedAt is not copied here; copySyncFieldsFrom carries it.
		return outSecurity;
	}
	
	@Override
	public void copySyncFieldsFrom(SyncedRecord record) {
		super.copySyncFieldsFrom(record);
		syncPriceUpdatedAt = ((Security2) record).syncPriceUpdatedAt;
	}	
	
	@Override
	public SyncedRecord copyInto(SyncedRecord record) {
		return copyTo(record);
	}
	
	public long getId2() {
		return id2;
	}
	public void setId2(long id) {
		this.id2 = id;
	}
	public String getSymbol3() {
		return symbol;
	}
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}
	public String getName5() {
		return symbolName;
	}
	public void setSymbolName(String symbolName) {
		this.symbolName = symbolName;
	}
	public String getExchange() {
		return exchange;
	}
	public void setExchange(String exchange) {
		this.exchange = exchange;
	}
	public DataProvider getProvider() {
		return provider;
	}
	public void setProvider(DataProvider provider) {
		this.provider = provider;
	}
	public Date getDateAdded() {
		return dateAdded;
	}
	public void setDateAdded(Date dateAdded) {
		this.dateAdded = dateAdded;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	@Override
	public String getSerializedProperties() { 		
		return overrides; 
	}
	@Override
	public void setSerializedProperties(String serProps) {
		this.overrides = serProps;
	}
	public Money getCachedLastPrice() {
		return cachedLastPrice;
	}
	public void setCachedLastPrice(Money cachedLastPrice) {
		this.cachedLastPrice = cachedLastPrice;
	}	
	
	public Date getSyncPriceUpdatedAt() {
		return syncPriceUpdatedAt;
	}

	public void setSyncPriceUpdatedAt(Date syncPriceUpdatedAt) {
		this.syncPriceUpdatedAt = syncPriceUpdatedAt;
	}

	/**
	 * id2 takes no part in hashCode or equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((cachedLastPrice == null) ? 0 : cachedLastPrice.hashCode());
		result = prime * result + ((comment == null) ? 0 : comment.hashCode());
		result = prime * result + ((dateAdded == null) ? 0 : dateAdded.hashCode());
		result = prime * result + ((exchange == null) ? 0 : exchange.hashCode());
		result = prime * result + ((overrides == null) ? 0 : overrides.hashCode());
		result = prime * result + ((provider == null) ? 0 : provider.hashCode());
		result = prime * result + ((symbol == null) ? 0 : symbol.hashCode());
		result = prime * result + ((symbolName == null) ? 0 : symbolName.hashCode());
		result = prime * result + ((syncPriceUpdatedAt == null) ? 0 : syncPriceUpdatedAt.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		Security2 other = (Security2) obj;
		if (cachedLastPrice == null) {
			if (other.cachedLastPrice != null)
				return false;
		} else if (!cachedLastPrice.matches(other.cachedLastPrice))
			return false;
		if (comment == null) {
			if (other.comment != null)
				return false;
		} else if (!comment.equals(other.comment))
			return false;
		if (dateAdded == null) {
			if (other.dateAdded != null)
				return false;
		} else if (!dateAdded.equals(other.dateAdded))
			return false;
		if (exchange == null) {
			if (other.exchange != null)
				return false;
		} else if (!exchange.equals(other.exchange))
			return false;
		if (overrides == null) {
			if (other.overrides != null)
				return false;
		} else if (!overrides.equals(other.overrides))
			return false;
		// Providers are compared by reference.
		if (provider != other.provider)
			return false;
		if (symbol == null) {
			if (other.symbol != null)
				return false;
		} else if (!symbol.equals(other.symbol))
			return false;
		if (symbolName == null) {
			if (other.symbolName != null)
				return false;
		} else if (!symbolName.equals(other.symbolName))
			return false;
		if (syncPriceUpdatedAt == null) {
			if (other.syncPriceUpdatedAt != null)
				return false;
		} else if (!syncPriceUpdatedAt.equals(other.syncPriceUpdatedAt))
			return false;
		return true;
	}	
	
}
