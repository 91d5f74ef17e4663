/*
 * A countdown that keeps the service's comingSoonText shown on each tick and removes it on finish.
 * It also clears the service's timer field so the next click starts fresh.
 */
package com.dorrario.styleos10.phone.service;

import android.os.CountDownTimer;
import android.view.View;

class OutGoingHideTimer extends CountDownTimer
{
    final OutGoingClickListener listener;

    OutGoingHideTimer(OutGoingClickListener listner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listener = listner;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        this.listener.service.comingSoonText.setVisibility(View.VISIBLE);
    }
    @Override
    public void onFinish()
    {
        // GONE, unlike INVISIBLE, also frees the space the text took in the layout.
        this.listener.service.comingSoonText.setVisibility(View.GONE);
        this.listener.service.countDownTimer = null;
    }
}
