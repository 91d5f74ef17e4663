/*
 * Exercises each row of the settings tab. Before each test the settings tab is opened on a fresh
 * MainActivity. A row click opens its screen; taps on that screen's grid or list items are then
 * checked against the shared preference files "launchMarket" and "theme_call" and against the
 * fragment shown afterwards. Most pick screens are expected to return to SettingsFragment after a
 * tap. The block list tests also pin down how numbers are stored as one "_"-terminated string.
 */
package com.dorrario.styleos10.phone.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Replaced before each test, so no screen state carries over between tests.
     */
    private MainActivity main;

    @Before
    public void openSettings() {
        main = Screens.startOnTab(R.id.rdb_activity_main__settings);
    }

    private Fragment open(int rowId) {
        main.findViewById(rowId).performClick();
        return Screens.shown(main);
    }

    private void tap(int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) main.findViewById(listId);
        // getView with a null convertView builds a fresh row that is not attached to the list.
        // performItemClick then calls the list's item listener, passing the position as the id as
        // well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private SharedPreferences prefs(String file) {
        return main.getSharedPreferences(file, Activity.MODE_PRIVATE);
    }

    @Test
    public void eachRowOpensItsScreenAndRateOpensTheStorePage() {
        // These are parallel arrays: rows[i] must open screens[i]. After each check,
        // SettingsFragment is shown again so that the next row's id can be found.
        int[] rows = {R.id.rl_listaudio, R.id.rl_bgr_call, R.id.rl_block, R.id.rl_theme, R.id.rl_second};
        Class<?>[] screens = {RecorderFragment.class, ThemeCallFragment.class, BlockFragment.class,
                ThemeFragment.class, TextFontFragment.class};
        for (int i = 0; i < rows.length; i++) {
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(open(rows[i])));
            main.showFragmentAnimated(new SettingsFragment(), R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
            Screens.shown(main);
        }
        open(R.id.rl_rate);
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    private void addBlock(String number) {
        // The add button opens a dialog. The number is typed into it and confirmed, and then the
        // looper is idled so that the list refreshes.
        main.findViewById(R.id.img_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_number)).setText(number);
        dialog.findViewById(R.id.tv_done).performClick();
        Screens.shown(main);
    }

    private ListView blockList() {
        Screens.shown(main);
        return (ListView) main.findViewById(R.id.lv_block);
    }

    private void removeBlockRow(int position) {
        ListView list = blockList();
        // The trash button is clicked on a freshly built row for that position, not on a row that
        // is on screen.
        list.getAdapter().getView(position, null, list).findViewById(R.id.trash).performClick();
    }

    @Test
    public void blockListAddsNewNumbersRefusesKnownOnesInAnyFormatAndRemovesRows() {
        open(R.id.rl_block);
        addBlock("555-1234");
        assertEquals("Add phone number succeed!", ShadowToast.getTextOfLatestToast());
        // The same digits without the dash are refused, so the duplicate check does not depend on
        // formatting. The number is stored as it was first typed.
        addBlock("5551234");
        assertEquals("Phone number exist!", ShadowToast.getTextOfLatestToast());
        addBlock("8889999");
        // Each number is stored with a trailing "_". The accepted "555-1234" and "8889999" give
        // "555-1234_8889999_".
        assertEquals("555-1234_8889999_", prefs("launchMarket").getString("block", ""));
        ListView list = blockList();
        assertEquals(2, list.getCount());
        assertEquals("555-1234", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_block)).getText().toString());

        removeBlockRow(0);
        // Removing row 0 drops "555-1234_" from the stored string and leaves "8889999_".
        assertEquals("8889999_", prefs("launchMarket").getString("block", ""));
        assertEquals(1, blockList().getCount());

        main.findViewById(R.id.tv_back).performClick();
        assertTrue(Screens.shown(main) instanceof SettingsFragment);
    }

    @Test
    public void removingARowDropsThatNumberWhenTheStoreStartsWithASeparator() {
        // The stored string starts with a separator. Removing the first row must still leave
        // exactly one row, "777".
        prefs("launchMarket").edit().putString("block", "_555_777_").commit();
        open(R.id.rl_block);
        removeBlockRow(0);
        assertEquals(1, blockList().getCount());
        assertEquals("777", blockList().getAdapter().getItem(0));
    }

    @Test
    public void callBackgroundTileIsStoredAndTheFirstTilePicksAnImage() {
        open(R.id.rl_bgr_call);
        // Tile 3 stores its image id, THEME_CALL_IMAGES[3], under "themecall" and returns to
        // settings.
        tap(R.id.grid_view, 3);
        assertEquals(ThemeCallFragment.THEME_CALL_IMAGES[3], prefs("theme_call").getInt("themecall", 0));
        assertTrue(Screens.shown(main) instanceof SettingsFragment);

        open(R.id.rl_bgr_call);
        tap(R.id.grid_view, 0);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A cancelled pick must leave the earlier choice, tile 3, in place.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(ThemeCallFragment.THEME_CALL_IMAGES[3], prefs("theme_call").getInt("themecall", 0));
        tap(R.id.grid_view, 0);
        pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("content://media/external/images/media/7", prefs("theme_call").getString("themecall_string", ""));
        // A successful pick stores the image URI under "themecall_string" and sets "themecall" to
        // 0. The default of -1 makes sure the 0 was actually written.
        assertEquals(0, prefs("theme_call").getInt("themecall", -1));
        assertTrue(Screens.shown(main) instanceof SettingsFragment);
    }

    @Test
    public void themeTapRecoloursTheBarAtOnce() {
        open(R.id.rl_theme);
        tap(R.id.gv_theme, 1);
        // Theme position 1 is stored as index 1, and ln_bar is recoloured to #242324 at once,
        // without a restart.
        assertEquals(1, prefs("launchMarket").getInt("theme", 0));
        assertEquals(Color.parseColor("#242324"),
                ((ColorDrawable) main.findViewById(R.id.ln_bar).getBackground()).getColor());
        assertTrue(Screens.shown(main) instanceof SettingsFragment);
    }

    @Test
    public void textFontTapStoresABundledFontFile() throws Exception {
        open(R.id.rl_second);
        assertEquals(TextFontFragment.fontFiles.length, ((ListView) main.findViewById(R.id.lv_textfont)).getCount());
        // The list shows one row per entry in fontFiles. Position 5 is stored as "fonts/" plus
        // that file name.
        tap(R.id.lv_textfont, 5);
        String font = prefs("launchMarket").getString("textfont", "");
        assertEquals("fonts/" + TextFontFragment.fontFiles[5], font);
        // AssetManager.open throws IOException if the asset is missing, so this line fails the
        // test unless the stored path is a bundled asset.
        main.getAssets().open(font).close();
        assertTrue(Screens.shown(main) instanceof SettingsFragment);
    }
}
