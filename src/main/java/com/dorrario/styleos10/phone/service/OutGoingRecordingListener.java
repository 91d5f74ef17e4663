package com.dorrario.styleos10.phone.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.recording.AudioRecorder;

class OutGoingRecordingListener implements CompoundButton.OnCheckedChangeListener {
    final OutGoingCallService service;

    OutGoingRecordingListener(OutGoingCallService callScreenService){
        this.service = callScreenService;
    }

    /**
     * This method describes what will happen when we check on recording switch for outgoing call
     * and will also create a pending intent for creation of notification and a notification.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // With an empty number the toggle is ignored in both directions; a null number throws
        // here.
        if(!this.service.phoneNumber.equalsIgnoreCase("")) {
            if (isChecked) {
                // Each start builds a fresh AudioRecorder, replacing whatever audioRecorder held
                // before.
                this.service.audioRecorder = new AudioRecorder(OutGoingCallService.appContext);

                this.service.audioRecorder.startRecording(this.service.phoneNumber);
                // isRecording records that this listener started a recording, so the stop branch
                // runs only after a start.
                service.isRecording = true;
                //region Creating pending intent and initialise its flag to 0
                PendingIntent pendingIntent = PendingIntent.getActivity(OutGoingCallService.appContext, 0, this.service.callIntent, 0);
                //endregion
                //region Creating Builder and initialize its texts, icon and pendingIntent
                NotificationCompat.Builder builder = new NotificationCompat.Builder(OutGoingCallService.appContext)
                        .setTicker("Recorder Running")
                        .setContentTitle("Recorder Call")
                        .setContentText("Notification recording.")
                        .setSmallIcon(R.drawable.ic_recording_notification)
                        .setContentIntent(pendingIntent);
                //endregion
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                //region Create a notification manager and add flags to notification object
                Notification mNotification = builder.build();
                // Assignment replaces any flags the builder set; tapping the notification
                // dismisses it.
                mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                NotificationManager mNotificationManager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);
                // Same id 0 as the off-hook recorder, so this post replaces that notification.
                mNotificationManager.notify(0, mNotification);
                //endregion
                Toast.makeText(OutGoingCallService.appContext, "Start Recording!", Toast.LENGTH_SHORT).show();
                // Returning keeps the stop branch from running on a check.
                return;
            }
            if (this.service.isRecording) {
                this.service.audioRecorder.stopRecording();
                // The stop toast appears only when a recording was actually stopped.
                Toast.makeText(OutGoingCallService.appContext, "Stop Record!", Toast.LENGTH_SHORT).show();
                this.service.isRecording = false;
                // The recorder notification posted under id 0 goes with the recording.
                ((NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
            }
        }
    }
}
