/*
 * Exercises the keypad tab of MainActivity: key clicks build the displayed number, the call button
 * dials it and clears the pad, the add button hands it to the contact form, and the delete button
 * trims or clears it. The add and delete buttons are visible only while the number is non-empty,
 * which the first three tests check after their changes. openKeypad launches the activity and
 * switches tabs before each test, keeping the controller so a test can pause and resume it.
 */
package com.dorrario.styleos10.phone.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.others.CustomShapeNumView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KeypadFragmentTest {
    /**
     * KEYS and KEY_IDS are parallel: the character at index i of KEYS labels the button at index
     * i, so '*' at 9 maps to btn_star and '#' at 11 to btn_sharp.
     */
    private static final String KEYS = "123456789*0#";
    private static final int[] KEY_IDS = {R.id.btn_num1, R.id.btn_num2, R.id.btn_num3,
            R.id.btn_num4, R.id.btn_num5, R.id.btn_num6, R.id.btn_num7, R.id.btn_num8,
            R.id.btn_num9, R.id.btn_star, R.id.btn_num0, R.id.btn_sharp};
    private ActivityController<MainActivity> app;
    private MainActivity main;

    @Before
    public void openKeypad() {
        app = Screens.launch();
        main = app.get();
        main.findViewById(R.id.rdb_activity_main__keypad).performClick();
        Screens.shown(main);
    }

    private void type(String keys) {
        for (char key : keys.toCharArray()) {
            // A character outside KEYS gives indexOf -1 and so an ArrayIndexOutOfBoundsException;
            // callers pass only keypad characters.
            main.findViewById(KEY_IDS[KEYS.indexOf(key)]).performClick();
        }
    }

    private String display() {
        return ((TextView) main.findViewById(R.id.tv_number)).getText().toString();
    }

    private void assertAddAndDelete(int visibility) {
        assertEquals(visibility, main.findViewById(R.id.btn_add).getVisibility());
        assertEquals(visibility, main.findViewById(R.id.btn_dell).getVisibility());
    }

    @Test
    public void keysTypeTheNumberThatCallDialsAndAddHandsToTheContactForm() {
        assertAddAndDelete(View.INVISIBLE);
        type("12*0#");
        assertEquals("12*0#", display());
        assertAddAndDelete(View.VISIBLE);

        main.findViewById(R.id.img_call).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // '#' is percent-encoded as %23 in the URI while '*' stays as typed.
        assertEquals("tel:12*0%23", call.getDataString());
        assertEquals("", display());
        assertAddAndDelete(View.INVISIBLE);

        type("5550");
        main.findViewById(R.id.btn_add).performClick();
        assertTrue(Screens.shown(main) instanceof AddContactFragment);
        // The typed number arrives pre-filled in the new contact form's phone field.
        assertEquals("5550", ((TextView) main.findViewById(R.id.ed_tel)).getText().toString());
    }

    @Test
    public void displayKeepsTheLast15AfterDotsAndDeletingToEmptyHidesAddAndDelete() {
        type("1234567890123456");
        // Sixteen digits exceed what is shown: the display keeps the last 15 behind three dots,
        // while deleting works on the full number, so one delete leaves exactly 15 digits and no
        // dots.
        assertEquals("...234567890123456", display());
        main.findViewById(R.id.btn_dell).performClick();
        assertEquals("123456789012345", display());

        // A long press clears the whole number at once.
        main.findViewById(R.id.btn_dell).performLongClick();
        assertEquals("", display());
        assertAddAndDelete(View.INVISIBLE);

        type("78");
        main.findViewById(R.id.btn_dell).performClick();
        assertEquals("7", display());
        assertAddAndDelete(View.VISIBLE);
        main.findViewById(R.id.btn_dell).performClick();
        assertEquals("", display());
        assertAddAndDelete(View.INVISIBLE);
    }

    @Test
    public void padIsEmptyAgainWhenTheAppResumes() {
        type("42");
        // Pausing and resuming the activity empties the pad and hides both buttons.
        app.pause().resume();
        assertEquals("", display());
        assertAddAndDelete(View.INVISIBLE);
    }

    @Test
    public void keyWithoutTheTextLabelShowsOnlyItsDigit() {
        // Built with only the buttonLabel attribute, the key shows its digit and leaves the
        // secondary text view empty.
        CustomShapeNumView key = new CustomShapeNumView(main, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonLabel, "1").build());
        assertEquals("1", ((TextView) key.findViewById(R.id.btn_custom_shape)).getText().toString());
        assertEquals("", ((TextView) key.findViewById(R.id.txv_custom_shape)).getText().toString());
    }
}
