/*
 * Routes an event id and data string to a native handler and returns that handler's string reply,
 * or an empty string when none replies.
 */
package com.fennetor.call;

import android.util.Log;

import com.jaldemex.swyouxi.AdvEvent;
import com.fennetor.common.Util;
import com.fennetor.config.Config;
import com.fennetor.wxapi.WeiXinAPI;

import java.util.HashMap;

public class Event {

    public static String SendEventToNative(String eventId, String eventData){

        Log.i("Unity", String.format("SendEventToNative eventId: %s  eventData: %s", eventId, eventData));

        String retjs = "";

        // Channel-id queries are checked first, then AdvEvent, whose dispatch leaves the reply
        // empty.
        if( "getChannelId".equals(eventId)){

            retjs = AdvEvent.getInstance().getChannelId();

        }else if(AdvEvent.getInstance().hasEventId(eventId)) {

            AdvEvent.getInstance().distributeEvent(eventId, eventData);

        }else {

            HashMap<String, String> data = Util.jsonToHashMap(eventData);
            // Empty or non-JSON data yields null, so neither Config nor WeiXinAPI runs; Config
            // wins when both know the id.
            if(data == null){
                Log.i("Unity", "SendEventToNative eventData not json format: " + eventId);
            }else if (Config.hasEvent(eventId)) {
                retjs = Config.doEvent(eventId, data);
            } else if (WeiXinAPI.hasEvent(eventId)) {
                retjs = WeiXinAPI.doEvent(eventId, data);
            } else {
                Log.i("Unity", "SendEventToNative unhandled eventId: " + eventId);
            }
        }
        return retjs;
    }

}
