package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's activity, which hosts the game's view. The engine is not
 * rebuilt here: this is a plain Activity that MainActivity extends.
 */
public class UnityPlayerActivity extends Activity {
}
