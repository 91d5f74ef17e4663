/*
 * Dial pad screen. It holds the typed number as shared, package-visible state that its separate
 * listener classes read and change. bindViews wires the twelve key rows to KeypadDigitListener,
 * delete to the delete and clear listeners, add to KeypadAddListener and call to
 * KeypadCallListener. Those listeners keep number, the text shown in numberText, and the
 * visibility of add and delete in step. onResume resets all of them each time the pad is shown.
 */
package com.dorrario.styleos10.phone.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.view.TextViewPlus;

public class KeypadFragment extends Fragment {
    private RelativeLayout backgroundLayout;
    private LinearLayout titleLayout;
    TextViewPlus numberText;
    private Typeface digitFont;
    ImageButton addButton;
    ImageButton deleteButton;
    private ImageView callButton;
    private RelativeLayout keyRow;
    private SharedPreferences prefs;
    private View rootView;
    /**
     * Parallel to keyTags in bindViews: index i links a key's view id to its character. Both
     * arrays must keep the same 12 entries in the same order.
     */
    private int[] keyIds = new int[]{R.id.btn_num1, R.id.btn_num2,
            R.id.btn_num3, R.id.btn_num4, R.id.btn_num5, R.id.btn_num6,
            R.id.btn_num7, R.id.btn_num8, R.id.btn_num9, R.id.btn_star,
            R.id.btn_num0, R.id.btn_sharp};
    /**
     * The full typed number, read by call and add and trimmed by delete. displayNumber holds only
     * the shortened "..." form shown when number exceeds 15 characters.
     */
    String number = "";
    String displayNumber = "";
    int pressCount = 0;
    private int theme;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_keypad, container,
                false);
        this.prefs = this.getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    /**
     * Picks five drawables by theme. With theme 1 the first slot is keypad_07, otherwise numpress;
     * the other four are the same in both.
     */
    private int[] getKeyDrawables() {
        return theme == 1 ? new int[]{R.drawable.keypad_07,
                R.drawable.keypad_02, R.drawable.keypad_03,
                R.drawable.keypad_05, R.drawable.keypad_06}
                : new int[]{R.drawable.numpress,
                R.drawable.keypad_02, R.drawable.keypad_03,
                R.drawable.keypad_05, R.drawable.keypad_06};
    }

    /**
     * Clears the typed number and hides add and delete each time this lifecycle step runs, so the
     * pad starts empty when shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        numberText.setText("");
        number = "";
        addButton.setVisibility(View.INVISIBLE);
        deleteButton.setVisibility(View.INVISIBLE);

    }

    private void bindViews(View view) {
        backgroundLayout = (RelativeLayout) view.findViewById(R.id.bground);
        titleLayout = (LinearLayout) view.findViewById(R.id.bgr_title);
        numberText = (TextViewPlus) view.findViewById(R.id.tv_number);
        numberText.setText("");
        addButton = (ImageButton) view.findViewById(R.id.btn_add);
        callButton = (ImageView) view.findViewById(R.id.img_call);
        callButton.setOnClickListener(new KeypadCallListener(this));
        addButton.setOnClickListener(new KeypadAddListener(this));
        deleteButton = (ImageButton) view.findViewById(R.id.btn_dell);
        deleteButton.setOnClickListener(new KeypadDeleteListener(this));
        deleteButton.setOnLongClickListener(new KeypadClearListener(this));
        // keyTags[i] becomes the tag of the view keyIds[i], so KeypadDigitListener can read the
        // character without knowing which key fired.
        String[] keyTags = new String[]{"1", "2", "3", "4", "5", "6", "7",
                "8", "9", "*", "0", "#"};

        for (int keyIndex = 0; keyIndex < keyIds.length; ++keyIndex) {

            // keyRow is reused for every key and after the loop holds the last one, btn_sharp.
            // Each key gets its own KeypadDigitListener instance.
            keyRow = (RelativeLayout) view.findViewById(keyIds[keyIndex]);
            keyRow.setTag(keyTags[keyIndex]);
            keyRow.setOnClickListener(new KeypadDigitListener(this));
        }
    }

}
