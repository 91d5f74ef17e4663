/*
 * Handles row actions on the recordings list by position into fragment.recordings. Delete removes
 * the file from storage and reloads the list. Play starts a viewer for the file as audio.
 */
package com.dorrario.styleos10.phone.fragments;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dorrario.styleos10.phone.adapter.RecordAdapter;

import java.io.File;

/**
 * Row actions: onDelete deletes the file; onPlay opens it in a player.
 */
class RecorderListListener implements RecordAdapter.RecordListener {
   final RecorderFragment fragment;
   RecorderListListener(RecorderFragment recorderFragment) {
      this.fragment = recorderFragment;
   }


   @Override
   public void onDelete(int position) {
      this.fragment.file = new File(this.fragment.recordings.get(position).getFilePath());
      // File.delete reports failure by returning false rather than throwing. The result only picks
      // the toast text.
      boolean deleted = this.fragment.file.delete();
      // The list is reloaded whether or not the delete worked, so the rows reflect what the
      // manager now reports.
      this.fragment.recordings = this.fragment.loadRecordings();
      this.fragment.adapter.setRecords(this.fragment.recordings);
      if (deleted) {
         Toast.makeText(this.fragment.getActivity(), "Delete Access!", Toast.LENGTH_SHORT).show();
      } else {
         Toast.makeText(this.fragment.getActivity(), "Delete Error!", Toast.LENGTH_SHORT).show();
      }

   }


   @Override
   public void onPlay(int position) {
      this.fragment.playIntent = new Intent();
      this.fragment.playIntent.setAction("android.intent.action.VIEW");
      this.fragment.file = new File(this.fragment.recordings.get(position).getFilePath());
      this.fragment.playIntent.setDataAndType(Uri.fromFile(this.fragment.file), "audio/*");
      // startActivity throws ActivityNotFoundException when no installed app handles ACTION_VIEW
      // for audio.
      this.fragment.startActivity(this.fragment.playIntent);
   }
}
