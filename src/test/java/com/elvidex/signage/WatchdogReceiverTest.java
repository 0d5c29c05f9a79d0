/*
 * Robolectric test of the watchdog cycle: launching the activity schedules one alarm, firing it
 * starts the activity again with new-task and reorder-to-front flags, and cancelar clears the
 * schedule.
 */
package com.elvidex.signage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class WatchdogReceiverTest {

    @Test
    public void launchArmsAndAlarmRaisesActivityAndRearms() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Robolectric.setupActivity(MainActivity.class);
        // Exactly one alarm shows that onCreate armed the watchdog once.
        assertEquals(1, alarms.getScheduledAlarms().size());

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // The fired broadcast is handled on the main looper, so the looper must be idled before
        // the started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, started.getFlags());
        // Still one alarm after firing, so the fired alarm was replaced rather than dropped or
        // duplicated.
        assertEquals(1, alarms.getScheduledAlarms().size());

        WatchdogReceiver.cancelar(app);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
