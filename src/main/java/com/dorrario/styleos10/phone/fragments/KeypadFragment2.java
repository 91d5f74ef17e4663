/*
 * Shows a phone dialpad whose number lives in this fragment's package-private fields, which the
 * digit, delete and clear listeners read and write directly. onCreate takes the key background
 * from the arguments, and onViewCreated loads the saved text font. initViews then styles each of
 * the twelve keys and wires up the listeners. dialed always holds the full number, while displayed
 * holds the "..."-prefixed tail shown once the number passes 15 characters.
 */
package com.dorrario.styleos10.phone.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.others.TextviewNormalIos;

public class KeypadFragment2 extends Fragment {
    RelativeLayout rlBackground;
    private TextviewNormalIos tvDigit;
    TextviewNormalIos tvNumber;
    private int keypadBackground;
    ImageButton btnAdd, btnDelete;
    private ImageView imgCall;
    /**
     * Keys in layout order: 1 to 9, 0, star and sharp. Each gets the same background, font and a
     * fresh digit listener.
     */
    private int[] digitButtonIds = { R.id.btn_num1, R.id.btn_num2,
            R.id.btn_num3, R.id.btn_num4, R.id.btn_num5, R.id.btn_num6,
            R.id.btn_num7, R.id.btn_num8, R.id.btn_num9, R.id.btn_num0, R.id.btn_star,
            R.id.btn_sharp };
    private Typeface typeface;
    private SharedPreferences prefs;
    private LinearLayout lnTitle;
    /**
     * Starts empty and is shared by every key listener, so each tap builds on the same string.
     */
    String dialed ="";
    String displayed ="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding an int under "data". It is applied as the background resource
        // of every key.
        keypadBackground = getArguments().getInt("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_keypad, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prefs = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        // Falls back to the first TextFontFragment font when none is saved, using the same
        // "fonts/" prefix that TextFontFragment writes.
        String fontPath = prefs.getString(TextFontFragment.PREF_KEY_TEXT_FONT, "fonts/" + TextFontFragment.fontFiles[0]);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), fontPath);
        // Runs after the typeface is loaded, because initViews applies it to each key.
        initViews(view);
    }

    private void initViews(View view) {
        rlBackground = (RelativeLayout) view.findViewById(R.id.bground);
        lnTitle = (LinearLayout) view.findViewById(R.id.bgr_title);
        tvNumber = (TextviewNormalIos) view.findViewById(R.id.tv_number);
        tvNumber.setText("");
        btnAdd = (ImageButton) view.findViewById(R.id.btn_add);
        imgCall = (ImageView) view.findViewById(R.id.img_call);
        btnDelete = (ImageButton) view.findViewById(R.id.btn_dell);
        btnDelete.setOnClickListener(new KeypadDeleteClickListener(this));
        btnDelete.setOnLongClickListener(new KeypadClearLongClickListener(this));
        for (int digitId : digitButtonIds) {
            tvDigit = (TextviewNormalIos) view.findViewById(digitId);
            tvDigit.setBackgroundResource(keypadBackground);
            tvDigit.setTypeface(typeface);
            tvDigit.setOnClickListener(new KeypadDigitClickListener(this));
        }
    }
}
