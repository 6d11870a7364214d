/*
 * Handles the START broadcast that the repeating alarm sends and starts DaemonIntentService twice:
 * first with a bare intent, then through startActionAlarm with parameters "1" and "2".
 */
package com.ixraren.mi.vocabulary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DaemonAlarmreceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("com.ixraren.mi.vocabulary.action.START")){
            Intent i = new Intent();
            i.setClass(context,DaemonIntentService.class);
            context.startService(i);
            DaemonIntentService.startActionAlarm(context, "1", "2");
        }

    }
}
