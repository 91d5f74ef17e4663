/*
 * Drives the favourites tab through the shared contact screen helpers: contacts are added, the
 * activity started, favourites written straight into a FavoritesStore, and the tab opened by
 * clicking its radio button. The first test checks row binding, calling, a threshold-based swipe
 * that reveals a delete button, deletion through that button and opening contact detail. The
 * second checks the add screen's search, storing a new favourite and refusing a repeat. Contacts
 * are added before start() and the store is written before the tab opens, so the list binds what
 * the store already holds.
 */
package com.dorrario.styleos10.phone.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.others.FavoritesStore;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The Favourites tab and its add screen, over the contacts provider stand-in. */
public class FavoritesTabTest extends ContactsScreens {

    /**
     * Clicks the tab's radio button, asserts the fragment switched, and returns its list; it is
     * called again after the add screen closes to reach the list then shown.
     */
    private ListView favouritesTab() {
        main.findViewById(R.id.rdb_activity_main__favorite).performClick();
        assertTrue(shown() instanceof FavoriteFragment);
        return (ListView) view(R.id.ltv_fragment_favorites_call);
    }

    /**
     * The row must be a bound favourite row, since the found view is cast and read without a null
     * check.
     */
    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.txv_item_ltv_favorite__name)).getText().toString();
    }

    /** A drag from right to left across that row, as long as that share of its delete button. */
    private void drag(ListView list, View row, float share) {
        // Starts 20 px inside the list's right edge at the row's vertical middle. With a 200 px
        // button and share 0.4, by is 80, so the finger moves 40 px and then 80 px left before
        // lifting.
        float x = list.getWidth() - 20;
        float y = row.getTop() + row.getHeight() / 2f;
        float by = row.findViewById(R.id.btn_item_ltv_favorite__delete).getWidth() * share;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_MOVE, x - by / 2, y);
        touch(list, MotionEvent.ACTION_MOVE, x - by, y);
        touch(list, MotionEvent.ACTION_UP, x - by, y);
        shown();
    }

    /**
     * ViewTreeObserver has no public listener count, so its private list is read by reflection and
     * sized; this relies on that field name existing in the framework Robolectric loads.
     */
    private static int layoutListeners(View view) {
        Object listeners = ReflectionHelpers.getField(view.getViewTreeObserver(), "mOnGlobalLayoutListeners");
        return ReflectionHelpers.callInstanceMethod(listeners, "size");
    }

    @Test
    public void favouritesTabCallsOpensDetailAndSwipesToDelete() throws Exception {
        // The store keys "1" and "2" below pick the first two contacts added here; the third is
        // never made a favourite, so the list must hold exactly two rows.
        addContact("Bob", null, "555-1234");
        addContact("carl", null, "777");
        addContact("Dan", null, "888");
        start();
        FavoritesStore store = new FavoritesStore(main);
        store.putFavorite("1", 1);
        store.putFavorite("2", 2);
        ListView list = favouritesTab();
        assertEquals(2, list.getCount());
        View bob = list.getChildAt(0);
        View carl = list.getChildAt(1);
        assertEquals("Bob", name(bob));
        // The second contact, added with a lowercase name, shows its capital initial in a text
        // badge while its image view is gone.
        assertEquals("C", ((TextView) carl.findViewById(R.id.img_name)).getText().toString());
        assertEquals(View.GONE, carl.findViewById(R.id.img).getVisibility());

        // Rebinding the rows leaves no layout listener behind.
        int listeners = layoutListeners(list);
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        shown();
        assertEquals(listeners, layoutListeners(list));

        bob.findViewById(R.id.rll_item_ltv_favorite__section).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The hyphen in the stored number does not reach the call URI.
        assertEquals("tel:5551234", call.getDataString());

        // Dragged less than half the button, the row slides back; past half, it stays open on it.
        View front = carl.findViewById(R.id.rll_item_ltv_favorite__item_left);
        // The drag arithmetic scales this width, so a zero-width button would move 0 px; the
        // assertion makes sure rows are laid out first.
        int button = carl.findViewById(R.id.btn_item_ltv_favorite__delete).getWidth();
        assertTrue(button > 0);
        drag(list, carl, 0.4f);
        assertEquals(0f, front.getTranslationX(), 0);
        drag(list, carl, 0.8f);
        // -button means the front part rests exactly one button width to the left, fully
        // uncovering the button.
        assertEquals(-button, front.getTranslationX(), 0);

        // The revealed button takes the tap.
        float y = carl.getTop() + carl.getHeight() / 2f;
        // 5 px from the right edge lands inside the open delete button, since the front has moved
        // a full button width left.
        touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 5, y);
        touch(list, MotionEvent.ACTION_UP, list.getWidth() - 5, y);
        shown();
        // The tap removes the row, sets the store entry for key "2" to 0, and resets the front's
        // translation.
        assertEquals(1, list.getCount());
        assertEquals(0, store.getFavorite("2"));
        assertEquals(0f, front.getTranslationX(), 0);

        // rl_infor is a separate area of the same row: it opens the contact detail instead of
        // calling, and the back control must return to the favourites fragment.
        bob.findViewById(R.id.rl_infor).performClick();
        assertTrue(shown() instanceof ContactDetailFragment);
        assertEquals("Bob", text(R.id.tv_name));
        click(R.id.ln_back);
        assertTrue(shown() instanceof FavoriteFragment);
    }

    @Test
    public void addFavouriteStoresANewOneOnly() throws Exception {
        addContact("Bob", null, "555-1234");
        addContact("Carl", null, "777");
        start();
        favouritesTab();
        click(R.id.img_add);
        assertTrue(shown() instanceof AddFavoriteFragment);
        assertEquals(Arrays.asList("Bob", "Carl"), names(R.id.ltv_fragment_add_favorites__name));
        // With "ar" typed, the filter leaves only the second contact.
        type(R.id.ed_search, "ar");
        assertEquals(Arrays.asList("Carl"), names(R.id.ltv_fragment_add_favorites__name));
        // Picking a contact that is not yet a favourite toasts success and returns to the tab,
        // which then binds that contact.
        tapName(R.id.ltv_fragment_add_favorites__name, "Carl");
        assertEquals("Successful!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof FavoriteFragment);
        assertEquals("Carl", text(R.id.txv_item_ltv_favorite__name));

        click(R.id.img_add);
        // Picking the same contact again toasts that it exists and leaves the add screen open.
        tapName(R.id.ltv_fragment_add_favorites__name, "Carl");
        assertEquals("Contact exist!", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof AddFavoriteFragment);
        click(R.id.btn_fragment_add_favorite__cancel);
        // After cancel the tab still holds one row, so the refused pick stored nothing.
        assertEquals(1, ((ListView) favouritesTab()).getCount());
    }
}
