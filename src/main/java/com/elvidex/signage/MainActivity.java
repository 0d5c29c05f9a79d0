/*
 * Screen activity whose only work on creation is to schedule the watchdog alarm through
 * WatchdogReceiver.agendar.
 */
package com.elvidex.signage;

import android.app.Activity;
import android.os.Bundle;

/** The signage screen's activity. Launching it arms the watchdog, which then keeps itself armed. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WatchdogReceiver.agendar(this);
    }
}
