/*
 * Handles the trash tap of a call row: it reports the bound position to CallLogListener.onRemove,
 * then redraws the list and closes all swiped-open rows.
 */
package com.dorrario.styleos10.phone.adapter;

import android.view.View;

class CallLogRemoveClickListener implements View.OnClickListener {
    final  CallLogAdapter adapter;
    final  int position;

    CallLogRemoveClickListener(CallLogAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.listener.onRemove(position);
        adapter.notifyDataSetChanged();
        adapter.closeAllItems();
    }
}
