/*
 * Tests the Recents tab against contacts and call log providers registered before each test. Calls
 * are inserted with call(), mostly at noon a chosen number of days back, then recents() builds a
 * fresh activity so the list binds them, and rows are read after idling the main looper. The tests
 * cover the newest-first list that merges repeated calls, the relative time labels, the
 * missed-call filter, calling or opening a contact from a row, and the swipe that reveals a trash
 * button deleting all calls to a number. Swipes replay real touch events followed by a second of
 * drawn frames.
 */
package com.dorrario.styleos10.phone.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.SwipeLayout;
import com.dorrario.styleos10.phone.model.Contact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import providers.CallLogStandInProvider;
import providers.ContactsStandInProvider;

/** The Recents tab, MainActivity's default, over the call log stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecentFragmentTest {
    private static final int INCOMING = CallLog.Calls.INCOMING_TYPE;
    private static final int OUTGOING = CallLog.Calls.OUTGOING_TYPE;
    private static final int MISSED = CallLog.Calls.MISSED_TYPE;

    private ContentResolver resolver;
    private ActivityController<MainActivity> controller;

    @Before
    public void phoneProviders() {
        // These authorities are those of ContactsContract and CallLog, so the app's queries
        // against the platform URIs reach the test providers.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, "com.android.contacts");
        Robolectric.setupContentProvider(CallLogStandInProvider.class, "call_log");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Every inserted call lasts 30 seconds; a null name stays null, and such a row shows the
     * number as its title.
     */
    private void call(String number, String name, int type, long date) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.CACHED_NAME, name);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, 30);
        resolver.insert(CallLog.Calls.CONTENT_URI, values);
    }

    /** Noon of the day that many days before today, in the local time zone. */
    private static long daysAgo(int days) {
        // Noon keeps each call well inside its calendar day, so labels depend on the day and not
        // on the hour the test runs.
        return LocalDate.now().minusDays(days).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private RecentFragment recents() {
        // Each call builds and sets up a new activity and replaces controller, so calls inserted
        // earlier are read on creation; fragments from an earlier recents() call still belong to
        // the old activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return (RecentFragment) shown();
    }

    private Fragment shown() {
        // Idling first lets pending fragment transactions commit before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    private static View row(RecentFragment recents, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only attached children, so the adapter position is shifted by the
        // first visible position; a row scrolled out of view gives null.
        return recents.recentList.getChildAt(position - recents.recentList.getFirstVisiblePosition());
    }

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    private static List<String> names(RecentFragment recents) {
        List<String> names = new ArrayList<String>();
        // Goes through row() for each adapter position, so it works only while all rows fit on
        // screen.
        for (int i = 0; i < recents.recentList.getCount(); i++) {
            names.add(text(row(recents, i), R.id.tv_titlename).getText().toString());
        }
        return names;
    }

    private void tab(RecentFragment recents, int id) {
        recents.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the row's surface by dx through real touch events, holds, lets go and lets it settle. */
    private static void swipe(View row, int dx) {
        SwipeLayout swipe = (SwipeLayout) row.findViewById(R.id.swipe);
        int x = swipe.getWidth() / 2;
        int y = swipe.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves spread dx evenly over 100 ms in integer steps: dx -15 gives -1, -3, -4, -6 and
        // so on to -15, while -300 steps by -30.
        for (int step = 1; step <= 10; step++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x + dx * step / 10, y, 0));
        }
        // Repeating the final position at 400 ms holds the finger still before lifting, so the
        // release carries little speed.
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 410, MotionEvent.ACTION_UP, x + dx, y, 0));
        frames(swipe.getRootView());
    }

    /** Draws a second of frames, as the screen would: rows settle in computeScroll. */
    private static void frames(View screen) {
        // The bitmap matches the root view's size so drawing the whole screen reaches every row,
        // whose computeScroll runs during its parent's draw; 60 frames of 16 ms give about 960 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    private static SwipeLayout.Status status(View row) {
        return ((SwipeLayout) row.findViewById(R.id.swipe)).getOpenStatus();
    }

    private int callsOf(String number) {
        // Counts raw call log rows for that stored number, so a deletion must remove every call,
        // not just the merged row shown.
        Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, null, "number = ?", new String[]{number}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void allShowsCallsNewestFirstMergingSameNumberAndType() {
        long now = System.currentTimeMillis();
        // Two incoming calls to one number, written with and without a hyphen, merge into one row,
        // while the missed call on the same day stays separate because its type differs; the
        // unnamed outgoing call from now sorts first.
        call("5551234", "Ann", INCOMING, daysAgo(3));
        call("555-1234", "Ann", INCOMING, daysAgo(1));
        call("5551234", "Ann", MISSED, daysAgo(1) + 60000);
        call("5559999", null, OUTGOING, now);
        RecentFragment recents = recents();

        assertEquals(Arrays.asList("5559999", "Ann", "Ann"), names(recents));
        View unknown = row(recents, 0);
        assertEquals("Unknown", text(unknown, R.id.tv_mobile).getText().toString());
        // A call from today shows only its time in H:mm, and an unknown number gets "Unknown" as
        // its label, black text and no counter.
        assertEquals(new SimpleDateFormat("H:mm").format(new Date(now)), text(unknown, R.id.tv_time).getText().toString());
        assertEquals(View.INVISIBLE, text(unknown, R.id.tv_index).getVisibility());
        assertEquals(Color.BLACK, text(unknown, R.id.tv_titlename).getCurrentTextColor());
        ImageView outgoing = (ImageView) unknown.findViewById(R.id.img_incall);
        assertEquals(View.VISIBLE, outgoing.getVisibility());
        // Outgoing rows show the platform's outgoing-call icon; the missed row hides the icon and
        // turns its name red.
        assertEquals(android.R.drawable.sym_call_outgoing, shadowOf(outgoing.getDrawable()).getCreatedFromResId());
        View missed = row(recents, 1);
        assertEquals(Color.RED, text(missed, R.id.tv_titlename).getCurrentTextColor());
        assertEquals(View.INVISIBLE, missed.findViewById(R.id.img_incall).getVisibility());
        assertEquals("Yesterday", text(missed, R.id.tv_time).getText().toString());
        View merged = row(recents, 2);
        // The merged row counts both calls and takes its time from the newer one, so it reads
        // "Yesterday" though one call is three days old.
        assertEquals("(2)", text(merged, R.id.tv_index).getText().toString());
        assertEquals(View.VISIBLE, text(merged, R.id.tv_index).getVisibility());
        assertEquals("mobile", text(merged, R.id.tv_mobile).getText().toString());
        assertEquals("Yesterday", text(merged, R.id.tv_time).getText().toString());
    }

    @Test
    public void timeLabelsCountCalendarDaysAlsoAcrossTheMonthEnd() {
        LocalDate today = LocalDate.now();
        List<LocalDate> days = new ArrayList<LocalDate>();
        // Days 0 to 8 back cover the time, yesterday, weekday and date cases on both sides of the
        // six-day limit; the previous month's last day and a day 40 back check calendar-day
        // counting across month ends.
        for (int k = 0; k <= 8; k++) {
            days.add(today.minusDays(k));
        }
        days.add(today.withDayOfMonth(1).minusDays(1));
        days.add(today.minusDays(40));
        for (int i = 0; i < days.size(); i++) {
            // Each call's number is 1000 plus its index in days, which is how the loop below maps
            // a row back to its day whatever order the list shows.
            call(String.valueOf(1000 + i), null, INCOMING, daysAgo((int) ChronoUnit.DAYS.between(days.get(i), today)));
        }
        RecentFragment recents = recents();

        for (int position = 0; position < days.size(); position++) {
            // getView with a null convertView binds a fresh row for every position, including ones
            // off screen.
            View row = recents.adapter.getView(position, null, recents.recentList);
            LocalDate day = days.get(Integer.parseInt(text(row, R.id.tv_titlename).getText().toString()) - 1000);
            long ago = ChronoUnit.DAYS.between(day, today);
            Date date = new Date(daysAgo((int) ago));
            // 0 days shows the noon time, 1 shows Yesterday, 2 to 6 the weekday name, 7 or more
            // the unpadded day/month/year.
            String expected = ago == 0 ? "12:00" : ago == 1 ? "Yesterday"
                    : ago <= 6 ? new SimpleDateFormat("EEEE").format(date)
                    : day.getDayOfMonth() + "/" + day.getMonthValue() + "/" + day.getYear();
            // The day string is the failure message, naming the day whose label differs.
            assertEquals(day.toString(), expected, text(row, R.id.tv_time).getText().toString());
        }
    }

    @Test
    public void missedShowsOnlyMissedCallsAndTheTabsSwitchBackAndForth() {
        call("5550001", "Ann", INCOMING, daysAgo(2));
        call("5550002", "Bob", MISSED, daysAgo(2) + 60000);
        call("5550003", "Cid", OUTGOING, daysAgo(1));
        call("5550004", "Dan", MISSED, daysAgo(1) + 60000);
        RecentFragment recents = recents();

        tab(recents, R.id.img_missrec);
        // The missed tab keeps only the two missed calls, newest first.
        assertEquals(Arrays.asList("Dan", "Bob"), names(recents));
        // Row 1 on the missed tab is the older missed call, and tapping its contact area dials
        // exactly that number, so positions map to the filtered calls.
        row(recents, 1).findViewById(R.id.rl_contact).performClick();
        assertEquals("tel:5550002", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        tab(recents, R.id.img_allrec);
        assertEquals(Arrays.asList("Dan", "Cid", "Bob", "Ann"), names(recents));
        tab(recents, R.id.img_missrec);
        assertEquals(Arrays.asList("Dan", "Bob"), names(recents));
        // The chosen tab survives pause and resume: the list still shows only missed calls.
        controller.pause().resume();
        assertEquals(Arrays.asList("Dan", "Bob"), names(recents));
    }

    @Test
    public void contactAreaCallsAndInfoAreaOpensTheContactOrToasts() {
        ContentValues raw = new ContentValues();
        // The raw contact's id is the last path segment of the insert URI and links the name and
        // both phone rows to one contact.
        long rawId = Long.parseLong(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, raw).getLastPathSegment());
        for (String[] data : new String[][]{
                {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Ann"},
                {ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "5551234"},
                {ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "5557777"}}) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId);
            values.put(ContactsContract.Data.MIMETYPE, data[0]);
            values.put(ContactsContract.Data.DATA1, data[1]);
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
        // One call matches the contact's second number, one its first number written with a
        // hyphen, and one number belongs to no contact.
        call("5557777", "Ann", MISSED, daysAgo(2));
        call("555-1234", "Ann", INCOMING, daysAgo(1));
        call("5559999", null, MISSED, daysAgo(0));
        RecentFragment recents = recents();

        row(recents, 0).findViewById(R.id.rl_contact).performClick();
        Intent dial = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:5559999", dial.getDataString());
        row(recents, 0).findViewById(R.id.rl_infor).performClick();
        // A number with no contact has nothing to open, so the info area only toasts.
        assertEquals("Contact don't exist", ShadowToast.getTextOfLatestToast());
        row(recents, 1).findViewById(R.id.rl_infor).performClick();
        Fragment detail = shown();
        assertTrue(detail instanceof ContactDetailFragment);
        // The arguments carry KEY_INDEX 1 and the matched Contact as a Serializable.
        assertEquals(1, detail.getArguments().getInt("KEY_INDEX"));
        assertEquals("Ann", ((Contact) detail.getArguments().getSerializable("contact")).getDisplayName());

        // The contact's second number is found too, on both tabs.
        row(recents(), 2).findViewById(R.id.rl_infor).performClick();
        assertTrue(shown() instanceof ContactDetailFragment);
        recents = recents();
        tab(recents, R.id.img_missrec);
        // On the missed tab that call is row 1, after the unknown missed call from today.
        row(recents, 1).findViewById(R.id.rl_infor).performClick();
        assertTrue(shown() instanceof ContactDetailFragment);
    }

    @Test
    public void swipedRowShowsTrashWhichRemovesThatNumbersCalls() {
        // 5550003 has two missed calls on different days, merged into the top row.
        call("5550001", "Ann", INCOMING, daysAgo(3));
        call("5550003", "Cid", MISSED, daysAgo(2));
        call("5550002", "Bob", INCOMING, daysAgo(2) + 60000);
        call("5550003", "Cid", MISSED, daysAgo(1));
        RecentFragment recents = recents();
        assertEquals(Arrays.asList("Cid", "Bob", "Ann"), names(recents));
        // The trash button stays hidden until the row is swiped open.
        assertEquals(View.INVISIBLE, row(recents, 0).findViewById(R.id.trash).getVisibility());

        swipe(row(recents, 0), -300);
        assertEquals(SwipeLayout.Status.Open, status(row(recents, 0)));
        assertEquals(View.VISIBLE, row(recents, 0).findViewById(R.id.trash).getVisibility());

        // The trash deletes both merged calls to that number from the log, and the list rebinds
        // without the row.
        row(recents, 0).findViewById(R.id.trash).performClick();
        frames(recents.getView().getRootView());
        assertEquals(0, callsOf("5550003"));
        assertEquals(Arrays.asList("Bob", "Ann"), names(recents));
        // The row now at position 0, an incoming call, shows black text and is closed, so the
        // deleted row's red text and open state did not carry over.
        assertEquals(Color.BLACK, text(row(recents, 0), R.id.tv_titlename).getCurrentTextColor());
        assertEquals(SwipeLayout.Status.Close, status(row(recents, 0)));

        call("5550004", "Dan", OUTGOING, System.currentTimeMillis());
        // Resuming reloads the log, so a call written meanwhile appears at the top.
        controller.pause().resume();
        assertEquals(Arrays.asList("Dan", "Bob", "Ann"), names(recents));
    }

    @Test
    public void aShortDragSpringsBackAndASwipeRightClosesAnOpenRow() {
        call("5550001", "Ann", INCOMING, daysAgo(1));
        RecentFragment recents = recents();

        // A 15 px drag is too short to open and springs back; -300 opens the row and +300 closes
        // it again, hiding the trash.
        swipe(row(recents, 0), -15);
        assertEquals(SwipeLayout.Status.Close, status(row(recents, 0)));
        swipe(row(recents, 0), -300);
        assertEquals(SwipeLayout.Status.Open, status(row(recents, 0)));
        swipe(row(recents, 0), 300);
        assertEquals(SwipeLayout.Status.Close, status(row(recents, 0)));
        assertEquals(View.INVISIBLE, row(recents, 0).findViewById(R.id.trash).getVisibility());
    }
}
