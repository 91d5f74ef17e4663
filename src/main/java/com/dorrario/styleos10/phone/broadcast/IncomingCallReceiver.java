/*
 * Drives two call-screen services through an incoming call. When a broadcast reports the phone
 * ringing, onReceive stores the context and registers a call-state listener. That listener starts
 * the ringing screen on RINGING, swaps it for the off-hook screen on OFFHOOK, and on IDLE stops
 * listening and stops the screens. The listener reads and writes the receiver's shared fields
 * context, phoneNumber, lastState, serviceIntent and returnToIdle. lastState lets each transition
 * act only once when a state repeats. With returnToIdle false, stopping the off-hook screen is
 * deferred to ResetCallStateRunnable, which also sets lastState to -1 and returnToIdle to true.
 */
package com.dorrario.styleos10.phone.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorrario.styleos10.phone.service.IncommingRingingCallScreenService;
import com.dorrario.styleos10.phone.service.OffHookCallScreenService;

public class IncomingCallReceiver extends BroadcastReceiver {

	
	 private boolean callActive = false;
	  private String phoneNumber;
	  /**
	   * -1 matches no call state, so the first RINGING or OFFHOOK callback counts as a change.
	   */
	  int lastState;
	  Intent serviceIntent;
	  Context context;
	  public static final String TAG = "IncomingCallReceiver";
	  
	  
	 
    /**
     * At IDLE, true stops both screens at once, while false stops only the ringing screen and
     * stops the off-hook screen 2500 ms later.
     */
    boolean returnToIdle = true;
    
    public IncomingCallReceiver() {
    	lastState = -1;
		
	}
    
    class IncomingCallStateListener extends PhoneStateListener {

        // Gives the delayed reset runnable access to the receiver's state
        final IncomingCallReceiver receiver = IncomingCallReceiver.this;

        private IncomingCallStateListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            // Without a stored context no service can be started or stopped, so the callback does
            // nothing, not even recording the state.
            if(context != null){
            // Acting only when the last state was not RINGING keeps a repeated RINGING callback
            // from starting the service again.
            if (state == TelephonyManager.CALL_STATE_RINGING
                    && lastState != TelephonyManager.CALL_STATE_RINGING) {
            	 // The ringing screen gets the number this callback reports, which replaces the
            	 // one read from the broadcast.
            	 serviceIntent = new Intent(context, IncommingRingingCallScreenService.class);
                  phoneNumber = incomingNumber;
                  serviceIntent.putExtra("num", phoneNumber);
                  context.startService(serviceIntent);
            	
            	
                //Incoming call started
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK
                    && lastState != TelephonyManager.CALL_STATE_OFFHOOK) {
                //Connected to/Dialing/... remote number
            	
            	 serviceIntent = new Intent(context, IncommingRingingCallScreenService.class);
                 // The ringing screen is stopped before the off-hook screen starts, so only one
                 // call screen runs. The off-hook screen gets the number kept from RINGING.
                 context.stopService(serviceIntent);
            	 serviceIntent = new Intent(context, OffHookCallScreenService.class);
                 serviceIntent.putExtra("num", phoneNumber);
                 context.startService(serviceIntent);
                 Log.e(" incomming phoneNumber: ", " " + phoneNumber);
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                //Call disconnected		
                // This call is over: the listener stops listening, so a later call doesn't reach it.
                ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(this, PhoneStateListener.LISTEN_NONE);
                if (!returnToIdle)
                {
                	serviceIntent = new Intent(context, IncommingRingingCallScreenService.class);
                	context.stopService(serviceIntent);
                	// A Handler made with no arguments posts to the looper of the thread running
                	// this callback. After 2500 ms, ResetCallStateRunnable stops the off-hook
                	// screen and resets lastState and returnToIdle.
                	new Handler().postDelayed(new ResetCallStateRunnable(this), 2500);
                	
                   
                }
                else {
                	serviceIntent = new Intent(context, IncommingRingingCallScreenService.class);
                	context.stopService(serviceIntent);
                	serviceIntent = new Intent(context, OffHookCallScreenService.class);
                    context.stopService(serviceIntent);
                	lastState = -1;
				}
                 Log.e(" incomming phoneNumber: ", " " + phoneNumber);
            }
            
            // Each handled callback records its state, so the next one can tell a new state from a
            // repeat.
            lastState = state;
            }
        }
       
    }
	
    
    
	/**
	 * Only phone-state broadcasts whose state is RINGING reach the registration below. Other
	 * phone-state broadcasts are ignored.
	 */
	@Override
	public void onReceive(Context context1, Intent intent) {
		
		
		// Only handle phone state broadcasts whose state is RINGING
      if (intent.getAction().equalsIgnoreCase(TelephonyManager.ACTION_PHONE_STATE_CHANGED) &&
                intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_RINGING)) {
              if (!intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
				try {
					// The listener runs after onReceive returns, so it needs the context stored in
					// this field to start and stop services.
					this.context= context1;  
                    TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    IncomingCallStateListener phoneStateListener = new IncomingCallStateListener();
                    // This number is only logged here. The listener replaces it with the number it
                    // reports when the phone rings.
                    phoneNumber= intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                    Log.e("phoneNumber: ", " " + phoneNumber);
                    // Each RINGING broadcast registers a new listener, which stops listening once
                    // its call is idle.
                    telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                 
                    
				} catch (Exception e) {
					// If the telephony service or the registration fails, the error is logged and
					// no listener is left listening.
					Log.e(TAG, "Could not listen to the call state", e);
				} 
				
          
              }
      }
	 
	 }

	
	
}
