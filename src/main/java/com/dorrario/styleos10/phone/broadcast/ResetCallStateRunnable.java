package com.dorrario.styleos10.phone.broadcast;

import android.content.Intent;

import com.dorrario.styleos10.phone.service.OffHookCallScreenService;

/**
 * Simple {@link Runnable} that stops the off-hook screen service and resets
 * the call state after an incoming call.
 *
 */
class ResetCallStateRunnable implements Runnable {
    
    final IncomingCallReceiver.IncomingCallStateListener listener;
    
    ResetCallStateRunnable(IncomingCallReceiver.IncomingCallStateListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        // A fresh intent is built because serviceIntent may have been replaced during the 2.5 s
        // delay.
        listener.receiver.serviceIntent = new Intent(listener.receiver.context, OffHookCallScreenService.class);
        listener.receiver.context.stopService(listener.receiver.serviceIntent);
        // Clearing lastState lets the next RINGING or OFFHOOK count as a change.
        listener.receiver.lastState = -1;
        listener.receiver.returnToIdle = true;
    }
}
