package com.dorrario.styleos10.phone.media;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * Queries the device images off the main thread and hands the cursor back on the main thread.
 */
public class MediaQueryLoader extends AsyncQueryHandler {

    private static final String[] IMAGE_COLUMNS = {MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE};

    public MediaQueryLoader(Context context) {
        super(context.getContentResolver());
    }

    /**
     * The callback travels as the query's cookie and receives the cursor when the query ends.
     */
    public void queryImages(QueryCallback callback) {
        // Token 0 with no selection, arguments or sort order: all external images in the
        // provider's default order. Cursor columns follow IMAGE_COLUMNS.
        startQuery(0, callback, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_COLUMNS,
                null, null, null);
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        ((QueryCallback) cookie).onQueryComplete(cursor);
    }

    public interface QueryCallback {
        void onQueryComplete(Cursor cursor);
    }
}
