/*
 * Forwards the speaker toggle's new checked state to CallAudioHelper.setSpeakerphone with the
 * service's shared appContext.
 */
package com.dorrario.styleos10.phone.service;

import android.widget.CompoundButton;

import com.dorrario.styleos10.phone.others.CallAudioHelper;

class OutGoingSpeakerListener implements CompoundButton.OnCheckedChangeListener {
    final OutGoingCallService service;

    OutGoingSpeakerListener(OutGoingCallService callScreenService){
    this.service = callScreenService;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // A change from any other view is ignored, since only speakerCheck is matched by
        // reference.
        if(buttonView == this.service.speakerCheck)
        {
            CallAudioHelper.setSpeakerphone(OutGoingCallService.appContext, isChecked);
        }
    }
}
