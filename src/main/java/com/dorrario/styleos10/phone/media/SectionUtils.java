package com.dorrario.styleos10.phone.media;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorrario.styleos10.phone.others.SideBar;

/**
 * Section helpers of the contact lists: every name falls under the upper-cased first letter when
 * the side bar lists it, else under '#', which comes after 'Z'.
 */
public class SectionUtils {

    public static char getSectionLetter(String name) {
        // An empty name throws StringIndexOutOfBoundsException. Lower-case initials match after
        // upper-casing.
        String letter = name.substring(0, 1).toUpperCase();
        for (String s : SideBar.letters) {
            // '#' is itself in the side bar's letters, so a name starting with '#' returns it
            // here.
            if (s.equals(letter)) {
                return letter.charAt(0);
            }
        }
        return '#';
    }

    /**
     * The sort key and header id of the name's section; '#' becomes the character after 'Z'.
     */
    public static char getSectionIndex(String name) {
        char letter = getSectionLetter(name);
        // 'Z' + 1 is '[', which sorts after every letter. Example: "anna" gives 'A', "9x" gives
        // '['.
        return letter == '#' ? (char) ('Z' + 1) : letter;
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
