package com.dorrario.styleos10.phone.recording;

import android.content.Context;

import com.dorrario.styleos10.phone.others.CallKeys;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The call recordings folder (CallKeys.recorderContact, under the app's external files). Each
 * recording is named by AudioRecorder as the number, then the date and time the recording
 * started: "number_yyyyMMdd_HHmmss.3gp".
 */
public class RecordingManager {
    static final String DATE_FORMAT = "yyyyMMdd_HHmmss";
    static final String EXTENSION = ".3gp";

    private Context context;

    public RecordingManager(Context context) {
        this.context = context;
    }

    static File getFolder(Context context, String folder) {
        return new File(context.getExternalFilesDir(null), folder);
    }

    public void prepare(String folder) {
        getFolder(context, folder).mkdirs();
    }

    /**
     * One entry per file of the folder whose name holds the date and time before the extension.
     * An absent folder gives an empty list.
     */
    public ArrayList<RecordingInfo> listRecordings() {
        ArrayList<RecordingInfo> recordings = new ArrayList<>();
        File[] files = getFolder(context, CallKeys.recorderContact).listFiles();
        if (files == null) {
            return recordings;
        }
        for (File file : files) {
            String name = file.getName();
            // The date starts after the "_" that follows the number.
            int start = name.length() - EXTENSION.length() - DATE_FORMAT.length();
            // A name too short to hold a date gives start 0 or less and is skipped. parse returns
            // null on a mismatch rather than throwing. The last four characters are never compared
            // with EXTENSION.
            Date date = start > 0 ? new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(name, new ParsePosition(start)) : null;
            if (date != null) {
                // start - 1 leaves out the "_".
                recordings.add(new RecordingInfo(name.substring(0, start - 1), date, file.getPath()));
            }
        }
        return recordings;
    }
}
