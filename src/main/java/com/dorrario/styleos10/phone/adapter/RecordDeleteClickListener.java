package com.dorrario.styleos10.phone.adapter;

import android.view.View;

/**
 * Listener used in {@link RecordAdapter} that reports a trash tap (delete) for its item position,
 * refreshes the adapter and closes the open rows.
 *
 */
class RecordDeleteClickListener implements View.OnClickListener {
    
    final RecordAdapter adapter;
    final int position;
    
    /**
     * The position stays fixed for this instance, so a listener built for one row keeps that row's
     * index.
     */
    RecordDeleteClickListener(RecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        // adapter.listener is read at click time, so a listener set after binding is the one
        // called.
        adapter.listener.onDelete(position);
        // The refresh runs after the listener call so the rows redraw from the list it reloaded.
        adapter.notifyDataSetChanged();
        // Closing the swiped rows runs last, after the rows have been asked to redraw.
        adapter.closeAllItems();
    }
}
