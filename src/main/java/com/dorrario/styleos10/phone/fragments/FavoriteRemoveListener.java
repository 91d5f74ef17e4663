/*
 * Removes the favorite at a row. It first sets the row's store value to 0 while the index still
 * points at that contact, then drops the contact from the shared list, refreshes the adapter and
 * closes any open swipe rows.
 */
package com.dorrario.styleos10.phone.fragments;

import android.view.View;

import com.dorrario.styleos10.phone.adapter.FavoriteAdapter;

class FavoriteRemoveListener implements FavoriteAdapter.FavoriteItemListener{
    final FavoriteFragment fragment;

    FavoriteRemoveListener(FavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeleteClick(View v, int pos) {
        fragment.favoriteStore.putFavorite("" + fragment.favorites.get(pos).getId(), 0);
        fragment.favorites.remove(pos);
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.closeOpenedItems();
    }
}
