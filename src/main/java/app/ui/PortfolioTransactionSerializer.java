/*
 * Gson serializer that writes a portfolio's map form and, unless the portfolio is flagged
 * sync-ignore, embeds its holdings and transactions fetched through the data store of the given
 * SyncSerializer.
 */
package app.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class PortfolioTransactionSerializer implements
		JsonSerializer<PortfolioModel> {

	/**
	 * Used only for its dataStore, which serves the holding and transaction lookups below.
	 */
	final SyncSerializer service;
	
	PortfolioTransactionSerializer(SyncSerializer service) {
		this.service = service;
	}
	

	@Override
	public JsonElement serialize(PortfolioModel src, Type typeOfSrc,
			JsonSerializationContext context) {
		JsonObject map = src.toMap();
		// An ignored portfolio is still written, but without the portfolio_items and
		// portfolio_transactions arrays.
		if(!src.isSyncIgnore()) {
			JsonArray items = new JsonArray();
			for(Security sec: service.dataStore.getHoldingTable().findByParent(src.getId())) {
				items.add(sec.toMap());
			}
			map.add("portfolio_items", items);
			JsonArray ta = new JsonArray();
			for(TransactionModel t: service.dataStore.getPortfolioTransactionDao().findByFolderId(src.getId())) {
				JsonObject tm = t.toMap();
				// -1 marks a transaction with no linked holding or transaction. A link is written
				// as the linked row's key, and when the lookup finds nothing the uuid property is
				// left out.
				if(t.getPortfolioItemId2() != -1) {
					Security pi = service.dataStore.getHoldingTable().findById(t.getPortfolioItemId2());
					if(pi != null) {
						tm.addProperty("portfolio_item_uuid", pi.getKey());
					}
				}
				if(t.getPortfolioTransactionId2() != -1) {
					TransactionModel rt = service.dataStore.getPortfolioTransactionDao().findById(t.getPortfolioTransactionId2());
					if(rt != null) {
						tm.addProperty("portfolio_transaction_uuid", rt.getKey());
					}
				}
				ta.add(tm);
				
			}
			map.add("portfolio_transactions", ta);
		}
		return map;
	}

}
