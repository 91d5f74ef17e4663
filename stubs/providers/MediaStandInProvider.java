// A stand-in for the phone's media provider (authority "media"), which Robolectric lacks: a small
// SQLite table of images answering the images query of MediaQueryLoader with the columns
// GalleryFragment reads, and inserts so images can be added. Registered with
// Robolectric.setupContentProvider(MediaStandInProvider.class, "media"); the manifest doesn't declare it.
package providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaStandInProvider extends ContentProvider {
    private static final int IMAGES = 1;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(MediaStore.AUTHORITY, "external/images/media", IMAGES);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (" + MediaStore.Images.Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + MediaStore.Images.Media.DATA + " TEXT, " + MediaStore.Images.Media.DATE_ADDED + " INTEGER, "
                + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " TEXT, " + MediaStore.Images.Media.SIZE + " INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkImages(uri);
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkImages(uri);
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Throws here, unlike the platform media provider, which updates matching image rows.
        throw new UnsupportedOperationException("not used by the app: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Throws here, unlike the platform media provider, which deletes matching image rows.
        throw new UnsupportedOperationException("not used by the app: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        // Null for every uri, unlike the platform provider, which gives a MIME type for the images
        // uri.
        return null;
    }

    private void checkImages(Uri uri) {
        if (MATCHER.match(uri) != IMAGES) {
            throw new IllegalArgumentException("unknown uri " + uri);
        }
    }
}
