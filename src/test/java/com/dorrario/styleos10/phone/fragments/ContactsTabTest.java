/*
 * Exercises the Contacts tab end to end. It covers listing, sorting, section headers and search
 * filtering, plus side-bar jumps. It also covers the detail screen's call, text, share, mail,
 * block and favourite actions, editing, deleting and adding contacts from both the list and the
 * keypad, and the empty state. Contacts are inserted before the tab opens, and each step reads the
 * fragment shown once navigation settles. The block list and the chosen font live in the
 * "launchMarket" preferences, which the tests read and write directly.
 */
package com.dorrario.styleos10.phone.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.adapter.ContactListAdapter;
import com.dorrario.styleos10.phone.model.Contact;
import com.dorrario.styleos10.phone.others.SideBar;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The Contacts tab and the screens it opens, over the contacts provider stand-in. */
public class ContactsTabTest extends ContactsScreens {

    /**
     * Starts a fresh MainActivity and selects the contacts tab through its radio-button field.
     */
    private void contactsTab() {
        start().contactsRadio.performClick();
    }

    /**
     * Renders one row's header and joins its text to its header id. For example, "Z 90" is 'Z'
     * with code 90, and the '#' section gets 91, one past 'Z', which keeps it after the letters.
     */
    private String header(int position) {
        ContactListAdapter adapter = (ContactListAdapter) ((StickyListHeadersListView) view(R.id.list)).getAdapter();
        View header = adapter.getHeaderView(position, null, null);
        return ((TextView) header.findViewById(R.id.text_header)).getText() + " " + adapter.getHeaderId(position);
    }

    private void openDetail(String name) {
        tapName(R.id.list, name);
        assertTrue(shown() instanceof ContactDetailFragment);
    }

