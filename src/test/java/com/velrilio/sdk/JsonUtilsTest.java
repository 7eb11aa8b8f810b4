/*
 * Checks that JsonUtils.convertMapToJson recurses into nested maps and lists, including lists
 * inside lists and maps inside lists. It also checks that AdInfoUtil.getAdInfoJson returns null
 * for a null AdInfo and otherwise returns JSON built from the AdInfo's map.
 */
package com.velrilio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velrilio.sdk.models.AdInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {
    @Test
    public void nestedMapsAndListsBecomeJsonAndAdInfoJsonIsNullForNull() throws Exception {
        Map<String, Object> inner = new HashMap<>();
        inner.put("ecpm", 12);
        Map<String, Object> map = new HashMap<>();
        map.put("info", inner);
        // The list mixes a string, a nested list and the inner map, so each kind of element is
        // checked by its index below.
        map.put("list", Arrays.asList("a", Arrays.asList(1, 2), inner));
        JSONObject json = JsonUtils.convertMapToJson(map);
        assertEquals(12, json.getJSONObject("info").getInt("ecpm"));
        JSONArray list = json.getJSONArray("list");
        assertEquals("a", list.getString(0));
        assertEquals(2, list.getJSONArray(1).getInt(1));
        assertEquals(12, list.getJSONObject(2).getInt("ecpm"));

        assertNull(AdInfoUtil.getAdInfoJson(null));
        // The same inner map is wrapped in an AdInfo, and its ecpm of 12 must survive parsing of
        // the returned string.
        assertEquals(12, new JSONObject(AdInfoUtil.getAdInfoJson(new AdInfo(inner))).getInt("ecpm"));
    }
}
