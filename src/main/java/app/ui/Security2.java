/*
 * Holds the persisted fields of a quoted security and converts them to and from a JSON object,
 * adding its own keys to the parent record's map. toMap and fromMap go through DataConverter, and
 * the symbol is stored in encoded form through SymbolCodec, so decoding needs the exchange and
 * provider read first. Copying is split in two: copyTo moves the content fields, and
 * copySyncFieldsFrom moves only the price sync time. hashCode and equals add every field this
 * class serializes to the parent's checks.
 */
package app.ui;

import com.google.gson.JsonObject;

import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;
import com.norlanix.base.SymbolCodec;

import java.util.Date;

public abstract class Security2 extends PropertyAwareRecord {	
	
	long id2;
	String symbol;
	String symbolName;
	String exchange;
	/**
	 * This and the next five fields start non-null (no provider, creation time, empty text, zero
	 * price), while symbol, name and exchange start null.
	 */
	DataProvider provider = DataProvider.NONE;
	Date dateAdded = new Date();
	String comment = "";
	/**
	 * Holds the serialized property overrides, which getSerializedProperties and
	 * setSerializedProperties read and write directly.
	 */
	String overrides = "";
	Money cachedLastPrice = Money.zero;	
	Date syncPriceUpdatedAt = new Date();
	
	public Security2() { }
		
	@Override
	public JsonObject toMap() {
		JsonObject values = super.toMap();
		// The symbol is written in provider-specific encoded form, and fromMap reverses it using
		// the stored exchange and provider.
		values.addProperty("symbol", SymbolCodec.encode(symbol, provider));
		values.addProperty("symbol_name", symbolName);
		values.addProperty("exchange", exchange);
		values.addProperty("provider", DataConverter.enumToString(provider));
		values.add("date_added", DataConverter.toJsonDate(dateAdded));
		values.addProperty("comment", comment);
		values.addProperty("overrides", overrides);		
		values.addProperty("cached_last_price", DataConverter.moneyToString(cachedLastPrice));
		// The JSON key differs from the field name, and fromMap reads back this same key.
		values.add("sync_cachedprice_updated_at", DataConverter.toJsonDate(syncPriceUpdatedAt));
		return values;
	}	

	@Override
	public void fromMap(JsonObject values) {
		super.fromMap(values);
		// Exchange and provider must be read before the symbol, because SymbolCodec.decode takes
		// both as inputs.
		exchange = DataConverter.jsonToString(values.get("exchange"));
		provider = DataConverter.jsonToEnum(values.get("provider"));
		symbol = SymbolCodec.decode(DataConverter.jsonToString(values.get("symbol")), exchange, provider);
		symbolName = DataConverter.jsonToString(values.get("symbol_name"));
		dateAdded = DataConverter.jsonToDate(values.get("date_added"));
		comment = DataConverter.jsonToString(values.get("comment"));
		overrides = DataConverter.jsonToString(values.get("overrides"));
		// Price uses the OrDefault converter, while the other fields use the plain converters.
		cachedLastPrice = DataConverter.jsonToMoneyOrDefault(values.get("cached_last_price"));		
		syncPriceUpdatedAt = DataConverter.jsonToDate(values.get("sync_cachedprice_updated_at"));
	}		
	
	public Security2 copyTo(SyncedRecord record) {
		// Calls the parent's copyInto, not this class's override, so parent fields are copied
		// without recursing back into copyTo.
		super.copyInto(record);
		// The target must be a Security2, or this cast throws after the parent fields were already
		// copied; syncPriceUpdatedAt is not copied here but by copySyncFieldsFrom.
		Security2 outSecurity = (Security2) record;
		outSecurity.id2 = id2;
		outSecurity.symbol = symbol;
		outSecurity.symbolName = symbolName;
		outSecurity.exchange = exchange;
		outSecurity.provider = provider;
		outSecurity.dateAdded = dateAdded;
		outSecurity.comment = comment;
		outSecurity.overrides = overrides;
		outSecurity.cachedLastPrice = cachedLastPrice;
		return outSecurity;
	}
	
	@Override
	public void copySyncFieldsFrom(SyncedRecord record) {
		super.copySyncFieldsFrom(record);
		// Only the sync timestamp is taken from the other record, on top of what the parent
		// copies, and the record must be a Security2.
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

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Each step multiplies the running value by 31 and adds the field's hash, with null
		// counting as 0; with a parent hash of 1 and a price hashing to 0, this step yields 31.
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
		// The parent's equality runs first, so the class and field checks below apply only once
		// the parent's fields agree.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		Security2 other = (Security2) obj;
		// Prices are compared with Money.matches rather than equals, and a null price equals only
		// another null price.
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
		// Provider is compared by reference, as suits enum constants.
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
