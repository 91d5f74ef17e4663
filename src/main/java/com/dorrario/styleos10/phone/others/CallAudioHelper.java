package com.dorrario.styleos10.phone.others;

import android.content.Context;
import android.media.AudioManager;

/**
 * Switches the call audio between the speaker and the earpiece.
 */
public class CallAudioHelper {

    public static void setSpeakerphone(Context context, boolean on) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The speakerphone switch is device-wide, not tied to this app's views.
        audioManager.setSpeakerphoneOn(on);
    }
}
