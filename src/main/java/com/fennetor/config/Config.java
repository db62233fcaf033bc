/*
 * Process-wide store of string settings kept in a static map, which also answers the single
 * "getConfig" event through hasEvent and doEvent.
 */
package com.fennetor.config;

import java.util.HashMap;

public class Config {

    private static final String EVENT_GET_CONFIG = "getConfig";
    /**
     * Not synchronized; calling setConfig again for a key replaces its earlier value.
     */
    private static HashMap<String, String> configs = new HashMap<String, String>();

    public static void setConfig(String key, String value) {
        configs.put(key, value);
    }

    public static String getConfig(String key) {
        return configs.get(key);
    }

    public static boolean hasEvent(String eventId) {
        return EVENT_GET_CONFIG.equals(eventId);
    }

    // getConfig: {"key": name} -> that setting's value, "" when unset
    public static String doEvent(String eventId, HashMap<String, String> data) {
        // eventId is not checked here, so callers should test hasEvent first; a missing "key"
        // entry looks up null.
        String value = getConfig(data.get("key"));
        return value == null ? "" : value;
    }
}
