// A stand-in for the phone's call log provider (authority "call_log"), which Robolectric lacks: a
// small SQLite table of calls answering the queries of CallLogReader and the query and deletes of
// ContactWriter.removeFromCallLog with the columns they read, and inserts so calls can be added.
// Registered with Robolectric.setupContentProvider(CallLogStandInProvider.class, "call_log"); the
// manifest doesn't declare it.
package providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

public class CallLogStandInProvider extends ContentProvider {
    private static final int CALLS = 1;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls (" + CallLog.Calls._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + CallLog.Calls.NUMBER + " TEXT, " + CallLog.Calls.TYPE + " INTEGER, "
                + CallLog.Calls.DATE + " INTEGER, " + CallLog.Calls.DURATION + " INTEGER, "
                + CallLog.Calls.CACHED_NAME + " TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkCalls(uri);
        return db.query("calls", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkCalls(uri);
        return ContentUris.withAppendedId(uri, db.insert("calls", null, values));
    }

    /**
     * This always throws here; the real call log provider updates rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("not used by the app: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkCalls(uri);
        return db.delete("calls", selection, selectionArgs);
    }

    /**
     * This gives null here; the real provider returns a MIME type.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    private void checkCalls(Uri uri) {
        if (MATCHER.match(uri) != CALLS) {
            throw new IllegalArgumentException("unknown uri " + uri);
        }
    }
}
