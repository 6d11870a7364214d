// Stand-in for Umeng's update SDK, which no registry serves. With no update server to ask, it
// finds no newer version and shows nothing.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "No update server: " + context.getPackageName() + " is the newest version");
    }
}
