/*
 * Writes changes to the device contacts and call log through the Activity's ContentResolver. It
 * can update a contact's name, email and number, delete a contact, insert a new contact, and
 * delete the call-log rows for a number. Each method reports success as a boolean or an int rather
 * than letting provider errors escape. The name, email and phone fields hold the last values
 * updateContact used.
 */
package com.dorrario.styleos10.phone.contacts;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import com.dorrario.styleos10.phone.model.Contact;

import java.util.ArrayList;

public class ContactWriter {
    Activity activity;
    String name;
    String email;
    String phone;

    public ContactWriter(Activity context) {
        this.activity = context;
    }

    /**
     * Takes the display name, the email and the first of the numbers, trimmed. Any field that is
     * empty after trimming is left unchanged. A null field or an empty numbers list throws, and the
     * method returns false.
     */
    public boolean updateContact(Contact contact) {
        try {
            this.name = contact.getDisplayName().trim();
            this.email = contact.getEmail().trim();
            this.phone = contact.getNumbers().get(0).trim();
            ContentResolver resolver = this.activity.getContentResolver();
            // Each selection pairs the contact id with a data MIME type. The update therefore
            // touches every data row of that kind for the contact: a contact with two phone rows
            // gets both set to the same number.
            String[] emailParams = new String[]{String.valueOf(contact.getId()), "vnd.android.cursor.item/email_v2"};
            String[] nameParams = new String[]{String.valueOf(contact.getId()), "vnd.android.cursor.item/name"};
            String[] phoneParams = new String[]{String.valueOf(contact.getId()), "vnd.android.cursor.item/phone_v2"};
            ArrayList<ContentProviderOperation> ops = new ArrayList();
            if (!this.email.equals("")) {
                ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("contact_id = ? AND mimetype = ?", emailParams).withValue("data1", this.email).build());
            }
            if (!this.name.equals("")) {
                ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("contact_id = ? AND mimetype = ?", nameParams).withValue("data1", this.name).build());
            }
            if (!this.phone.equals("")) {
                ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("contact_id = ? AND mimetype = ?", phoneParams).withValue("data1", this.phone).build());
            }
            // All the collected updates go in one batch under the contacts authority; if every
            // field was empty, the batch is empty.
            resolver.applyBatch("com.android.contacts", ops);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteContact(int contactId) {
        ContentResolver cr = this.activity.getContentResolver();
        // A contact id that matches no row skips the loop and still returns true.
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, "_id=" + contactId, null, null);
        while (cur.moveToNext()) {
            try {
                String lookupKey = cur.getString(cur.getColumnIndex("lookup"));
                // Deletes through the lookup URI built from the row's lookup key.
                cr.delete(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey), "_id=" + contactId, null);
            } catch (Exception e) {
                cur.close();
                return false;
            }
        }
        cur.close();
        return true;
    }

    public boolean addContact(Contact contact) {
        ArrayList<ContentProviderOperation> ops = new ArrayList();
        int rawContactInsertIndex = ops.size();
        // Index 0 holds the raw contact insert, with null account type and name. Each data row
        // below gets the new raw contact id through a back reference to that index.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue("account_type", null).withValue("account_name", null).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactInsertIndex).withValue("mimetype", "vnd.android.cursor.item/name").withValue("data1", contact.getDisplayName()).build());
        // Only the first number is written, typed as mobile. An empty numbers list throws
        // IndexOutOfBoundsException out of the method, since only the two batch exceptions are
        // caught.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", rawContactInsertIndex).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", contact.getNumbers().get(0)).withValue("data2", Integer.valueOf(Phone.TYPE_MOBILE)).build());
        // The literal 0 equals rawContactInsertIndex here, because the raw contact insert was the
        // first operation added.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/email_v2").withValue("data1", String.valueOf(contact.getEmail())).withValue("data2", Integer.valueOf(Email.TYPE_WORK)).build());
        try {
            this.activity.getContentResolver().applyBatch("com.android.contacts", ops);
            return true;
        } catch (RemoteException e) {
            return false;
        } catch (OperationApplicationException e2) {
            return false;
        }
    }

    public int removeFromCallLog(String number) {
        try {
            String accurateNumber = number;
            String[] projection = null;
            // Matches the stored number text exactly, so a differently formatted form of the same
            // number is not removed.
            String selection = "number = ? ";
            String[] args = new String[]{accurateNumber};
            String callsortOrder = "date ASC";
            Cursor c = this.activity.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, selection, args, callsortOrder);
            // Rows are deleted one at a time by _id, oldest first. A delete that removes nothing
            // returns -1 at once, and the deletions already done stay in place. If no rows match,
            // the method returns 1.
            if (c.moveToFirst()) {
                do {
                    int rowId = c.getInt(c.getColumnIndex("_id"));
                    if (this.activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_id = ? ", new String[]{String.valueOf(rowId)}) <= 0) {
                        c.close();
                        return -1;
                    }
                } while (c.moveToNext());
            }
            c.close();
            return 1;
        } catch (Exception exc) {
            Log.v("deleteNumber", "Exception, unable to remove # from call log: " + exc.toString());
            return -1;
        }
    }
}
