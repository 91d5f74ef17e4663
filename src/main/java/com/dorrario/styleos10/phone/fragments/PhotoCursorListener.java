/*
 * Receives the image query result from MediaQueryLoader and hands the cursor to
 * GalleryFragment.loadPhotos, which reads and closes it.
 */
package com.dorrario.styleos10.phone.fragments;

import android.database.Cursor;

import com.dorrario.styleos10.phone.media.MediaQueryLoader;

class PhotoCursorListener implements MediaQueryLoader.QueryCallback {
    final GalleryFragment fragment;

    PhotoCursorListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQueryComplete(Cursor cursor) {
        fragment.loadPhotos(cursor);
    }
}
