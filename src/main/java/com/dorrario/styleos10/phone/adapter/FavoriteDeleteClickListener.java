/*
 * Passes a tap on a favourite row's delete button to FavoriteItemListener with the clicked view
 * and the bound position; without a listener the tap does nothing.
 */
package com.dorrario.styleos10.phone.adapter;

import android.view.View;

class FavoriteDeleteClickListener implements View.OnClickListener {
    final  FavoriteAdapter adapter;
    final  int position;

    FavoriteDeleteClickListener(FavoriteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onDeleteClick(v, position);
        }
    }
}
