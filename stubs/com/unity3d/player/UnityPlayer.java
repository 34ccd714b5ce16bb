// Stand-in for the Unity engine's player class, which can't be had here: it holds Unity's current
// activity and prints each message sent to the game, as the game would receive it.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + methodName + "(\"" + message + "\")");
    }
}
