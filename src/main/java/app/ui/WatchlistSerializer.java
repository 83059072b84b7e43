package app.ui;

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
		PropertyBag map = src.toMap();
		JsonArray items = new JsonArray();
		// A sync-ignored watchlist gets no watchlist_items key at all, not an empty array.
		if(!src.isSyncIgnore()) {
			for(Lot sec: service.dataStore.getKm().findByParentId(src.getId3())) {
				items.add(sec.toMap());
			}
			map.put("watchlist_items", items);
		}
		return map;
	}

}
