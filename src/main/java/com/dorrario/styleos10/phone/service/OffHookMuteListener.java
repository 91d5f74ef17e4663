/*
 * Reacts to checked changes on the service's toggles, matched by reference; only the speakerCheck
 * branch acts, passing the new state to CallAudioHelper.setSpeakerphone with the service's shared
 * appContext.
 */
package com.dorrario.styleos10.phone.service;

import android.widget.CompoundButton;

import com.dorrario.styleos10.phone.others.CallAudioHelper;

class OffHookMuteListener implements CompoundButton.OnCheckedChangeListener {
    final OffHookCallScreenService service;

    OffHookMuteListener(OffHookCallScreenService callScreenService){
    this.service = callScreenService;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A view that is none of these fields falls through the chain with no effect.
        if(buttonView == this.service.muteButton) {

        }
        else if(buttonView == this.service.keypadButton)
        {

        }
        else if(buttonView == this.service.speakerCheck)
        {
            CallAudioHelper.setSpeakerphone(OffHookCallScreenService.appContext, isChecked);
        }
        else if(buttonView == this.service.addCallCheck)
        {

        }
        else if(buttonView == this.service.facetimeButton)
        {

        }
        else if(buttonView == this.service.contactsButton)
        {

        }

    }
}
