/*
 * Robolectric tests for the daemon's broadcast wiring. The first test checks that boot, screen-on
 * and user-present broadcasts each leave exactly one repeating wakeup alarm. That alarm fires a
 * START broadcast at DaemonAlarmreceiver. The second test checks that START makes the receiver
 * start DaemonIntentService with the ALARM action, while STOP starts nothing.
 */
package com.ixraren.mi.vocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class DaemonTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * sendBroadcast only queues delivery. Idling the main looper runs the receivers before the
     * test asserts.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootScreenOnAndUnlockEachArmOneRepeatingAlarmForTheReceiver() {
        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_SCREEN_ON,
                Intent.ACTION_USER_PRESENT}) {
            broadcast(new Intent(action));
            // Sending each action twice checks that the second alarm replaces the first rather
            // than adding another, so the count stays at 1.
            broadcast(new Intent(action));
            List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
            // Passing the action as the message shows which broadcast failed.
            assertEquals(action, 1, alarms.size());
            ScheduledAlarm alarm = alarms.get(0);
            assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
            // 20000 ms, so the alarm repeats every 20 seconds.
            assertEquals(20000, alarm.getIntervalMs());
            Intent sent = shadowOf(alarm.operation).getSavedIntent();
            // The operation must be a broadcast PendingIntent, not an activity or service one.
            assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
            assertEquals(DaemonAlarmreceiver.class.getName(), sent.getComponent().getClassName());
            assertEquals("com.ixraren.mi.vocabulary.action.START", sent.getAction());
            // Cancelling here makes each action begin from no alarms, so the size check covers
            // only that action's broadcasts.
            alarmManager.cancel(alarm.operation);
        }
    }

    @Test
    public void startIntentStartsTheServiceWithTheAlarmActionAndOtherActionsNothing() {
        broadcast(new Intent("com.ixraren.mi.vocabulary.action.START").setClass(app, DaemonAlarmreceiver.class));
        List<String> actions = new ArrayList<>();
        // Drains every queued service start. The loop ends when getNextStartedService returns
        // null.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            assertEquals(DaemonIntentService.class.getName(), started.getComponent().getClassName());
            actions.add(started.getAction());
        }
        // contains is used rather than an exact list, so other starts of the same service do not
        // fail the test.
        assertTrue(actions.contains("com.ixraren.mi.vocabulary.action.ALARM"));

        broadcast(new Intent("com.ixraren.mi.vocabulary.action.STOP").setClass(app, DaemonAlarmreceiver.class));
        // The queue was drained above, so any service found here was started by STOP.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
