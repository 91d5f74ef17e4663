/*
 * Lists the bundled fonts and saves the tapped one as the app-wide text font. onCreateView copies
 * fontFiles into fontNames for FontAdapter and opens the "launchMarket" preferences. onViewCreated
 * builds the list, and a tap stores the chosen asset path under PREF_KEY_TEXT_FONT before
 * returning to settings. KeypadFragment2 reads that key when it styles its keys and defaults to
 * the first font.
 */
package com.dorrario.styleos10.phone.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.adapter.FontAdapter;

import java.util.ArrayList;

/**
 * Acts as its own list item listener, while the back label uses TextFontBackClickListener.
 */
public class TextFontFragment extends Fragment implements AdapterView.OnItemClickListener {
    RelativeLayout rlBar;
    TextView tvBack, tvSetting;
    ListView lvTextFont;
    LinearLayout lnMain;
    /**
     * Key in "launchMarket" under which the font's asset path, such as "fonts/ios-light.otf", is
     * stored.
     */
    public static final String PREF_KEY_TEXT_FONT = "textfont";
    /**
     * Order matters: list positions index this array, and entry 0 is the default font used when none
     * is saved.
     */
    public static final String[] fontFiles = {
            "ios-light.otf",
            "abraham-lincoln.ttf",
            "airtrea.ttf",
            "alexbrush-regular.ttf",
            "allura-regular.ttf",
            "archistico.ttf",
            "asap-bolditalic.ttf",
            "badscript-regular.ttf",
            "berkshireswash-regular.ttf",
            "bitter-regular.ttf",
            "blackoutsunrise.ttf",
            "blackout-two-am.ttf",
            "blanc-cap.otf",
            "bloodrac.TTF",
            "bold-font.ttf",
            "canter-bold.otf",
            "carton.otf",
            "codelight.otf",
            "cookie-regular.ttf",
            "crpygrv.TTF",
            "devonshire-regular.ttf",
            "diplomata-regular.ttf",
            "droidsans.ttf",
            "ebgaramond-regular.ttf",
            "ewert-regular.ttf",
            "fasterone-regular.ttf",
            "felipa-regular.ttf",
            "darkgard.ttf",
            "francis_.ttf",
            "french.ttf",
            "grandhotel.otf",
            "groovygh.TTF",
            "hallb.TTF",
            "hallowienthetramps.ttf",
            "halls.ttf",
            "halloween.TTF",
            "he.TTF",
            "heatherscripttwo.ttf",
            "hennypenny-regular.ttf",
            "holiday.ttf",
            "hominh.ttf",
            "icianila.otf",
            "ong-do.TTF",
            "unclock.ttf",
            "vampiress.ttf",
            "butlong.ttf",
            "vnhatban.TTF",
            "baybuom.ttf",
            "matisse.ttf",
            "netbut.ttf",
            "vnwhimsy.ttf",
            "vongdohl.ttf",
            "yellowtail-regular.ttf"
    };
    /**
     * Names handed to FontAdapter for display.
     */
    public ArrayList<String> fontNames = new ArrayList<String>();
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Copied in array order, so a list position and a fontFiles index stay equal for
        // onItemClick.
        for (int i = 0; i < fontFiles.length; i++) {
            fontNames.add(fontFiles[i]);
        }
        // Opened here, before any item can be tapped, because onItemClick writes through
        // prefsEditor.
        prefs = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        return inflater.inflate(R.layout.fragment_text_fonts, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Built after initViews, because initViews is what finds lvTextFont.
        FontAdapter fontAdapter = new FontAdapter(getActivity(), R.layout.item_text_fonts, fontNames);
        lvTextFont.setAdapter(fontAdapter);
        lvTextFont.setOnItemClickListener(this);
    }

    private void initViews(View view) {
        rlBar = (RelativeLayout) view.findViewById(R.id.rl_bar);
        tvBack = (TextView) view.findViewById(R.id.tv_back);
        tvSetting = (TextView) view.findViewById(R.id.tv_setting);
        lvTextFont = (ListView) view.findViewById(R.id.lv_textfont);
        lnMain = (LinearLayout) view.findViewById(R.id.ln_main);
        tvBack.setOnClickListener(new TextFontBackClickListener(this));
    }

    /**
     * Example: tapping the third row, position 2, stores "fonts/airtrea.ttf". The position always
     * lies within fontFiles because the list shows exactly its entries.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // font files are stored relative to the assets root
        prefsEditor.putString(PREF_KEY_TEXT_FONT, "fonts/" + fontFiles[position]);
        // commit writes synchronously, so a screen sees the new font as soon as it is rebuilt.
        prefsEditor.commit();
        // Goes back to a new settings screen with the same back animations the back label uses.
        Fragment settingsFragment = new SettingsFragment();
        ((MainActivity) getActivity()).showFragmentAnimated(settingsFragment, R.anim.anim_left_to_center, R.anim.anim_center_to_right, null);
        Toast.makeText(getActivity(), "Change Text Fonts Access", Toast.LENGTH_SHORT).show();
    }
}
