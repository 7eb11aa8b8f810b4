/*
 * Turns a JSON array of filter rules into a WMWaterfallFilter for one placement and registers it
 * with the shared WindMillAd instance. convertJsonToList first parses each array element, expected
 * to be a JSON string holding an object, into a map of channel id, ADN placement id, bid type and
 * eCPM condition lists. addFilter then reads those maps back, checking list element types with
 * castList, and adds an in clause or comparison for each non-empty list before calling filter.or()
 * after each rule. Parse errors are printed and swallowed, so bad input yields fewer rules or no
 * filter instead of an exception.
 */
package com.velrilio.sdk;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterConfigUtil {
    /**
     * org.json's getInt also accepts numeric strings, so ["3", 4] gives [3, 4]; a null array makes
     * length() throw and the method returns null.
     */
    public static List<Integer> jsonArrayToIntList(JSONArray jsonArray) throws JSONException {
        try {
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-numeric element is skipped; the others still make the list.
                try {
                    list.add(jsonArray.getInt(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike jsonArrayToIntList, one unreadable element makes the whole method return null.
     */
    public static List<String> convertJsonArrayToList(JSONArray jsonArray) throws JSONException {
        try {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<HashMap<String, Object>> convertJsonToList(String jsonStringArray) {
        List<HashMap<String, Object>> retList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStringArray);
            for (int i = 0; i < jsonArray.length(); i++) {
                Object object = jsonArray.get(i);
                HashMap<String, Object> childMap = new HashMap<>();
                JSONArray channelIdArray = null;
                JSONArray adnIdArray = null;
                JSONArray ecpmArray = null;
                JSONArray bidTypeArray = null;
                // An element that is not a string, such as a nested object, leaves every array
                // null and produces a map with empty channel and eCPM lists and null ADN and
                // bid-type lists.
                if (object instanceof String) {
                    JSONObject jsonObject = new JSONObject((String) object);
                    adnIdArray = jsonObject.optJSONArray("adnIdList");
                    channelIdArray = jsonObject.optJSONArray("channelIdList");
                    bidTypeArray = jsonObject.optJSONArray("bidTypeList");
                    ecpmArray = jsonObject.optJSONArray("ecpmList");
                }
                List<String> adnIdList = null;
                List<Integer> channelIdList = null;
                List<Integer> bidTypeList = null;
                List<HashMap<String, Object>> outerEcpmList = null;
                if (adnIdArray != null) {
                    adnIdList = convertJsonArrayToList(adnIdArray);
                }
                if (channelIdArray != null) {
                    channelIdList = jsonArrayToIntList(channelIdArray);
                } else {
                    // A missing channel list becomes empty rather than null; addFilter treats both
                    // the same and adds no channel clause.
                    channelIdList = new ArrayList<Integer>();
                }
                if (bidTypeArray != null) {
                    bidTypeList = jsonArrayToIntList(bidTypeArray);
                }

                childMap.put("channelIdList", channelIdList);
                childMap.put("adnIdList", adnIdList);
                childMap.put("bidTypeList", bidTypeList);
                outerEcpmList = new ArrayList<>();
                if (ecpmArray != null) {
                    List<String> ecpmList = convertJsonArrayToList(ecpmArray);
                    // Each eCPM entry is itself a JSON string; "{\"operator\":\">=\",\"ecpm\":5}"
                    // becomes operator ">=" and ecpm 5.0, while a missing operator gives "" and a
                    // missing or non-numeric ecpm gives 0.
                    for (int j = 0; j < ecpmList.toArray().length; j++) {
                        Object ecpmObject = ecpmList.get(j);
                        if (ecpmObject instanceof String) {
                            HashMap<String, Object> innerEcpmMap = new HashMap<>();
                            JSONObject jsonObject = new JSONObject((String) ecpmObject);
                            String operator = jsonObject.optString("operator");
                            double ecpm = jsonObject.optDouble("ecpm", 0);
                            innerEcpmMap.put("operator", operator);
                            innerEcpmMap.put("ecpm", ecpm);
                            outerEcpmList.add(innerEcpmMap);
                        }
                    }
                }
                childMap.put("ecpmList", outerEcpmList);
                retList.add(childMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retList;
    }
    
    /**
     * Returns null when obj is not a List; an element of another type makes clazz.cast throw
     * ClassCastException, which reaches addFilter's handler and stops the whole filter.
     */
    private static <T> List<T> castList(Object obj, Class<T> clazz){
        List<T> result = new ArrayList<T>();
        if(obj instanceof List<?>){
            for (Object o : (List<?>) obj){
                result.add(clazz.cast(o));
            }
            return result;
        }
        return null;
    }
    
    public static void addFilter(String placementId, String filterJsonList) throws JSONException {
        try {
            List<HashMap<String, Object>> paramList = convertJsonToList(filterJsonList);
            Log.e("----", "------channelIdList"+paramList);
            // Nothing is registered when the placement id is empty or no rule could be parsed.
            if (TextUtils.isEmpty(placementId) || null == paramList || paramList.isEmpty()) {
                return;
            }
            WMWaterfallFilter filter = new WMWaterfallFilter(placementId);
            for (HashMap<String, Object> childMap : paramList) {
                if (childMap == null) {
                    continue;
                }
                // add channelId
                List<Integer> channelIdList = castList(childMap.get("channelIdList"), Integer.class);
                if (channelIdList!=null && !channelIdList.isEmpty()) {
                    List<String> channelIdStringList = new ArrayList<>();
                    // Channel ids are passed as strings, so [101, 202] becomes ["101", "202"].
                    for (Integer temp : channelIdList) {
                        channelIdStringList.add(String.valueOf(temp));
                    }
                    filter.in("channelId", channelIdStringList);
                }
                // add adnPlacementId
                List<String> adnIdList = castList(childMap.get("adnIdList"), String.class);
                if (adnIdList!=null && !adnIdList.isEmpty()) {
                    filter.in("adnPlacementId", adnIdList);
                }
                
                // add ecpm
                List<HashMap> ecpmList = castList(childMap.get("ecpmList"), HashMap.class);
                if (ecpmList != null && !ecpmList.isEmpty()) {
                    for (HashMap innerMap : ecpmList) {
                        if (innerMap == null) {
                            continue;
                        }
                        Object operator = innerMap.get("operator");
                        Object ecpm = innerMap.get("ecpm");
                        String valueEcpm = null;
                        if (ecpm != null && ecpm instanceof Double) {
                            // String.valueOf on a Double keeps the decimal point, so an ecpm of 5
                            // is passed as "5.0".
                            valueEcpm = String.valueOf(ecpm);
                        }
                        boolean validType = false;
                        
                        String[] sourceStrArray = new String[]{">", "<", ">=", "<="};
                        // Only these four operators are accepted; any other, including the "" left
                        // by a missing operator, drops that condition without error.
                        if (operator != null && operator instanceof String && Arrays.asList(sourceStrArray).contains(operator)) {
                            validType = true;
                        }
                        boolean validValue = false;
                        if (valueEcpm != null) {
                            validValue = true;
                        }
                        if (validType  && validValue) {
                            if (operator.equals(">")) {
                                filter.greaterThan("eCpm", valueEcpm);
                            } else if (operator.equals("<")) {
                                filter.lessThan("eCpm", valueEcpm);
                            } else if (operator.equals(">=")) {
                                filter.greaterThanEqual("eCpm", valueEcpm);
                            } else if (operator.equals("<=")) {
                                filter.lessThanEqual("eCpm", valueEcpm);
                            }
                        }
                    }
                }
                // add biddingType: 0 = s2s, 1 = c2s, 2 = normal
                List<Integer> bidTypeList = castList(childMap.get("bidTypeList"), Integer.class);
                if (bidTypeList!=null && !bidTypeList.isEmpty()) {
                    List<String> biddingTypeList = new ArrayList<>();
                    for (Integer value : bidTypeList) {
                        // Values other than 0, 1 and 2 are skipped; if all are skipped, filter.in
                        // is still called with an empty list.
                        if (value == 0){
                            biddingTypeList.add("s2s");
                        } else if (value == 1){
                            biddingTypeList.add("c2s");
                        } else if (value == 2){
                            biddingTypeList.add("normal");
                        }
                    }
                    filter.in("biddingType", biddingTypeList);
                }
                
                // Called once per rule, after that rule's clauses have been added.
                filter.or();
            }
            // Registration happens once, after every rule has been added to the single filter.
            WindMillAd.sharedAds().addFilter(filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
}
