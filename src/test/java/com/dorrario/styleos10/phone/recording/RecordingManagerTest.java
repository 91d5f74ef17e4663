package com.dorrario.styleos10.phone.recording;

import android.app.Application;
import android.media.MediaRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordingManagerTest {

    @Test
    public void recordingIsListedUnderItsNumberAndStartTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new RecordingManager(app).listRecordings().isEmpty());
        long before = System.currentTimeMillis();
        AudioRecorder recorder = new AudioRecorder(app);
        recorder.startRecording("+49 555-1234");
        String path = shadowOf((MediaRecorder) ReflectionHelpers.getField(recorder, "recorder")).getOutputPath();
        // The platform writes the audio into the file it was given.
        assertTrue(new File(path).createNewFile());
        recorder.stopRecording();

        ArrayList<RecordingInfo> recordings = new RecordingManager(app).listRecordings();
        assertEquals(1, recordings.size());
        RecordingInfo recording = recordings.get(0);
        assertEquals("+49 555-1234", recording.getContactName());
        assertEquals(path, recording.getFilePath());
        long started = new GregorianCalendar(recording.getYear(), recording.getMonth() - 1, recording.getDay(),
                recording.getHour(), Integer.parseInt(recording.getMinute())).getTimeInMillis();
        assertTrue(started > before - 60000 && started <= System.currentTimeMillis());
    }
}
