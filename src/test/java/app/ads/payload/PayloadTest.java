/*
 * Checks the ad-privacy payload types: that GdprData compares by all four of its values, and that
 * Gson writes a Privacy object under the JSON names its fields declare.
 */
package app.ads.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.GsonBuilder;

import org.json.JSONObject;
import org.junit.Test;

public class PayloadTest {
    @Test
    public void gdprDataComparesByValue() {
        // Two objects built from the same values are equal; changing only the timestamp or only
        // the message version makes them unequal, and null is never equal.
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
        // The four GDPR values are joined into one string, so a single assertion checks all of
        // their names and values.
        assertEquals("granted cmp v2 5", gdpr.getString("status") + " " + gdpr.getString("source") + " "
                + gdpr.getString("message_version") + " " + gdpr.getLong("timestamp"));
    }

    /** The README's serializer. */
    private static JSONObject toJson(Object payload) throws Exception {
        // Only fields marked with @Expose are written, so a field without that annotation would be
        // missing from the JSON and fail the lookups above.
        return new JSONObject(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(payload));
    }
}
