/*
 * Converts between flat JSON object strings and string-to-string HashMaps, logging failures under
 * the "Unity" tag instead of throwing.
 */
package com.fennetor.common;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {


    /**
     * Returns null for null, empty or unparsable input; otherwise maps each key to its value as a
     * string, e.g. {"a":"1","b":""} gives {a=1}.
     */
    public static HashMap<String, String> jsonToHashMap(String jsStr) {

        JSONObject json = null;
        if(jsStr != null && jsStr.length() > 0 ) {
            try {
                json = new JSONObject(jsStr);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("Unity", "Util.JsonToHashMap jsStr not json format: " + jsStr);
            }

        }

        HashMap<String, String> map = null;
        if (json != null) {
            map = new HashMap<String, String>();
            Iterator<String> iter = json.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = "";
                try {
                    // On a JSONException the map built so far is returned, dropping the remaining
                    // keys.
                    value = json.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("Unity", String.format("Util.JsonToHashMap key:%s  value not string", key));
                    return map;
                }
                // Empty strings are never stored, so a key with an empty value reads as absent.
                if(!value.isEmpty()){
                    map.put(key, value );
                }
            }
        }
        return map;
    }

    public static String hashMapToJson(HashMap<String, String> dataMap){
        JSONObject jsonObject = null;
        if(dataMap != null){
            try {
                jsonObject = new JSONObject(dataMap);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("Unity", "Util.JsonToHashMap hashMap to jsonobject error: ");
            }
        }

        // A null map or a failed conversion yields the empty object "{}" rather than null.
        String result = "{}";
        if(jsonObject != null){
            result = jsonObject.toString();
        }
        return result;
    }
}
