/*
 * On boot completed, screen on or user present, schedules a repeating wakeup alarm that broadcasts
 * the START action to DaemonAlarmreceiver every 20 seconds, firing first at once.
 */
package com.ixraren.mi.vocabulary;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class DaemonBootBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent mintent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(mintent.getAction())
                || Intent.ACTION_SCREEN_ON.equals(mintent.getAction())
                || Intent.ACTION_USER_PRESENT.equals(mintent.getAction())) {
            Intent intent =  new Intent(context,DaemonAlarmreceiver.class);
            intent.setAction("com.ixraren.mi.vocabulary.action.START");
            // Same request code and intent each time, so a later broadcast gets the same
            // PendingIntent and its alarm replaces the earlier one instead of adding another.
            PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
            long firstTime = SystemClock.elapsedRealtime();
            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,firstTime,20*1000,sender);
        }

    }
}
