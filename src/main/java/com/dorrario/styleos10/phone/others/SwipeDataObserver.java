/*
 * A DataSetObserver that, on each change, calls the owning SwipeListView's onListChanged and then
 * its touchListener's resetItems, in that order.
 */
package com.dorrario.styleos10.phone.others;

import android.database.DataSetObserver;

class SwipeDataObserver extends DataSetObserver {
    final SwipeListView listView;

    SwipeDataObserver(SwipeListView swipeListView) {
        listView = swipeListView;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        listView.onListChanged();
        listView.touchListener.resetItems();
    }
}
