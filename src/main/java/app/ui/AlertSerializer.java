package app.ui;

import java.lang.reflect.Type;

/**
 * An alert's JSON is exactly what alert.toMap() returns.
 */
class AlertSerializer implements JsonSerializer<Alert> {

	final SyncSerializer serializer;
	
	AlertSerializer(SyncSerializer serializer){
		this.serializer = serializer;
	}
	
	@Override
	public JsonElement serialize(Alert alert, Type type,
			JsonSerializationContext context) {
		
		return alert.toMap();
	}


}
