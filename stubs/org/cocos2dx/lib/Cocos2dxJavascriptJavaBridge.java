// Stand-in for the Cocos2d-x engine's script bridge: no JS engine runs here, so each script that would reach the game is logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("JsBridge", value);
    }
}
