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

/**
 * Toggle handler that starts call recording when checked and stops it when unchecked, posting a
 * notification on start and cancelling it on stop.
 */
class OffHookRecordingListener implements CompoundButton.OnCheckedChangeListener{
    final OffHookCallScreenService service;

    OffHookRecordingListener(OffHookCallScreenService callScreenService){
        this.service = callScreenService;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked) {
                service.audioRecorder.startRecording(service.phoneNumber);
                // isRecording marks that a recording was started here, so an uncheck only stops a
                // recorder this toggle started.
                this.service.isRecording = true;

                Toast.makeText(OffHookCallScreenService.appContext, "Start Recording!", Toast.LENGTH_SHORT).show();
            PendingIntent pendingIntent = PendingIntent.getActivity(OffHookCallScreenService.appContext, 0, this.service.callIntent, 0);
            //region Creating Builder and initialize its texts, icon and pendingIntent
            NotificationCompat.Builder builder = new NotificationCompat.Builder(OffHookCallScreenService.appContext)
                    .setTicker("Recorder Running")
                    .setContentTitle("Recorder Call")
                    .setContentText("Notification recording.")
                    .setSmallIcon(R.drawable.ic_recording_notification)
                    .setContentIntent(pendingIntent);
            //endregion
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            //region Create a notification manager and add flags to notification object
            Notification mNotification = builder.build();
            // Assignment replaces any flags the builder set; auto-cancel dismisses the
            // notification once it is tapped.
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;
            NotificationManager mNotificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 0 is also used by the outgoing-call recorder, so each post replaces the other's
            // notification.
            mNotificationManager.notify(0, mNotification);
            //endregion
                return;
        }
        if (this.service.isRecording) {
            this.service.audioRecorder.stopRecording();
            this.service.isRecording = false;
            // The recorder notification posted under id 0 goes with the recording.
            ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
        }
        // Shown on every uncheck, even when no recording was running.
        Toast.makeText(OffHookCallScreenService.appContext, "Stop Record!", Toast.LENGTH_SHORT).show();
    }
}
