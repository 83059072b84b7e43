/*
 * Gson serializer that writes a watchlist's map form and, unless it is flagged sync-ignore, adds
 * its items looked up by parent id through the SyncSerializer's data store.
 */
package app.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

class WatchlistSerializer implements
		JsonSerializer<LotList2> {

	final SyncSerializer service;
	
	WatchlistSerializer(SyncSerializer service) {
		this.service = service;
	}
	

	@Override
	public JsonElement serialize(LotList2 src, Type typeOfSrc,
			JsonSerializationContext context) {
		JsonObject map = src.toMap();
		// The array is built either way but attached only when not ignored, so an ignored
		// watchlist has no watchlist_items key at all.
		JsonArray items = new JsonArray();
		if(!src.isSyncIgnore()) {
			for(Lot sec: service.dataStore.getWatchlistItemDao().findByParent(src.getId())) {
				items.add(sec.toMap());
			}
			map.add("watchlist_items", items);
		}
		return map;
	}

}
