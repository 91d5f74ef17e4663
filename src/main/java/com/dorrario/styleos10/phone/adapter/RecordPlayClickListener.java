package com.dorrario.styleos10.phone.adapter;

import android.view.View;

/**
 * Listener used in {@link RecordAdapter} that reports a row tap (play) for its item position.
 *
 */
class RecordPlayClickListener implements View.OnClickListener {
    
    /**
     * Position is captured when the listener is built, so it reports the index the row had at bind
     * time.
     */
    final RecordAdapter adapter;
    final int position;
    
    RecordPlayClickListener(RecordAdapter adapter, int position) {
        // Like the delete listener, this reads adapter.listener only when clicked, not when the
        // row is bound.
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        // Forwards the tap to the adapter's listener without refreshing; any redraw is left to
        // that listener.
        adapter.listener.onPlay(position);
    }
}
