/*
 * After a favourite row is laid out, passes the left panel's measured width minus the delete
 * button's to the list view's setOffsetLeft, so 1080 - 240 gives 840 pixels. Every row writes to
 * the one shared list view, so the row laid out last sets the value.
 */
package com.dorrario.styleos10.phone.adapter;

import android.view.ViewTreeObserver;

class FavoriteLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final  FavoriteAdapter adapter;
    final  FavoriteAdapter.FavoriteViewHolder  viewHolder;

    FavoriteLayoutListener(FavoriteAdapter adapter, FavoriteAdapter.FavoriteViewHolder pViewHolder) {
        this.adapter = adapter;
        this.viewHolder = pViewHolder;
    }

    public void onGlobalLayout() {
        // Runs once per bind: the next bind of the row adds a new listener.
        viewHolder.leftLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        adapter.listView.setOffsetLeft(viewHolder.leftLayout.getMeasuredWidth() - viewHolder.deleteButton.getMeasuredWidth());
    }
}
