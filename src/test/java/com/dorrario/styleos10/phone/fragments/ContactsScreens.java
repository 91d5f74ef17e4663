/*
 * Base class for the contacts and favourites screen tests. It registers the contacts and call log
 * providers before each test, and inserts each contact as a raw contact plus data rows in one
 * batch. It starts MainActivity into the main field, and reads or drives whichever fragment fills
 * the main container. Every view helper first lets a second of main-looper time pass and then
 * looks the id up in the shown fragment. So start() must come before any helper, and each lookup
 * follows the latest navigation.
 */
package com.dorrario.styleos10.phone.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.adapter.ContactListAdapter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import providers.CallLogStandInProvider;
import providers.ContactsStandInProvider;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** What the tests of the contacts and favourites screens share: the phone's providers, contacts, taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class ContactsScreens {
    MainActivity main;

    @Before
    public void phoneProviders() {
        Robolectric.setupContentProvider(ContactsStandInProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(CallLogStandInProvider.class, "call_log");
    }

    /** A contact as the phone stores it: a raw contact, its name, e-mail and phone rows (null: no row). */
    static void addContact(String name, String email, String... numbers) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // The raw-contact insert must be first in the batch, because every data row refers to its
        // id through back reference 0.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue("account_name", null).build());
        if (name != null) {
            ops.add(data(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name));
        }
        if (email != null) {
            ops.add(data(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, email));
        }
        // Each number becomes its own phone row on the same raw contact, so one contact can carry
        // several numbers.
        for (String number : numbers) {
            ops.add(data(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, number));
        }
        RuntimeEnvironment.getApplication().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }

    /**
     * Each data row keeps its value in data1, under the mimetype that names the row's kind.
     */
    private static ContentProviderOperation data(String mimetype, String data1) {
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference("raw_contact_id", 0).withValue("mimetype", mimetype)
                .withValue("data1", data1).build();
    }

    MainActivity start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /** The screen shown once the pending work and animations are done. */
    Fragment shown() {
        // Advancing a full second of looper time, rather than a plain idle, also runs delayed
        // posts such as animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    View view(int id) {
        return shown().getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void click(int id) {
        view(id).performClick();
    }

    void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /**
     * Builds one event at (x, y) whose down time and event time are equal, dispatches it to the
     * view, then recycles it.
     */
    void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The names a contact list of the shown screen holds. */
    List<String> names(int listId) {
        // Each adapter item is cast to its name string, so the list holds one entry per row in
        // adapter order.
        ContactListAdapter adapter = (ContactListAdapter) ((StickyListHeadersListView) view(listId)).getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add((String) adapter.getItem(i));
        }
        return names;
    }

    /** Taps the row of that contact list showing that name. */
    void tapName(int listId, String name) {
        // The click goes to the list wrapped inside the sticky-header view, at the name's index
        // among the adapter's rows.
        int position = names(listId).indexOf(name);
        ((StickyListHeadersListView) view(listId)).getWrappedList().performItemClick(null, position, position);
    }
}
