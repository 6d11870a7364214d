package com.ixraren.mi.vocabulary;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DaemonIntentService extends IntentService {
    private static final String ACTION_ALARM = "com.ixraren.mi.vocabulary.action.ALARM";
    private static final String ACTION_BAZ = "com.ixraren.mi.vocabulary.action.BAZ";

    private static final String EXTRA_PARAM1 = "com.ixraren.mi.vocabulary.extra.PARAM1";
    private static final String EXTRA_PARAM2 = "com.ixraren.mi.vocabulary.extra.PARAM2";

    /**
     * The name only labels the worker thread.
     */
    public DaemonIntentService() {
        super("DaemonIntentService");
    }

    /**
     * Starts this service to perform action Alarm with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionAlarm(Context context, String param1, String param2) {
        // This is an explicit intent for this service. The action string picks the branch taken in
        // onHandleIntent.
        Intent intent = new Intent(context, DaemonIntentService.class);
        intent.setAction(ACTION_ALARM);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action Baz with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionBaz(Context context, String param1, String param2) {
        // This is built the same way as startActionAlarm, with a different action.
        Intent intent = new Intent(context, DaemonIntentService.class);
        intent.setAction(ACTION_BAZ);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // This runs on the worker thread, one queued intent at a time. A null intent is skipped.
        if (intent != null) {
            final String action = intent.getAction();
            // Actions other than ALARM and BAZ are dropped without effect.
            if (ACTION_ALARM.equals(action)) {
                // An extra the sender did not put arrives as null.
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                handleActionAlarm(param1, param2);
            } else if (ACTION_BAZ.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                handleActionBaz(param1, param2);
            }
        }
    }

    /**
     * Handle action Alarm in the provided background thread. Currently does nothing.
     */
    private void handleActionAlarm(String param1, String param2) {
    }

    /**
     * Handle action Baz in the provided background thread with the provided
     * parameters.
     */
    private void handleActionBaz(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
