/*
 * Stand-in for the game's Lua runtime library, libtolua, which cannot be had here.
 * jni.UnitySendMessage logs through android.util.Log (tag "tolua") the Lua function,
 * event id and JSON that the game's scripts would have been called with.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT void JNICALL Java_com_fennetor_call_jni_UnitySendMessage(JNIEnv *env, jclass cls,
        jstring funcName, jstring eventId, jstring jsonData) {
    const char *func = (*env)->GetStringUTFChars(env, funcName, NULL);
    const char *event = (*env)->GetStringUTFChars(env, eventId, NULL);
    const char *json = (*env)->GetStringUTFChars(env, jsonData, NULL);
    size_t size = strlen(func) + strlen(event) + strlen(json) + 8;
    char *message = malloc(size);
    snprintf(message, size, "%s(%s, %s)", func, event, json);
    (*env)->ReleaseStringUTFChars(env, funcName, func);
    (*env)->ReleaseStringUTFChars(env, eventId, event);
    (*env)->ReleaseStringUTFChars(env, jsonData, json);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "tolua"), (*env)->NewStringUTF(env, message));
    free(message);
}
