/*
 * Checks the recordings list reached from the settings tab, end to end under Robolectric. The test
 * registers the contacts and call log providers, starts MainActivity, adds one contact "Anna" with
 * the number 5551234, and creates two empty recording files whose names start with a caller
 * number. It then opens the list and checks the row labels. A number that matches a contact shows
 * the contact's name, and any other number shows as it is. Finally it plays one recording, deletes
 * it and goes back to settings.
 */
package com.dorrario.styleos10.phone.fragments;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import providers.CallLogStandInProvider;
import providers.ContactsStandInProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecorderFragmentTest {

    /**
     * Reads the text of one TextView inside a list row. The cast fails with ClassCastException if
     * the id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The shown rows, keyed by their name, time and date. */
    private static Map<String, View> rows(ListView list) {
        // A ListView creates its child rows only during layout, so without this measure and layout
        // pass getChildCount is zero. Only rows that fit in the 480x800 area become children,
        // which is enough for the two rows used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Keys are "name time date". For example, the file 5551234_20240307_090500 is expected
            // as "Anna 9:05 7/3/2024". Two rows with equal text would share one key, and the later
            // row would replace the earlier one.
            rows.put(text(row, R.id.tv_name) + " " + text(row, R.id.tv_time) + " " + text(row, R.id.tv_date), row);
        }
        return rows;
    }

    @Test
    public void recordingsAreListedPlayedAndDeleted() throws Exception {
        // These are the contacts and call log authorities. They are registered before the activity
        // is built so that queries made during setup reach these providers.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(CallLogStandInProvider.class, "call_log");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new raw contact's id is parsed from the returned URI. The name and phone data rows
        // below are linked to it through RAW_CONTACT_ID.
        long raw = ContentUris.parseId(main.getContentResolver().insert(RawContacts.CONTENT_URI, new ContentValues()));
        for (String[] data : new String[][] {{StructuredName.CONTENT_ITEM_TYPE, "Anna"}, {Phone.CONTENT_ITEM_TYPE, "5551234"}}) {
            ContentValues values = new ContentValues();
            values.put(Data.RAW_CONTACT_ID, raw);
            values.put(Data.MIMETYPE, data[0]);
            values.put(Data.DATA1, data[1]);
            main.getContentResolver().insert(Data.CONTENT_URI, values);
        }
        // Two recordings in the folder MainActivity prepared, named as AudioRecorder names them.
        File folder = new File(main.getExternalFilesDir(null), "RecorderContact");
        // The name follows number_yyyyMMdd_HHmmss. The expected labels show the hour, day and
        // month without leading zeros: 090500 on 20240307 becomes "9:05 7/3/2024".
        File anna = new File(folder, "5551234_20240307_090500.3gp");
        File unknown = new File(folder, "5550000_20241231_231500.3gp");
        // createNewFile returns false if the file already exists, and it throws if the folder is
        // missing. Because of short-circuit &&, the second file is not created if the first call
        // fails.
        assertTrue(anna.createNewFile() && unknown.createNewFile());

        // Each click commits a fragment transaction. The main looper is idled after it so that the
        // next screen's views exist before the following findViewById.
        main.findViewById(R.id.rdb_activity_main__settings).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.rl_listaudio).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) main.findViewById(R.id.lv_record);
        Map<String, View> rows = rows(list);
        assertEquals(2, rows.size());
        // 5550000 matches no contact, so its row shows the bare number in the name field.
        assertTrue(rows.containsKey("5550000 23:15 31/12/2024"));

        rows.get("Anna 9:05 7/3/2024").findViewById(R.id.ln_main).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.fromFile(anna), play.getData());
        assertEquals("audio/*", play.getType());

        // The trash button deletes the file, shows a toast and shrinks the adapter. After that the
        // rows are collected again, because the earlier map holds views from before the list
        // changed.
        rows.get("Anna 9:05 7/3/2024").findViewById(R.id.trash).performClick();
        assertEquals("Delete Access!", ShadowToast.getTextOfLatestToast());
        assertFalse(anna.exists());
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(rows(list).containsKey("5550000 23:15 31/12/2024"));

        // Back is expected to replace the recorder screen with SettingsFragment in the frame
        // layout.
        main.findViewById(R.id.tv_back).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof SettingsFragment);
    }
}
