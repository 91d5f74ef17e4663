/*
 * Maps the mute toggle's checked state onto the microphone through the service's audioManager,
 * whichever view sent the change.
 */
package com.dorrario.styleos10.phone.service;

import android.media.AudioManager;
import android.widget.CompoundButton;

class OutGoingMuteListener implements CompoundButton.OnCheckedChangeListener {
    final OutGoingCallService service;

    OutGoingMuteListener(OutGoingCallService callScreenService){
    this.service = callScreenService;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Checked mutes; unchecked unmutes and restores MODE_IN_CALL.
        if(!isChecked)
        {
            this.service.audioManager.setMicrophoneMute(false);
            // Unmuting also puts the audio back in call mode, while the mute branch leaves the
            // mode as it is.
            this.service.audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        else
        {
            this.service.audioManager.setMicrophoneMute(true);
        }
    }
}
