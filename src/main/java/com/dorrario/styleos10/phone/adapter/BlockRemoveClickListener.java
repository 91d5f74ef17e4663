/*
 * Handles a tap on a blocked-number row's trash button: it forwards the bound position to the
 * adapter's RemoveListener, then redraws the list and closes every swiped-open row.
 */
package com.dorrario.styleos10.phone.adapter;

import android.view.View;

class BlockRemoveClickListener implements View.OnClickListener {
    final  BlockListAdapter adapter;

    final  int position;

    BlockRemoveClickListener(BlockListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.listener.onRemove(position);
        adapter.notifyDataSetChanged();
        adapter.closeAllItems();
    }
}
