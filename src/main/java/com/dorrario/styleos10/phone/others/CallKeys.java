/*
 * String constants used as storage and message keys across the call features. CallPrefs stores the
 * incoming, outgoing, lock and call-state flags under six of them.
 */
package com.dorrario.styleos10.phone.others;

public class CallKeys {
    /**
     * Each value is the literal key that gets written. Renaming a constant keeps stored data
     * readable, but changing a string value leaves anything saved under the old string
     * unreachable.
     */
    public static final String keyIncomming = "KEY_INCOMMING", keyOutgoing = "KEY_OUTGOING",
            isLock = "ISLOCK",
            phoneNumber = "PHONE_NUMBER",
            decline = "DECELINE",
            stateIncomming = "STATE_INCOMMING",
            stateOutgoing = "STATE_OUTGOING",
            stateOffhook = "STATE_OFFHOOK",
            recorderContact = "RecorderContact", callService = "callservice",
            number = "number", indexCall = "indexcall",
            objItem = "obj_item",
            objSer = "obj_ser",
            objDataRecorder = "obj_datarecorder",
            recorder = "recorder",
            outgoing = "outgoing",
            incomming = "imcomming",
            block = "block",
            theme = "theme",
            start = "start",
            indexTask = "index_task";
}
