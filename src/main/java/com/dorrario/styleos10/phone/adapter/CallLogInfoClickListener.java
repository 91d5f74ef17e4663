/*
 * Passes a tap on a call row's info area to CallLogListener.onInfoClick with the row position
 * saved at bind time.
 */
package com.dorrario.styleos10.phone.adapter;

import android.view.View;

class CallLogInfoClickListener implements View.OnClickListener {
    final  CallLogAdapter adapter;
    final  int position;

    CallLogInfoClickListener(CallLogAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.listener.onInfoClick(position);
    }
}
