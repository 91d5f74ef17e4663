// A stand-in for the phone's contacts provider (authority "com.android.contacts"), which Robolectric
// lacks: small SQLite tables of contacts, raw contacts and data rows, answering what
// contacts/ContactLoader and contacts/ContactWriter ask: the queries of data/phones and data/emails
// and of contacts, the inserts of raw contacts and data rows (applyBatch with back references),
// updates of data rows by contact id and mimetype, and the delete through the lookup uri.
// A contact's display name is its name row, or null when it has none or an empty one.
// Registered with Robolectric.setupContentProvider(ContactsStandInProvider.class, "com.android.contacts");
// the manifest doesn't declare it.
package providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class ContactsStandInProvider extends ContentProvider {
    private static final int PHONES = 1;
    private static final int EMAILS = 2;
    private static final int DATA = 3;
    private static final int RAW_CONTACTS = 4;
    private static final int CONTACTS = 5;
    private static final int CONTACT_LOOKUP = 6;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/emails", EMAILS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
        MATCHER.addURI(ContactsContract.AUTHORITY, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/lookup/*", CONTACT_LOOKUP);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT, photo_uri TEXT)");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, "
                + "account_type TEXT, account_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, "
                + "mimetype TEXT, data1 TEXT, data2 INTEGER)");
        // Each data row with its contact's id, lookup key, photo and display name.
        db.execSQL("CREATE VIEW view_data AS SELECT data._id AS _id, raw_contact_id, contact_id, mimetype, data1, "
                + "data2, lookup, photo_uri, (SELECT NULLIF(n.data1, '') FROM data n WHERE "
                + "n.raw_contact_id = data.raw_contact_id AND n.mimetype = '"
                + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "') AS display_name "
                + "FROM data JOIN raw_contacts ON raw_contact_id = raw_contacts._id "
                + "JOIN contacts ON contact_id = contacts._id");
        return true;
    }

    /**
     * Plain data uris and lookup uris throw here, though the real provider answers both.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case PHONES:
                return queryKind(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, projection, selection,
                        selectionArgs, sortOrder);
            case EMAILS:
                return queryKind(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, projection, selection,
                        selectionArgs, sortOrder);
            case CONTACTS:
                return db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
            default:
                throw new IllegalArgumentException("unknown uri " + uri);
        }
    }

    private Cursor queryKind(String mimetype, String[] projection, String selection, String[] selectionArgs,
                             String sortOrder) {
        return db.query("view_data", projection, and("mimetype = ?", selection), args(mimetype, selectionArgs),
                null, null, sortOrder);
    }

    /**
     * A raw contact gets a new contact of its own, with a lookup key.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS:
                ContentValues contact = new ContentValues();
                contact.put("lookup", UUID.randomUUID().toString());
                ContentValues raw = new ContentValues(values);
                raw.put("contact_id", db.insert("contacts", null, contact));
                return ContentUris.withAppendedId(uri, db.insert("raw_contacts", null, raw));
            case DATA:
                return ContentUris.withAppendedId(uri, db.insert("data", null, values));
            default:
                throw new IllegalArgumentException("unknown uri " + uri);
        }
    }

    /**
     * Data rows are picked by the columns of view_data, such as contact_id and mimetype.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (MATCHER.match(uri) != DATA) {
            throw new IllegalArgumentException("unknown uri " + uri);
        }
        return db.update("data", values, "_id IN (SELECT _id FROM view_data WHERE " + selection + ")", selectionArgs);
    }

    /**
     * Deletes the contact of the lookup key, with its raw contacts and their data rows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (MATCHER.match(uri) != CONTACT_LOOKUP) {
            throw new IllegalArgumentException("unknown uri " + uri);
        }
        int count = db.delete("contacts", and("lookup = ?", selection),
                args(uri.getPathSegments().get(2), selectionArgs));
        db.delete("raw_contacts", "contact_id NOT IN (SELECT _id FROM contacts)", null);
        db.delete("data", "raw_contact_id NOT IN (SELECT _id FROM raw_contacts)", null);
        return count;
    }

    /**
     * This gives null here; the real provider returns a MIME type.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static String and(String where, String selection) {
        return selection == null ? where : where + " AND (" + selection + ")";
    }

    private static String[] args(String first, String[] selectionArgs) {
        ArrayList<String> all = new ArrayList<String>();
        all.add(first);
        if (selectionArgs != null) {
            all.addAll(Arrays.asList(selectionArgs));
        }
        return all.toArray(new String[0]);
    }
}
