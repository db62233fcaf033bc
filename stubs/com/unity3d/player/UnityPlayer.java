/*
 * Stand-in for the Unity engine's UnityPlayer, which cannot be had here: an empty FrameLayout
 * where the game would render; UnitySendMessage logs what the game would receive.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public void resume() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
