/*
 * Checks how DataConverter maps record values to and from the JSON used by sync: a round trip
 * through Gson text for dates, a null date, money, a boolean, an int and a provider enum, plus the
 * defaults returned when a member is absent or JSON null. Each value is written into a JsonObject
 * with a DataConverter formatter, serialized, parsed back and read with the matching jsonTo
 * method.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlanix.base.Currency;
import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;

class SyncJsonTest {

    /** Configured like the sync serializer's Gson, which writes null members. */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    @Test
    void recordValuesSurviveTheSyncJsonRoundTrip() {
        // moneyToString turns this amount into text, and jsonToMoney must rebuild an equal Money
        // from that text.
        Money cash = new Money(new BigDecimal("1234.50"));
        JsonObject bag = new JsonObject();
        bag.addProperty("sync_updated_at", DataConverter.formatDate(new Date(1700000000123L)));
        // toJsonDate(null) yields a JSON null member; the serializeNulls setting keeps it in the
        // output, as the next assert checks, where default Gson would omit it.
        bag.add("sync_deleted_at", DataConverter.toJsonDate(null));
        bag.addProperty("cash", DataConverter.moneyToString(cash));
        bag.addProperty("sync_ignore", true);
        bag.addProperty("position", 3);
        bag.addProperty("provider", DataConverter.enumToString(DataProvider.YAHOO));

        String json = GSON.toJson(bag);
        assertTrue(json.contains("\"sync_deleted_at\":null"));
        JsonObject back = JsonParser.parseString(json).getAsJsonObject();

        // Dates travel as UTC text in whole seconds, so the milliseconds are lost.
        assertEquals("2023-11-14T22:13:20Z", back.get("sync_updated_at").getAsString());
        // The 123 ms are dropped, so 1700000000123 parses back as 1700000000000.
        assertEquals(new Date(1700000000000L), DataConverter.parseDate(back.get("sync_updated_at")));
        // A JSON null read back becomes a Java null date.
        assertNull(DataConverter.jsonToDate(back.get("sync_deleted_at")));
        assertEquals(cash, DataConverter.jsonToMoney(back.get("cash")));
        assertTrue(DataConverter.jsonToBoolean(back.get("sync_ignore")));
        assertEquals(3, DataConverter.jsonToInt(back.get("position")));
        assertEquals(DataProvider.YAHOO, DataConverter.jsonToEnum(back.get("provider")));
    }

    @Test
    void missingOrNullValuesGiveTheDefaults() {
        // Only comment and flag are present, so get returns null for every other key and those
        // calls see a missing value.
        JsonObject bag = JsonParser.parseString("{\"comment\":null,\"flag\":\"yes\"}").getAsJsonObject();

        assertNull(DataConverter.jsonToString(bag.get("comment")));
        // For missing members, money falls back to Money.zero, ints to 0, currency to USD and the
        // provider enum to NONE.
        assertEquals(Money.zero, DataConverter.jsonToMoneyOrDefault(bag.get("cash")));
        assertEquals(0, DataConverter.jsonToInt(bag.get("position")));
        assertEquals(Currency.USD, DataConverter.jsonToCurrency(bag.get("currency")));
        assertEquals(DataProvider.NONE, DataConverter.jsonToEnum(bag.get("provider")));
        // The supplied default is used only when the member is absent.
        assertEquals(Boolean.TRUE, DataConverter.jsonToBooleanOrDefault(bag.get("missing"), Boolean.TRUE));
        // Any present value other than "true" or "1" is false, not the default.
        assertFalse(DataConverter.jsonToBooleanOrDefault(bag.get("flag"), Boolean.TRUE));
    }
}
