package app.ads.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;

import serialization.Exposed;
import serialization.SerialName;

public class PayloadTest {
    @Test
    public void gdprDataComparesByValue() {
        GdprData a = new GdprData("granted", "cmp", "v2", 5L);
        assertEquals(a, new GdprData("granted", "cmp", "v2", 5L));
        assertNotEquals(a, new GdprData("granted", "cmp", "v2", 6L));
        assertNotEquals(a, new GdprData("granted", "cmp", "v1", 5L));
        assertNotEquals(a, null);
    }

    @Test
    public void fieldsSerializeUnderTheirAnnotatedNames() throws Exception {
        JSONObject json = toJson(new Privacy(new Status("1YN-"), new GdprData("granted", "cmp", "v2", 5L), new Coppa(true)));
        assertEquals("1YN-", json.getJSONObject("ccpa").getString("status"));
        assertTrue(json.getJSONObject("coppa").getBoolean("is_coppa"));
        JSONObject gdpr = json.getJSONObject("gdpr");
        assertEquals("granted cmp v2 5", gdpr.getString("status") + " " + gdpr.getString("source") + " "
                + gdpr.getString("message_version") + " " + gdpr.getLong("timestamp"));
    }

    /** The README's serializer. */
    private static JSONObject toJson(Object payload) throws Exception {
        JSONObject json = new JSONObject();
        for (Field field : payload.getClass().getDeclaredFields()) {
            if (!field.isAnnotationPresent(Exposed.class)) continue;
            field.setAccessible(true);
            Object value = field.get(payload);
            boolean nested = value != null && value.getClass().getPackage() == Privacy.class.getPackage();
            json.put(field.getAnnotation(SerialName.class).value(), nested ? toJson(value) : JSONObject.wrap(value));
        }
        return json;
    }
}
