/*
 * Switches call audio between speaker and earpiece on each toggle change, fetching the system
 * AudioManager through the service's shared appContext. The checked state goes straight to
 * setSpeakerphoneOn, then the audio mode is stepped through two values whose order depends on that
 * state.
 */
package com.dorrario.styleos10.phone.service;

import android.content.Context;
import android.media.AudioManager;
import android.widget.CompoundButton;

class OffHookSpeakerListener implements CompoundButton.OnCheckedChangeListener
{
    final OffHookCallScreenService service;

    OffHookSpeakerListener(OffHookCallScreenService callScreenService){
    this.service = callScreenService;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView,
                                 final boolean isChecked) {

        final AudioManager am = (AudioManager) OffHookCallScreenService.appContext.getSystemService(Context.AUDIO_SERVICE);
        // use speaker
        am.setSpeakerphoneOn(isChecked);
        if (isChecked) {
            // 2 steps to switch between external/internal speaker
            am.setMode(AudioManager.MODE_IN_CALL);
            // The last setMode call is the mode left in effect, so the speaker ends in
            // MODE_NORMAL.
            am.setMode(AudioManager.MODE_NORMAL);

        // use earpiece
        } else {
            // 2 steps to switch between external/internal speaker
            am.setMode(AudioManager.MODE_NORMAL);
            // The earpiece path reverses the order and ends in MODE_IN_CALL.
            am.setMode(AudioManager.MODE_IN_CALL);

        }

    }
}
