/*
 * Loads the tolua native library at class load and declares one native call.
 */
package com.fennetor.call;

public class jni {
    static {
        System.loadLibrary("tolua");
    }
    public static native void UnitySendMessage(String funcName, String eventId, String jsonData);
}
