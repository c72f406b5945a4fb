package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's message bridge. The engine is not rebuilt here: each message
 * that the game's C# side would receive is written to android.util.Log under the tag "Unity".
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unlike Unity, which calls the named method on that GameObject, this only logs.
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
