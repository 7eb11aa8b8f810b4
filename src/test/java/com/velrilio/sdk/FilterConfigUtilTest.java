/*
 * Checks that FilterConfigUtil.addFilter turns a JSON array of filter groups, each group itself a
 * JSON-encoded string, into readable condition strings that WindMillAd keeps per placement. It
 * also checks that an empty placement id, an empty array or unparsable text stores nothing.
 */
package com.velrilio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FilterConfigUtilTest {
    @Test
    public void addFilterJoinsEachGroupsConditionsByOr() throws Exception {
        // The expected result has no line for the "==" ecpm entry, so that entry is dropped. Bid
        // types 0, 1 and 2 read back as s2s, c2s and normal, and the integer ecpm 9 prints as 9.0.
        String groups = new JSONArray()
                .put(new JSONObject().put("channelIdList", new JSONArray().put(13).put(22))
                        .put("adnIdList", new JSONArray().put("a1"))
                        .put("ecpmList", new JSONArray().put(ecpm(">", 1.5)).put(ecpm("<=", 9)).put(ecpm("==", 3)))
                        .put("bidTypeList", new JSONArray().put(0).put(1).put(2)).toString())
                .put(new JSONObject().put("ecpmList", new JSONArray().put(ecpm("<", 2)).put(ecpm(">=", 0.5))).toString())
                .toString();
        FilterConfigUtil.addFilter("p12", groups);
        assertEquals(Arrays.asList(
                Arrays.asList("channelId in [13, 22]", "adnPlacementId in [a1]", "eCpm > 1.5", "eCpm <= 9.0",
                        "biddingType in [s2s, c2s, normal]"),
                Arrays.asList("eCpm < 2.0", "eCpm >= 0.5")), WindMillAd.sharedAds().getFilter("p12").getGroups());

        // After each of these three calls, getFilter for that id must still return null.
        FilterConfigUtil.addFilter("", groups);
        FilterConfigUtil.addFilter("p12-empty", "[]");
        FilterConfigUtil.addFilter("p12-bad", "not json");
        assertNull(WindMillAd.sharedAds().getFilter(""));
        assertNull(WindMillAd.sharedAds().getFilter("p12-empty"));
        assertNull(WindMillAd.sharedAds().getFilter("p12-bad"));
    }

    /**
     * Encodes one ecpm condition as a JSON string, matching the string-in-array shape the groups
     * use.
     */
    private static String ecpm(String operator, double ecpm) throws JSONException {
        return new JSONObject().put("operator", operator).put("ecpm", ecpm).toString();
    }
}
