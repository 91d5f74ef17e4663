/*
 * A countdown that keeps the service's comingSoonText visible while it runs and hides it when
 * done, reaching the service through the listener that built it.
 */
package com.dorrario.styleos10.phone.service;

import android.os.CountDownTimer;
import android.view.View;

class OffHookHideTimer extends CountDownTimer
{
    final OffHookClickListener listener;

    OffHookHideTimer(OffHookClickListener listner, long millisInFuture, long countDownInterval) {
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
        this.listener.service.comingSoonText.setVisibility(View.INVISIBLE);
        // Null tells the next click that no timer is running.
        this.listener.service.countDownTimer = null;
    }
}
