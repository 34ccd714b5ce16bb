// Stand-in for the Unity player's launcher activity, which can't be had here: a plain Activity that
// makes itself Unity's current activity when it is created.
package com.prime31;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
