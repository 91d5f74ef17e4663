/*
 * Row actions for the missed-calls tab of RecentFragment, indexed into fragment.missedCalls, the
 * list that tab's adapter shows. Remove deletes the number from the call log and the row from the
 * list. Info opens the first saved contact whose number matches. Tapping the row places a call.
 */
package com.dorrario.styleos10.phone.fragments;

import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.widget.Toast;

import com.dorrario.styleos10.phone.MainActivity;
import com.dorrario.styleos10.phone.R;
import com.dorrario.styleos10.phone.adapter.CallLogAdapter;
import com.dorrario.styleos10.phone.model.Contact;

import java.util.Iterator;

class RecentMissedListener implements CallLogAdapter.CallLogListener {
   final RecentFragment fragment;
   RecentMissedListener(RecentFragment recentFragment) {
      this.fragment = recentFragment;
   }


   @Override
   public void onRemove(int position) {
      // Only missedCalls loses the row here. allCalls keeps the entry until the next reload of the
      // call log.
      this.fragment.contactRepository.removeFromCallLog(this.fragment.missedCalls.get(position).getNumber());
      this.fragment.missedCalls.remove(position);
      this.fragment.adapter.notifyDataSetChanged();
   }


   @Override
   public void onInfoClick(int position) {
      this.fragment.contactFound = false;
      // Placeholder that is replaced when a match is found. It is used only when contactFound is
      // true.
      Contact foundContact = new Contact();
      Iterator<Contact> contactIterator = this.fragment.contacts.iterator();

      // Stops at the first contact with a matching number. The inner break ends that contact's
      // number loop, and the loop condition ends the search.
      while (contactIterator.hasNext() && !this.fragment.contactFound) {
         Contact contact = contactIterator.next();
         // Each of the contact's numbers is compared; a contact with an empty list matches none.
         for (String number : contact.getNumbers()) {
            if (PhoneNumberUtils.compare(number, this.fragment.missedCalls.get(position).getNumber())) {
               this.fragment.contactFound = true;
               foundContact = contact;
               break;
            }
         }
      }

      if (this.fragment.contactFound) {
         Bundle bundle = new Bundle();
         bundle.putSerializable("contact", foundContact);
         bundle.putInt("KEY_INDEX", 1);
         ContactDetailFragment contactFragment = new ContactDetailFragment();
         ((MainActivity) this.fragment.getActivity()).showFragmentAnimated(contactFragment, R.anim.anim_right_to_center, R.anim.anim_center_to_left, bundle);
      } else {
         Toast.makeText(this.fragment.getActivity(), "Contact don't exist", Toast.LENGTH_SHORT).show();
      }

   }

   @Override
   public void onContactClick(int position) {
      this.fragment.phoneCaller.placeCall(this.fragment.missedCalls.get(position).getNumber());
   }
}
