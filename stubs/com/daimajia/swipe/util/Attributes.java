// A stand-in for the swipe list library's Attributes (com.daimajia.swipe.util), which is not
// available here: the swipe modes of its list adapters.
package com.daimajia.swipe.util;

public class Attributes {

    /** Single: one row open at a time; Multiple: any number. */
    public enum Mode {
        Single, Multiple
    }
}
