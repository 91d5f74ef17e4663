/*
 * Forwards a tap on a call row's contact area to CallLogListener.onContactClick with the position
 * captured when the row was bound.
 */
package com.dorrario.styleos10.phone.adapter;

import android.view.View;

class CallLogContactClickListener implements View.OnClickListener {
    final  CallLogAdapter adapter;
    final  int position;

    CallLogContactClickListener(CallLogAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.listener.onContactClick(position);
    }
}
