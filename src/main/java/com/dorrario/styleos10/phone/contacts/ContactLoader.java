/*
 * Reads the device contacts into Contact objects. The constructor takes one snapshot of every
 * email row. Each loadContacts call then queries the phone rows and folds rows with the same
 * display name into one Contact with several numbers. It attaches the first matching email and
 * orders the result. findContact reuses loadContacts to turn a number into a Contact. Emails added
 * after construction are not seen by later loads.
 */
package com.dorrario.styleos10.phone.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import com.dorrario.styleos10.phone.model.Contact;
import com.dorrario.styleos10.phone.others.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ContactLoader {
    /**
     * loadContacts reads these by position: 0 contact id, 1 photo URI, 2 display name, 3 number, 4
     * data row id, 5 lookup key.
     */
    private static final String[] CONTACT_COLUMNS = new String[]{"contact_id", "photo_uri", "display_name", "data1", "_id", "lookup"};
    private static final String[] EMAIL_COLUMNS = new String[]{"contact_id", "data1"};
    Contact contact;
    private ContentResolver resolver;
    /**
     * Becomes true once any loaded contact's initial is in SideBar.letters; this class never sets
     * it back to false.
     */
    private boolean sideBarMatch = false;
    private ArrayList<ContactEmail> emails;

    public ContactLoader(Context context) {
        this.resolver = context.getContentResolver();
        this.emails = new ArrayList();
        Cursor emailCursor = this.resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, EMAIL_COLUMNS, null, null, null);
        while (emailCursor.moveToNext()) {
            this.emails.add(new ContactEmail(emailCursor.getInt(0), emailCursor.getString(1)));
        }
        emailCursor.close();
    }

    /**
     * Builds one Contact per distinct display name from the phone rows, sorts them by name, then
     * puts those whose initial appears in SideBar.letters first.
     */
    public ArrayList<Contact> loadContacts() {
        ArrayList<Contact> finalContacts = new ArrayList();
        Cursor cursor = this.resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT_COLUMNS, null, null, null);
        while (cursor.moveToNext()) {
            int contactId = cursor.getInt(0);
            String photoUri = cursor.getString(1);
            String name = cursor.getString(2);
            String initial = "#";
            // A null name is replaced by "#" before its first character is taken.
            if (name == null) {
                name = "#";
            }
            if (name != null && name.length() > 0) {
                initial = name.substring(0, 1).toUpperCase();
            }
            // Only the first letter is upper-cased: for example "anna" becomes "Anna".
            name = initial + name.substring(1);
            // Dashes and spaces are stripped, so "555-12 34" is stored as "5551234"; other
            // formatting such as brackets is kept.
            String number = cursor.getString(3).replace("-", "").replace(" ", "");
            // Column 4 is the data row _id.
            long dataId = cursor.getLong(4);
            String lookupKey = cursor.getString(5);
            boolean foundMatch = false;
            Iterator it = finalContacts.iterator();
            while (it.hasNext()) {
                Contact tempC = (Contact) it.next();
                // Rows merge by exact display name, not by contact id. Two different contacts both
                // named "Anna" become one entry. Its id, photo, email and lookup key come from the
                // first row seen.
                if (name.equals(tempC.getDisplayName())) {
                    ArrayList<String> tempNums = tempC.getNumbers();
                    tempNums.add(number);
                    tempC.setNumbers(tempNums);
                    foundMatch = true;
                    break;
                }
            }
            if (!foundMatch) {
                ArrayList<String> tempPhone = new ArrayList();
                tempPhone.add(number);
                int j = 0;
                boolean needsAdd = true;
                // Scans all cached emails in order. The first email row with this contact id wins,
                // and a contact with no email gets an empty string.
                while (j < this.emails.size()) {
                    if (contactId == this.emails.get(j).getContactId()) {
                        finalContacts.add(new Contact(contactId, photoUri, name, tempPhone, false, this.emails.get(j).getEmail(), dataId, lookupKey));
                        needsAdd = false;
                        break;
                    }
                    j++;
                }
                if (needsAdd) {
                    finalContacts.add(new Contact(contactId, photoUri, name, tempPhone, false, "", dataId, lookupKey));
                }
            }
        }
        cursor.close();
        // The list is sorted case-insensitively by name before it is split, so both groups stay in
        // name order.
        Collections.sort(finalContacts, new NameComparator(this));
        // Contacts whose initial is listed in the side bar come first, the rest after them
        ArrayList<Contact> startContacts = new ArrayList();
        ArrayList<Contact> endContacts = new ArrayList();
        Iterator it2 = finalContacts.iterator();
        while (it2.hasNext()) {
            boolean match = false;
            final Contact contact = (Contact) it2.next();
            // The upper-cased first character is compared with each side-bar letter. A name
            // starting with a character not listed there goes to the end group.
            String substring = contact.getDisplayName().substring(0, 1);
            for (String bar : SideBar.letters) {
                if (bar.equals(substring.toUpperCase())) {
                    match = true;
                    break;
                }
            }
            if (match) {
                startContacts.add(contact);
                this.sideBarMatch = true;
            }
            if (!match) {
                endContacts.add(contact);
            }
        }

        // The start group comes first, then the end group, each in its sorted order.
        ArrayList<Contact> answer = new ArrayList();
        Iterator it3 =startContacts.iterator();
        while(it3.hasNext()){
        final Contact d = (Contact) it3.next();
            answer.add(d);

        }
        Iterator it4 = endContacts.iterator();

        while(it4.hasNext()){
            final Contact c= (Contact) it4.next();
            answer.add(c);
        }



        return answer;
    }


    /**
     * Reloads every contact on each call and matches each number of each contact. If nothing
     * matches, returns an empty Contact whose only field is the given number.
     */
    public Contact findContact(String num) {
        Contact tempContact = new Contact();
        Iterator it = loadContacts().iterator();
        while (it.hasNext()) {
            final Contact contact = (Contact) it.next();
            for (String number : contact.getNumbers()) {
                // Returns the first contact, in loadContacts order, that has any number loosely
                // matching num.
                if (PhoneNumberUtils.compare(num, number)) {
                    return contact;
                }
            }
        }
        ArrayList<String> tempNums = new ArrayList();
        tempNums.add(num);
        tempContact.setNumbers(tempNums);
        return tempContact;
    }


}
