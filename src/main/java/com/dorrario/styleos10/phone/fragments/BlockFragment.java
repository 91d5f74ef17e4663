/*
 * Shows and edits a list of blocked phone numbers kept in SharedPreferences as one string under
 * the key 'block', with each number followed by '_'. onCreateView opens the preferences and binds
 * views, then onViewCreated parses the string and hands the resulting list to a BlockListAdapter.
 * The package-level fields are shared with AddBlockClickListener, ConfirmBlockListener and
 * BlockRemoveListener, which write the string, call loadBlockedNumbers and pass the new list to
 * the adapter.
 */
package com.dorrario.styleos10.phone.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.adapter.BlockListAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.List;

public class BlockFragment extends Fragment{
    private View rootView;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String blockedNumbers = "";
    BlockListAdapter blockAdapter;
    String[] blockedArray;
    List<String> blockedList = new ArrayList<String>();
    /**
     * Reset to true when the add dialog opens, and cleared by ConfirmBlockListener when the typed
     * number matches a stored one.
     */
    boolean canAdd = true;

    private ListView blockList;
    private ImageView addButton;
    private TextView listTitle;
    private TextView backButton;
    private LinearLayout mainLayout;
    private LinearLayout bottomBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_block, container, false);
        // The preferences and editor must exist before onViewCreated, which reads them through
        // loadBlockedNumbers.
        prefs = getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        bindViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        loadBlockedNumbers();

        blockAdapter = new BlockListAdapter(getActivity(), (ArrayList<String>) blockedList, new BlockRemoveListener(this));
        blockAdapter.setMode(Attributes.Mode.Single);
        blockList.setAdapter(blockAdapter);
        blockList.setSelected(true);

        addButton.setOnClickListener(new AddBlockClickListener(this));

    }

    /**
     * Rebuilds blockedArray and a fresh blockedList from the stored string. Empty pieces are
     * skipped, so '123_456_' yields [123, 456] and an empty store yields an empty list. Because
     * the list is a new object each time, callers must pass it to the adapter again.
     */
    void loadBlockedNumbers(){
        blockedNumbers = prefs.getString("block", "");
        Log.e("block ", blockedNumbers);
        blockedArray = blockedNumbers.split("_");
        blockedList = new ArrayList<String>();

        for(int i = 0; i<blockedArray.length; i++){
            if(!blockedArray[i].equals("")){
                blockedList.add(blockedArray[i]);
            }
        }
    }

    private void bindViews(){
        listTitle = (TextView)rootView.findViewById(R.id.tv_listcontact);
        addButton = (ImageView)rootView.findViewById(R.id.img_add);

        blockList = (ListView)rootView.findViewById(R.id.lv_block);

        backButton = (TextView) rootView.findViewById(R.id.tv_back);

        mainLayout = (LinearLayout)rootView.findViewById(R.id.ln_main);
        bottomBar = (LinearLayout)rootView.findViewById(R.id.ln_bar);

        backButton.setOnClickListener(new BackClickListener(this));
    }
}
