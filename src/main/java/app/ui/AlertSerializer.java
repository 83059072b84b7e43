/*
 * Gson adapter that SyncSerializer registers for Alert; it serializes each alert as the element
 * returned by alert.toMap(), ignoring the type and context.
 */
package app.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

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
