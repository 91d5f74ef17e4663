/*
 * Reads every call-log row into Alarm objects, reverses the order the provider returned them in,
 * then merges rows that share a number and call type into one counted entry. The resolver comes
 * from the Context given at construction.
 */
package com.dorrario.styleos10.phone.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.telephony.PhoneNumberUtils;

import com.dorrario.styleos10.phone.model.Alarm;

import java.util.ArrayList;
import java.util.Date;

public class CallLogReader {
    private static final String[] columns = new String[]{"number", "type", "date", "duration", "name"};
    private ContentResolver resolver;

    public CallLogReader(Context context) {
        this.resolver = context.getContentResolver();
    }

    public ArrayList<Alarm> readCallLog() {
        int i;
        int j;
        ArrayList<Alarm> calls = new ArrayList();
        ArrayList<Alarm> answer = new ArrayList();
        Cursor cursor = this.resolver.query(CallLog.Calls.CONTENT_URI, columns, null, null, null);
        while (cursor.moveToNext()) {
            String number = cursor.getString(0);
            int type = cursor.getInt(1);
            // The date column holds epoch milliseconds as text, so a non-numeric value makes
            // parseLong throw out of the method.
            Date date = new Date(Long.parseLong(cursor.getString(2)));
            String duration = cursor.getString(3);
            String name = cursor.getString(4);
            calls.add(new Alarm(name, type, 1, date, number, duration));
        }
        cursor.close();
        // Copies the rows in reverse, so the last row the provider returned comes first.
        for (i = calls.size() - 1; i >= 0; i--) {
            answer.add(calls.get(i));
        }
        // Collapse entries with the same number and type into one, counting them
        for (i = 0; i < answer.size(); i++) {
            // Each entry is checked against every later entry, not only its neighbour. After a
            // removal, j steps back so the element that shifted into slot j is still checked.
            // Example: A type 1, B type 1, A type 1 becomes A with its count raised by one, then
            // B. PhoneNumberUtils.compare matches loosely, so two formats of one number can merge.
            for (j = i + 1; j < answer.size(); j++) {
                if (PhoneNumberUtils.compare(answer.get(i).getNumber(), answer.get(j).getNumber()) && answer.get(i).getType() == answer.get(j).getType()) {
                    answer.get(i).setCount(answer.get(i).getCount() + 1);
                    answer.remove(j);
                    j--;
                }
            }
        }
        return answer;
    }
}
