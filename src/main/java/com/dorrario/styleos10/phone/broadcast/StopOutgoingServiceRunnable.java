package com.dorrario.styleos10.phone.broadcast;

/**
 * Simple {@link Runnable} implementation used for triggering reset and
 * service stop for outgoing call.
 *
 */
class StopOutgoingServiceRunnable implements Runnable {
    
    final OutgoingCallReceiver.OutgoingCallStateListener listener;
    
    StopOutgoingServiceRunnable(OutgoingCallReceiver.OutgoingCallStateListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        // Uses the shared serviceIntent. If another call replaced it during the delay, that newer
        // service is stopped.
        listener.receiver.context.stopService(listener.receiver.serviceIntent);
        listener.receiver.lastState = -1;
        // Resetting idle makes later IDLE callbacks skip the stop until the next off-hook call.
        listener.receiver.idle = true;
    }
}
