/*
 * Robolectric tests of DirectionsJSONParser.parse, run under Robolectric so org.json is the
 * working Android one. They cover the entries of a one-route answer, a failed status, and two
 * routes.
 */
package com.alpha.delta.tifnit4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DirectionsJSONParserTest {
    // Google's example polyline: (38.5, -120.2), (40.7, -120.95), (43.252, -126.453)
    private static final String LEG = "{\"distance\":{\"text\":\"1,234 km\"},\"duration\":{\"text\":\"12 hours\"},"
            + "\"steps\":[{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}}]}";

    private List<List<HashMap<String, String>>> parse(String json) throws Exception {
        return new DirectionsJSONParser().parse(new JSONObject(json));
    }

    @Test
    public void aRouteGivesItsDistanceDurationAndDecodedPoints() throws Exception {
        // The assertions show that a route's list starts with a distance entry and a duration
        // entry, followed by one lat/lng entry per decoded point: 2 + 3 = 5.
        List<HashMap<String, String>> route = parse("{\"status\":\"OK\",\"routes\":[{\"legs\":[" + LEG + "]}]}").get(0);
        assertEquals("1,234 km", route.get(0).get("distance"));
        assertEquals("12 hours", route.get(1).get("duration"));
        assertEquals(5, route.size());
        assertEquals(38.5, Double.parseDouble(route.get(2).get("lat")), 1e-9);
        assertEquals(-120.2, Double.parseDouble(route.get(2).get("lng")), 1e-9);
        assertEquals(43.252, Double.parseDouble(route.get(4).get("lat")), 1e-9);
        assertEquals(-126.453, Double.parseDouble(route.get(4).get("lng")), 1e-9);
    }

    @Test
    public void aFailedAnswerGivesOnlyItsStatus() throws Exception {
        List<List<HashMap<String, String>>> result = parse("{\"status\":\"NOT_FOUND\",\"routes\":[]}");
        // A non-OK status gives one list holding a single map keyed statusR; an OK answer with no
        // routes array gives an empty list.
        assertEquals("[[{statusR=NOT_FOUND}]]", String.valueOf(result));
        assertEquals("[]", String.valueOf(parse("{\"status\":\"OK\"}")));
    }

    @Test
    public void twoRoutesShareOneListOfEntriesOneAfterTheOther() throws Exception {
        List<List<HashMap<String, String>>> result = parse("{\"status\":\"OK\",\"routes\":[{\"legs\":[" + LEG + "]},{\"legs\":[" + LEG.replace("1,234", "2,000") + "]}]}");
        assertEquals(2, result.size());
        // Both routes return the same list object, so its 10 entries are route one's 5 followed by
        // route two's 5, and index 5 holds route two's distance.
        assertSame(result.get(0), result.get(1));
        assertEquals(10, result.get(0).size());
        assertEquals("2,000 km", result.get(0).get(5).get("distance"));
    }
}
