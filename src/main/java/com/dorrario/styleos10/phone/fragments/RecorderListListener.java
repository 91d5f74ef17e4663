package com.dorrario.styleos10.phone.fragments;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dorrario.styleos10.phone.adapter.RecordAdapter;
import com.dorrario.styleos10.phone.recording.RecordingInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Row actions: a record click deletes the file; onRemove opens it in a player.
 */
class RecorderListListener implements RecordAdapter.RecordListener {
   final RecorderFragment fragment;
   RecorderListListener(RecorderFragment recorderFragment) {
      this.fragment = recorderFragment;
   }


   @Override
   public void onRecordClick(int position) {
      this.fragment.file = new File(((RecordingInfo)this.fragment.recordings.get(position)).getFilePath());
      // Deletes from disk first, then reloads, so the list matches the folder whether or not the
      // delete worked.
      boolean deleted = this.fragment.file.delete();
      this.fragment.recordings = new ArrayList();
      this.fragment.recordings = this.fragment.loadRecordings();
      this.fragment.adapter.setRecords(this.fragment.recordings);
      if (deleted) {
         Toast.makeText(this.fragment.getActivity(), "Delete Access!", 0).show();
      } else {
         Toast.makeText(this.fragment.getActivity(), "Delete Error!", 0).show();
      }

   }


   @Override
   public void onRemove(int position) {
      this.fragment.playIntent = new Intent();
      // Opens the file in a player app chosen by the system, based on its audio type.
      this.fragment.playIntent.setAction("android.intent.action.VIEW");
      this.fragment.file = new File(((RecordingInfo)this.fragment.recordings.get(position)).getFilePath());
      this.fragment.playIntent.setDataAndType(Uri.fromFile(this.fragment.file), "audio/*");
      this.fragment.startActivity(this.fragment.playIntent);
   }
}
