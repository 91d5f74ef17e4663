/*
 * Recent-calls screen with two tabs, all calls and missed calls, over a single ListView. Each tab
 * switch re-reads the call log into allCalls and builds a new CallLogAdapter with its own
 * listener. showAll uses allCalls and RecentAllListener; showMissed filters allCalls into
 * missedCalls and uses RecentMissedListener. missedCalls being non-null marks the missed tab as
 * current, which onResume uses to refresh the right one. The listeners read allCalls, missedCalls,
 * contacts, adapter, contactRepository and phoneCaller directly.
 */
package com.dorrario.styleos10.phone.fragments;

import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.adapter.CallLogAdapter;
import com.dorrario.styleos10.phone.contacts.CallLogReader;
import com.dorrario.styleos10.phone.contacts.ContactLoader;
import com.dorrario.styleos10.phone.contacts.ContactWriter;
import com.dorrario.styleos10.phone.contacts.PhoneCaller;
import com.dorrario.styleos10.phone.model.Alarm;
import com.dorrario.styleos10.phone.model.Contact;

import java.util.ArrayList;

public class RecentFragment extends Fragment implements OnClickListener {
   View rootView;
   ImageView missedButton;
   ImageView allButton;
   RelativeLayout titleBar;
   ContactWriter contactRepository;
   ListView recentList;
   PhoneCaller phoneCaller;
   /**
    * Cleared and refilled in place rather than replaced, so an adapter built on it keeps seeing
    * the same list object across reloads.
    */
   ArrayList<Alarm> allCalls = new ArrayList();
   ArrayList<Contact> contacts;
   ArrayList<Alarm> missedCalls;
   CallLogAdapter adapter;
   /**
    * Scratch flag written by the listeners' contact search. It only holds a meaningful value
    * during one onInfoClick.
    */
   boolean contactFound = false;


   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      rootView = inflater.inflate(R.layout.fragment_recent, container,
            false);
      ContactLoader loader = new ContactLoader(this.getActivity());
      this.contactRepository = new ContactWriter(this.getActivity());
      this.phoneCaller = new PhoneCaller(this.getActivity());
      // Contacts are loaded once per view creation. A contact added later is not matched by the
      // info lookup until the view is rebuilt.
      this.contacts = loader.loadContacts();
      this.bindViews();
      // Needs bindViews first, since showAll sets images and the adapter on the bound views.
      // onResume, which reads the adapter, runs after onCreateView.
      this.showAll();
      return rootView;
   }

   private void bindViews() {
      this.missedButton = (ImageView) rootView.findViewById(R.id.img_missrec);
      this.allButton = (ImageView) rootView.findViewById(R.id.img_allrec);
      this.recentList = (ListView) rootView.findViewById(R.id.list_recent);
      this.missedButton.setOnClickListener(this);
      this.allButton.setOnClickListener(this);
      this.titleBar = (RelativeLayout) rootView.findViewById(R.id.rl_bar);
   }


   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.img_allrec:
            this.showAll();
            return;
         case R.id.img_missrec:
            this.showMissed();
            return;
         default:
            return;
      }

   }


   /**
    * Reloads into allCalls and gives that list to the current adapter, or shows the missed tab
    * afresh when it is showing.
    */
   @Override
   public void onResume() {
      super.onResume();
      // missedCalls is non-null only while the missed tab is showing, so this rebuilds that tab
      // instead of refreshing the all-calls adapter.
      if (this.missedCalls != null) {
         this.showMissed();
         return;
      }
      this.allCalls.clear();
      CallLogReader reader = new CallLogReader(this.getActivity());
      this.allCalls.addAll(reader.readCallLog());
      this.adapter.setRecords(this.allCalls);
   }

   private void showMissed() {
      this.missedButton.setImageResource(R.drawable.ic_recent_missed_checked);
      this.allButton.setImageResource(R.drawable.ic_recent_all_normal);
      this.loadAllCalls();
      // A new list each time, filled from the freshly reloaded allCalls. Call type MISSED_TYPE
      // selects the entries kept.
      this.missedCalls = new ArrayList();

      for (int i = 0; i < this.allCalls.size(); ++i) {
         if (this.allCalls.get(i).getType() == CallLog.Calls.MISSED_TYPE) {
            this.missedCalls.add(this.allCalls.get(i));
         }
      }

      // The adapter is replaced rather than updated, and the listener indexes missedCalls, the
      // same list the adapter shows, so positions line up.
      this.adapter = new CallLogAdapter(this.getActivity(), this.missedCalls, new RecentMissedListener(this));
      this.recentList.setAdapter(this.adapter);
   }

   private void loadAllCalls() {
      this.allCalls.clear();
      CallLogReader reader = new CallLogReader(this.getActivity());
      this.allCalls.addAll(reader.readCallLog());
   }

   private void showAll() {
      this.missedButton.setImageResource(R.drawable.ic_recent_missed_normal);
      this.allButton.setImageResource(R.drawable.ic_recent_all_checked);
      // Clearing missedCalls marks the all-calls tab as current for onResume.
      this.missedCalls = null;
      this.loadAllCalls();
      this.adapter = new CallLogAdapter(this.getActivity(), this.allCalls, new RecentAllListener(this));
      this.adapter.setMode(com.daimajia.swipe.util.Attributes.Mode.Single);
      this.recentList.setAdapter(this.adapter);
      this.recentList.setSelected(true);


   }
}
