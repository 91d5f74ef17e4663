/*
 * Lists saved call recordings. onCreateView binds the views and sets the back button to return to
 * settings. onViewCreated then creates the RecordingManager and fills the list, in that order,
 * because loadRecordings reads from the manager. RecorderListListener shares recordings, adapter,
 * file and playIntent: it deletes or plays an entry, reloads the list through loadRecordings and
 * passes the new list to the adapter.
 */
package com.dorrario.styleos10.phone.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.adapter.RecordAdapter;
import com.dorrario.styleos10.phone.recording.RecordingInfo;
import com.dorrario.styleos10.phone.recording.RecordingManager;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists saved call recordings; tapping an item plays it, and its trash button deletes it.
 */
public class RecorderFragment extends Fragment {
   private View rootView;
   RecordAdapter adapter;
   private ListView list;
   private TextView backButton;
   private RecordingManager recordingStore;
   private RelativeLayout titleBar;
   private TextView recordLabel;
   private LinearLayout mainLayout;
   private SharedPreferences prefs;
   /**
    * Replaced by a new list on every load. Code that keeps a reference must fetch it again and
    * give it to the adapter.
    */
   ArrayList<RecordingInfo> recordings = new ArrayList();
   /**
    * Scratch fields written by RecorderListListener for the current play or delete action.
    */
   Intent playIntent;
   File file;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      rootView = inflater.inflate(R.layout.fragment_recorder, container,
            false);
      this.prefs = this.getActivity().getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
      this.bindViews();
      return rootView;
   }


   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Must exist before setupList, because loadRecordings calls listRecordings on it.
      this.recordingStore = new RecordingManager(this.getActivity());
      this.setupList();
   }

   private void setupList() {
      this.recordings = this.loadRecordings();
      this.adapter = new RecordAdapter(this.getActivity(), this.recordings, new RecorderListListener(this));
      this.adapter.setMode(com.daimajia.swipe.util.Attributes.Mode.Single);
      this.list.setAdapter(this.adapter);
      this.list.setSelected(true);
   }

   final ArrayList<RecordingInfo> loadRecordings() {
      // Builds a new list instead of clearing the old one. The adapter keeps showing the previous
      // list until setRecords is given this one.
      this.recordings = new ArrayList();
      this.recordings.addAll(this.recordingStore.listRecordings());
      return this.recordings;
   }

   private void bindViews() {
      this.list = (ListView) this.rootView.findViewById(R.id.lv_record);
      this.backButton = (TextView) this.rootView.findViewById(R.id.tv_back);
      this.backButton.setOnClickListener(new RecorderBackListener(this));
      this.titleBar = (RelativeLayout) this.rootView.findViewById(R.id.rl_bar);
      this.recordLabel = (TextView) this.rootView.findViewById(R.id.tv_record);
      this.mainLayout = (LinearLayout) this.rootView.findViewById(R.id.ln_main);
   }


}
