package com.dorrario.styleos10.phone.adapter;

import android.view.View;

/**
 * Listener used in {@link RecordAdapter} that reports a select tap for its item position
 * and refreshes the adapter.
 *
 */
class ItemSelectClickListener implements View.OnClickListener {
    
    final RecordAdapter adapter;
    final int position;
    
    /**
     * The position stays fixed for this instance, so a listener built for one row keeps that row's
     * index.
     */
    ItemSelectClickListener(RecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        adapter.listener.onItemSelectClick(position);
        // The refresh runs after the listener call so the rows redraw with whatever selection it
        // recorded.
        adapter.notifyDataSetChanged();
        // The state update runs last, after the rows have been asked to redraw.
        adapter.updateState();
    }
}