    /**
     * The started activity is a chooser whose EXTRA_INTENT holds the mail intent; only the first
     * address is returned.
     */
    private String mailedTo() {
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0];
    }

    @Test
    public void contactsTabListsSortsFiltersAndOpensDetail() throws Exception {
        // The contacts cover a nameless entry, a name led by a digit, and lower-case initials. Bob
        // has two numbers, one written with a dash and one with a space.
        addContact("zed", null, "9");
        addContact(null, null, "8");
        addContact("1abc", null, "7");
        addContact("Bob", "bob@example.org", "555-1234", "555 9999");
        addContact("alice", null, "1");
        contactsTab();

        // One row per name, initial upper-cased; names the side bar doesn't list go under '#', after 'Z'.
        assertEquals(Arrays.asList("Alice", "Bob", "Zed", "#", "1abc"), names(R.id.list));
        assertEquals("Z 90", header(2));
        assertEquals("# 91", header(3));
        assertEquals("# 91", header(4));

        // "B" matches both Bob and 1abc, and "OB" matches only Bob. So the filter ignores case and
        // matches anywhere in the name.
        type(R.id.ed_search, "B");
        assertEquals(Arrays.asList("Bob", "1abc"), names(R.id.list));
        assertEquals(View.VISIBLE, view(R.id.img_cancle).getVisibility());
        tapName(R.id.list, "1abc");
        // A name starting with a digit gets '#' as its initial on the detail screen.
        assertEquals("#", text(R.id.img_name));
        assertEquals("1abc", text(R.id.tv_name));
        assertEquals("7", text(R.id.tv_tel));

        click(R.id.ln_back);
        assertTrue(shown() instanceof ContactListFragment);
        type(R.id.ed_search, "OB");
        assertEquals(Arrays.asList("Bob"), names(R.id.list));
        // Cancel clears the filter, bringing all five rows back, and hides its own button.
        click(R.id.img_cancle);
        assertEquals(5, names(R.id.list).size());
        assertEquals(View.INVISIBLE, view(R.id.img_cancle).getVisibility());

        // Bob's two numbers make one row; the detail shows the first.
        openDetail("Bob");
        assertEquals("Bob", text(R.id.tv_name));
        assertEquals("B", text(R.id.img_name));
        assertEquals(View.GONE, view(R.id.img_use).getVisibility());
        // The stored "555-1234" is shown without its dash.
        assertEquals("5551234", text(R.id.tv_tel));
    }

    @Test
    public void sideBarLetterJumpsToItsFirstRow() throws Exception {
        // Twenty-six contacts "Aname" to "Zname" plus "42" under '#' make 27 rows, one per
        // section, so a row's index equals its section's index.
        for (char c = 'A'; c <= 'Z'; c++) {
            addContact(c + "name", null, "" + (int) c);
        }
        addContact("42", null, "42");
        contactsTab();
        StickyListHeadersListView list = (StickyListHeadersListView) view(R.id.list);
        SideBar sideBar = (SideBar) view(R.id.sideBar);
        // Each side-bar letter gets an equal slice of the bar's height. A touch 12.5 slots down
        // lands mid-slot 12 and scrolls row 12 to the top. A touch 26.5 slots down brings the last
        // row, 26, into view.
        float slot = (float) sideBar.getHeight() / SideBar.letters.length;

        touch(sideBar, MotionEvent.ACTION_DOWN, 5, slot * 12.5f);
        touch(sideBar, MotionEvent.ACTION_UP, 5, slot * 12.5f);
        // shown() is called here only to let the scroll settle.
        shown();
        assertEquals(12, list.getFirstVisiblePosition());

        touch(sideBar, MotionEvent.ACTION_DOWN, 5, slot * 26.5f);
        touch(sideBar, MotionEvent.ACTION_UP, 5, slot * 26.5f);
        shown();
        assertEquals(26, list.getLastVisiblePosition());
    }

    @Test
    public void detailCallsTextsSharesMailsFavouritesBlocksAndGoesBack() throws Exception {
        addContact("Bob", "bob@example.org", "555-1234");
        addContact("Carl", null, "777");
        contactsTab();
        openDetail("Bob");

        click(R.id.img_call);
        Intent call = shadowOf(main).getNextStartedActivity();
        // A call goes out as ACTION_CALL to a tel: URI with the dash-free number. A text goes to
        // an sms: URI, and sharing wraps a text intent in a chooser.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
        click(R.id.tv_sendmes);
        assertEquals("sms:5551234", shadowOf(main).getNextStartedActivity().getDataString());
        click(R.id.tv_sharec);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("5551234", share.getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.img_mail);
        assertEquals("bob@example.org", mailedTo());

        // Blocking appends the number plus "_" to the "block" preference and flips the label. A
        // second click removes the number again.
        click(R.id.tv_block);
        assertEquals(main.getString(R.string.strUnBlock), text(R.id.tv_block));
        assertEquals("5551234_", main.getSharedPreferences("launchMarket", 0).getString("block", null));
        click(R.id.tv_block);
        assertEquals(main.getString(R.string.strBlock), text(R.id.tv_block));
        assertFalse(main.getSharedPreferences("launchMarket", 0).getString("block", null).contains("5551234"));

        // This favourite later turns out to be the only row on the favourites tab.
        click(R.id.tv_addfavo);
        assertEquals("Successful!", ShadowToast.getTextOfLatestToast());
        click(R.id.ln_back);
        assertTrue(shown() instanceof ContactListFragment);

        openDetail("Carl");
        // Carl has no e-mail address, so the mail button toasts instead of starting an activity.
        click(R.id.img_mail);
        assertEquals("No Email Address", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.rdb_activity_main__favorite).performClick();
        ListView favourites = (ListView) view(R.id.ltv_fragment_favorites_call);
        assertEquals(1, favourites.getCount());
        assertEquals("Bob", text(R.id.txv_item_ltv_favorite__name));
    }

    @Test
    public void detailOfAContactWithoutNameOrNumberOnlyToastsNoNumber() {
        // The contact has a null name and no numbers. Each of the four actions toasts once,
        // raising the count by 4, while nothing starts and nothing is added to the block list. The
        // edit screen's number field stays empty.
        start().onShowContactDetail(new Contact(1, null, "", new ArrayList<String>(), false, "", 0, null));
        assertEquals("#", text(R.id.img_name));
        assertEquals("", text(R.id.tv_tel));
        int toasts = ShadowToast.shownToastCount();
        for (int id : new int[] {R.id.img_sms, R.id.tv_sendmes, R.id.tv_sharec, R.id.tv_block}) {
            click(id);
        }
        assertEquals(toasts + 4, ShadowToast.shownToastCount());
        assertEquals("No Number!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(main.getSharedPreferences("launchMarket", 0).getString("block", null));
        click(R.id.tv_edit);
        assertEquals("", text(R.id.ed_tel));
    }

    @Test
    public void editUpdatesOrDeletesTheContact() throws Exception {
        addContact("Bob", "bob@example.org", "555-1234");
        addContact("Carl", "carl@example.org", "777");
        contactsTab();
        // The font is stored before the edit screen opens, and the edit screen applies it as the
        // name field's typeface.
        main.getSharedPreferences("launchMarket", 0).edit().putString("textfont", "fonts/archistico.ttf").commit();
        openDetail("Bob");
        click(R.id.tv_edit);
        assertEquals("Bob", text(R.id.ed_full_name));
        Typeface font = ((TextView) view(R.id.ed_full_name)).getTypeface();
        assertEquals("fonts/archistico.ttf", ((ShadowLegacyTypeface) Shadow.extract(font)).getFontDescription().getFamilyName());
        assertEquals("5551234", text(R.id.ed_tel));
        assertEquals("bob@example.org", text(R.id.ed_email));
        // Cancel returns to the detail screen with nothing changed.
        click(R.id.tv_cancle);
        assertEquals("Bob", text(R.id.tv_name));
        click(R.id.ln_back);
        assertTrue(shown() instanceof ContactListFragment);

        openDetail("Bob");
        click(R.id.tv_edit);
        type(R.id.ed_full_name, "Robert");
        type(R.id.ed_tel, "444");
        // A field left blank keeps what is stored.
        type(R.id.ed_email, " ");
        // Done saves the new name and number, and the list re-sorts with Carl before Robert.
        click(R.id.tv_done);
        assertEquals("Update Success", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Carl", "Robert"), names(R.id.list));
        openDetail("Robert");
        assertEquals("444", text(R.id.tv_tel));
        click(R.id.img_mail);
        assertEquals("bob@example.org", mailedTo());

        click(R.id.tv_edit);
        // Delete on the edit screen removes the contact and returns to the list.
        click(R.id.tv_delete);
        assertEquals("Delete Success", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Carl"), names(R.id.list));
        openDetail("Carl");
        click(R.id.img_mail);
        assertEquals("carl@example.org", mailedTo());
    }

    @Test
    public void addContactFromTheListAndFromTheKeypad() throws Exception {
        addContact("Carl", null, "777");
        contactsTab();
        // Add from the list opens an empty form, and cancel returns to the list.
        click(R.id.img_add);
        assertTrue(shown() instanceof AddContactFragment);
        assertEquals("", text(R.id.ed_tel));
        click(R.id.tv_cancle);
        assertTrue(shown() instanceof ContactListFragment);

        click(R.id.img_add);
        type(R.id.ed_full_name, "Dora");
        type(R.id.ed_tel, "123");
        type(R.id.ed_email, "dora@example.org");
        click(R.id.tv_done);
        assertEquals("Add Contact Success", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Carl", "Dora"), names(R.id.list));
        openDetail("Dora");
        assertEquals("123", text(R.id.tv_tel));
        click(R.id.img_mail);
        assertEquals("dora@example.org", mailedTo());

        // Digits typed on the keypad fill the new contact's number, and cancel returns to the
        // keypad.
        main.keypadRadio.performClick();
        click(R.id.btn_num4);
        click(R.id.btn_num2);
        click(R.id.btn_add);
        assertEquals("42", text(R.id.ed_tel));
        click(R.id.tv_cancle);
        assertTrue(shown() instanceof KeypadFragment);

        // Done on an add form opened from the keypad lands on the contacts list, which names()
        // then reads.
        click(R.id.btn_num4);
        click(R.id.btn_add);
        click(R.id.tv_done);
        // Saved without a name, it shows as '#'.
        assertEquals(Arrays.asList("Carl", "Dora", "#"), names(R.id.list));
    }

    @Test
    public void emptyProviderShowsEmptyScreens() {
        // With no contacts the empty view shows, yet search and add still work, and favourites has
        // no rows.
        contactsTab();
        assertEquals(View.VISIBLE, view(R.id.empty).getVisibility());
        type(R.id.ed_search, "a");
        click(R.id.img_add);
        assertTrue(shown() instanceof AddContactFragment);

        main.findViewById(R.id.rdb_activity_main__favorite).performClick();
        assertTrue(shown() instanceof FavoriteFragment);
        assertEquals(0, ((ListView) view(R.id.ltv_fragment_favorites_call)).getCount());
    }
}
