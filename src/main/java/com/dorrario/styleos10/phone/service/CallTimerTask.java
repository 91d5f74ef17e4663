/*
 * Runs on the service's handler once per tick. Each tick adds 1000 to the service's elapsedMillis,
 * splits the total into hours, minutes and seconds, writes them to the service's timerText, and
 * then posts the service's timerRunnable again one second later.
 */
package com.dorrario.styleos10.phone.service;

// Ticks once per second and shows the elapsed call time as hh:mm:ss
class CallTimerTask implements Runnable
{
    final OffHookCallScreenService service;

    CallTimerTask( OffHookCallScreenService service ) {
        this.service = service;
    }

    @Override
    public void run() {

        this.service.elapsedMillis += 1000;

        int days = this.service.elapsedMillis / 1000 / 86400;
        // Days are split off but not shown. For 90061000 ms (1 day, 1 h, 1 min, 1 s) the text
        // reads 01:01:01.
        int hours = (this.service.elapsedMillis / 1000 - days * 86400) / 3600;
        int minutes =
                (this.service.elapsedMillis / 1000 - days * 86400 - hours * 3600) / 60;
        int seconds = this.service.elapsedMillis / 1000 % 60;

        String hour = String.format("%02d", hours);
        String min = String.format("%02d", minutes);
        String sec = String.format("%02d", seconds);

        this.service.timerText.setText(hour + ":" + min + ":" + sec);
        // Each tick schedules the next one, so a single post keeps the clock running until the
        // service removes the callbacks.
        this.service.handler.postDelayed(this.service.timerRunnable, 1000);
    }


}
