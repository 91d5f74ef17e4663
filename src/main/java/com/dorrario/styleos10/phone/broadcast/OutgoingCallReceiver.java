/*
 * Shows a screen during each outgoing call. On a NEW_OUTGOING_CALL broadcast, onReceive stores the
 * context and the dialed number and registers a call-state listener. When the call goes off hook
 * with a non-empty number, the listener starts the outgoing-call service and sets idle to false.
 * On the following IDLE it stops listening and, if the screen was started, schedules
 * StopOutgoingServiceRunnable. That runnable stops the service 2500 ms later and resets lastState
 * to -1 and idle to true. The listener and the runnable share the receiver's fields context,
 * phoneNumber, serviceIntent, lastState and idle.
 */
package com.dorrario.styleos10.phone.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorrario.styleos10.phone.service.OutGoingCallService;

public class OutgoingCallReceiver extends BroadcastReceiver {


    private String lastOutNumber = "";
    

    /**
     * -1 matches no call state, so the first OFFHOOK callback counts as a change.
     */
    int lastState = -1;


    /**
     * StopOutgoingServiceRunnable stops whichever service this intent names, so it is set to the
     * outgoing-call service just before the stop is scheduled.
     */
    Intent serviceIntent;
    Context context;

    private String phoneNumber;


    public static final String TAG = "OutgoingCallReceiver";
    public static final String EXTRA_NUM = "num";
    public static final String EXTRA_CHECK = "check";

    /**
     * Stays false from the moment the screen starts until the delayed stop, and only while it is
     * false is a stop scheduled.
     */
    public boolean idle = true;

    class OutgoingCallStateListener extends PhoneStateListener {

        // Gives the delayed stop runnable access to the receiver's state
        final OutgoingCallReceiver receiver = OutgoingCallReceiver.this;

        private OutgoingCallStateListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            if (context != null) {
                // A RINGING change does nothing but get recorded as lastState at the end of the
                // callback.
                if (state == TelephonyManager.CALL_STATE_RINGING
                        && lastState != TelephonyManager.CALL_STATE_RINGING) {

                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK
                        && lastState != TelephonyManager.CALL_STATE_OFFHOOK) {

                    // The dialed number is the one from NEW_OUTGOING_CALL: this callback reports
                    // none off hook. An empty number skips the screen and keeps idle true.
                    if (!phoneNumber.isEmpty()) {
                        // The service receives the dialed number under EXTRA_NUM. The logged
                        // incomingNumber is the one this callback reports.
                        serviceIntent = new Intent(context, OutGoingCallService.class);
                        Log.e("out number1: ", incomingNumber);
                        serviceIntent.putExtra(EXTRA_NUM, phoneNumber);
                        context.startService(serviceIntent);
                        lastState = TelephonyManager.CALL_STATE_OFFHOOK;
                        idle = false;
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                    // The IDLE after this call's OFFHOOK, with or without a screen shown: the
                    // listener stops listening.
                    if (lastState == TelephonyManager.CALL_STATE_OFFHOOK) {
                        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
                    }
                    // A stop is scheduled only if a screen was started for this call. A call with
                    // an empty number leaves idle true and schedules nothing.
                    if (!idle) {
                        serviceIntent = new Intent(context, OutGoingCallService.class);
                        // After 2500 ms, the runnable stops the service this intent names and
                        // resets lastState and idle.
                        new Handler().postDelayed(new StopOutgoingServiceRunnable(this), 2500);
                    }
                }

            }
            // This assignment sits outside the context check, so every state is recorded even when
            // there is no context.
            lastState = state;
        }

    }


    @Override
    public void onReceive(Context con, Intent intent) {

        // Only outgoing-call broadcasts register a listener. Any other action is ignored.
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            if (con != null) {
                // The listener runs after onReceive returns, so it needs the context stored in
                // this field to start the screen service.
                context= con;
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                OutgoingCallStateListener phoneStateListener = new OutgoingCallStateListener();
                // The dialed number comes from the broadcast extra and is kept for the OFFHOOK
                // callback, which starts the screen only if the number is not empty.
                phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

                Log.e("phoneNumber1: ", phoneNumber);
                // Each outgoing call registers a new listener, which stops listening when its
                // call has ended.
                telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

            }
        }

    }


}
