package com.dorrario.styleos10.phone.service;

import android.media.AudioManager;
import android.view.View;

class OffHookClickListener implements View.OnClickListener {
    final OffHookCallScreenService service;

    OffHookClickListener(OffHookCallScreenService callScreenService){
    this.service = callScreenService;
    }

    @Override
    public void onClick(View v) {

        // The old timer is cancelled, then its onFinish hides the text and clears the field before
        // the new timer is stored.
        if(this.service.countDownTimer != null)
        {
            this.service.countDownTimer.cancel();
            this.service.countDownTimer.onFinish();
        }

        // 3000 ms with 1000 ms ticks: the text stays visible for about 3 s after the latest click,
        // and each click restarts that window.
        this.service.countDownTimer = new OffHookHideTimer(this, 3000, 1000);
        this.service.countDownTimer.start();

        // Views are matched by reference. muted true unmutes and restores MODE_IN_CALL;
        // false mutes. Each tap flips it, so taps alternate mute and unmute.
        if(v == this.service.muteButton) {
            if (this.service.muted)
            {
                this.service.audioManager.setMicrophoneMute(false);
                this.service.audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            else
            {
                this.service.audioManager.setMicrophoneMute(true);
            }
            this.service.muted = !this.service.muted;
        }
        else if(v == this.service.keypadButton)
        {

        }
        else if(v == this.service.speakerCheck)
        {

        }
        else if(v == this.service.addCallCheck)
        {

        }
        else if(v == this.service.facetimeButton)
        {

        }
        else if(v == this.service.contactsButton)
        {

        }

    }


}
