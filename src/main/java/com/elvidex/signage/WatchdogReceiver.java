package com.elvidex.signage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Watchdog alarm. Fires every ~2 min, also in Doze, re-arms itself and brings MainActivity
 *  back to the foreground if it isn't there. */
public class WatchdogReceiver extends BroadcastReceiver {

    static final String ACAO = "com.elvidex.signage.WATCHDOG";
    static final long INTERVALO_MS = 2L * 60L * 1000L;
    private static final int REQ = 43;

    /**
     * The same request code, class and action always yield the same PendingIntent, so cancelar
     * matches what agendar set, and re-arming replaces the pending alarm instead of adding
     * another.
     */
    private static PendingIntent pending(Context ctx) {
        return PendingIntent.getBroadcast(ctx, REQ,
                new Intent(ctx, WatchdogReceiver.class).setAction(ACAO),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** Alarme inexato (setAndAllowWhileIdle): o watchdog é inerentemente aproximado (rede de
     *  segurança a cada ~2 min), então a exatidão do horário não importa. */
    static void agendar(Context ctx) {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        long momento = System.currentTimeMillis() + INTERVALO_MS;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, momento, pending(ctx));
            else am.set(AlarmManager.RTC_WAKEUP, momento, pending(ctx));
        } catch (Exception ignored) {}
    }

    static void cancelar(Context ctx) {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        try { am.cancel(pending(ctx)); } catch (Exception ignored) {}
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // The alarm fires once, so it is re-armed first; the chain keeps going even if starting
        // the activity fails.
        agendar(ctx);
        Intent it = new Intent(ctx, MainActivity.class);
        // NEW_TASK is required when starting from a receiver context; REORDER_TO_FRONT raises an
        // existing instance.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        try { ctx.startActivity(it); } catch (Exception ignored) {}
    }
}
