package com.dorrario.styleos10.phone.service;

import android.view.View;

class OutGoingClickListener  implements View.OnClickListener{
    final OutGoingCallService service;

    OutGoingClickListener(OutGoingCallService callScreenService){
    this.service = callScreenService;
    }

    @Override
    public void onClick(View v) {

        // Cancels the old timer and runs its onFinish, hiding the text and clearing the field,
        // before a new timer is stored.
        if(service.countDownTimer != null)
        {
            service.countDownTimer.cancel();
            service.countDownTimer.onFinish();
        }

        // Keeps the text visible for about 3 s after the latest click, ticking every second.
        service.countDownTimer = new OutGoingHideTimer(this, 3000, 1000);
        service.countDownTimer.start();

        if(v == service.keypadButton)
        {

        }
        else if(v == service.addCallCheck)
        {

        }
        else if(v == service.facetimeButton)
        {

        }
        else if(v == service.contactsButton)
        {

        }

    }


}
