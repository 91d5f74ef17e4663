/*
 * Drives the app's phone-state, outgoing-call and SMS receivers and checks which call-screen
 * services start and stop. Each call-state change is set on the TelephonyManager shadow, which
 * notifies registered listeners. Broadcasts go to the application, and the main looper is idled so
 * the receivers run. The tests check that going idle stops a call's screens, and that a later call
 * in the other direction starts only its own screens.
 */
package com.dorrario.styleos10.phone.broadcast;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dorrario.styleos10.phone.service.IncommingRingingCallScreenService;
import com.dorrario.styleos10.phone.service.OffHookCallScreenService;
import com.dorrario.styleos10.phone.service.OutGoingCallService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three receivers as the phone drives them: the phone state changes, then the broadcast comes.
 */
@RunWith(RobolectricTestRunner.class)
public class CallReceiversTest {
    private Application app;
    private ShadowApplication shadowApp;
    private ShadowTelephonyManager phone;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
    }

    /**
     * A null number skips the extra check, since stop intents are matched by component alone.
     */
    private void assertService(Intent intent, Class<?> service, String number) {
        assertEquals(service.getName(), intent.getComponent().getClassName());
        if (number != null) {
            assertEquals(number, intent.getStringExtra("num"));
        }
    }

    @Test
    public void incomingCallRingsThenGoesOffHookThenIdle() {
        // Ringing starts the ringing screen with the number. Going off hook stops it and starts
        // the off-hook screen with the same number. Going idle stops both, and nothing further
        // starts.
        ring("5551234");
        assertService(shadowApp.getNextStartedService(), IncommingRingingCallScreenService.class, "5551234");

        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertService(shadowApp.getNextStoppedService(), IncommingRingingCallScreenService.class, null);
        assertService(shadowApp.getNextStartedService(), OffHookCallScreenService.class, "5551234");

        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertService(shadowApp.getNextStoppedService(), IncommingRingingCallScreenService.class, null);
        assertService(shadowApp.getNextStoppedService(), OffHookCallScreenService.class, null);
        assertNull(shadowApp.getNextStartedService());

        // A later outgoing call shows only its own screen.
        dial("5557654");
        // Only the outgoing screen starts this time, with the dialled number.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertService(shadowApp.getNextStartedService(), OutGoingCallService.class, "5557654");
        assertNull(shadowApp.getNextStartedService());
    }

    /**
     * The ringing number travels with the shadow's call state, not as a broadcast extra. The
     * broadcast carries only the RINGING state.
     */
    private void ring(String number) {
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        app.sendBroadcast(ringing);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The outgoing number travels as EXTRA_PHONE_NUMBER on ACTION_NEW_OUTGOING_CALL, and the call
     * state is left unchanged here.
     */
    private void dial(String number) {
        Intent dialed = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
        dialed.putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        app.sendBroadcast(dialed);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void outgoingCallShowsScreenOffHookAndStopsItLaterWhenIdle() {
        dial("5557654");
        // Dialling alone starts nothing; the outgoing screen appears only once the state goes off
        // hook.
        assertNull(shadowApp.getNextStartedService());

        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertService(shadowApp.getNextStartedService(), OutGoingCallService.class, "5557654");

        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        // Stopping the outgoing screen is delayed. Nothing has stopped after 2400 ms of idle, but
        // after 100 ms more (2500 in all) it has, so the delay lies between those two times.
        ShadowLooper.idleMainLooper(2400, TimeUnit.MILLISECONDS);
        assertNull(shadowApp.getNextStoppedService());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertService(shadowApp.getNextStoppedService(), OutGoingCallService.class, null);

        // A later incoming call shows only its own screens.
        ring("5551234");
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        // The ringing screen started by ring() is still first in the started queue, followed by
        // the off-hook screen, and no outgoing screen comes after them.
        assertService(shadowApp.getNextStartedService(), IncommingRingingCallScreenService.class, "5551234");
        assertService(shadowApp.getNextStartedService(), OffHookCallScreenService.class, "5551234");
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void outgoingCallWithNoNumberStopsListeningWhenIdle() {
        dial("");
        // With an empty number the call still goes off hook and then idle. Afterwards the shadow
        // reports LISTEN_NONE, meaning no events are being listened for.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(PhoneStateListener.LISTEN_NONE, phone.getEventFlags());
    }

    @Test
    public void incomingSmsIsAbortedAndToasted() {
        // A one-element array lets the anonymous receiver set a flag that the test reads
        // afterwards.
        final boolean[] reachedLater = {false};
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // A priority of -1 ranks this receiver below the default of 0 in the ordered broadcast. It
        // is reached only if no receiver ahead of it aborts the broadcast.
        filter.setPriority(-1);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reachedLater[0] = true;
            }
        }, filter);
        // An SMS-DELIVER pdu (with its service centre) from +31641600986: "How are you?"
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The "pdus" extra holds an array of byte arrays, and "format" names the 3GPP encoding,
        // the shape the platform uses for this broadcast.
        sms.putExtra("pdus", new Object[] {hex("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07")});
        sms.putExtra("format", "3gpp");
        // The broadcast is ordered so that an abort in an earlier receiver keeps the later one
        // from running.
        app.sendOrderedBroadcast(sms, null);
        ShadowLooper.idleMainLooper();

        assertEquals("Incoming SMS was blocked and logged.", ShadowToast.getTextOfLatestToast());
        assertFalse(reachedLater[0]);
    }

    /**
     * Each pair of hex digits becomes one byte. parseInt gives 0..255, and the cast wraps values
     * above 127, so "F0" gives 240 and is stored as -16. An odd-length string loses its last
     * digit.
     */
    private static byte[] hex(String s) {
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
