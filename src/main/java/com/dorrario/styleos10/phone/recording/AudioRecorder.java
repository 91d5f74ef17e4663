/*
 * Records the microphone into a 3GP file encoded as AMR-NB, placed in the recordings folder. The
 * file is named by the number and the start time in RecordingManager's date format, so
 * RecordingManager.listRecordings can parse the name back. startRecording must come before
 * stopRecording. The recorder field is the only state the two share, and null means nothing is
 * recording.
 */
package com.dorrario.styleos10.phone.recording;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import com.dorrario.styleos10.phone.others.CallKeys;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records a call into the recordings folder, in the file name format RecordingManager reads back.
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecorder";

    private Context context;
    private MediaRecorder recorder;

    public AudioRecorder(Context context) {
        this.context = context;
    }

    /**
     * A number N gives the file name "N_yyyyMMdd_HHmmss.3gp". The setters run in the order
     * MediaRecorder needs: audio source, then output format, then encoder and output file, and
     * only then prepare.
     */
    public void startRecording(String number) {
        File folder = RecordingManager.getFolder(context, CallKeys.recorderContact);
        folder.mkdirs();
        String fileName = number + "_" + new SimpleDateFormat(RecordingManager.DATE_FORMAT, Locale.US).format(new Date())
                + RecordingManager.EXTENSION;
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(new File(folder, fileName).getPath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            Log.e(TAG, "Recording not started", e);
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Does nothing when no recording is running.
     */
    public void stopRecording() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }
}
