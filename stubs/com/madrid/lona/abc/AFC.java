// A stand-in for the ad service of the com.madrid.lona.abc library, which can't be had and isn't
// rebuilt: adding it to an activity does nothing.
package com.madrid.lona.abc;

import android.app.Activity;

public class AFC {

    public static void add(Activity activity) {
    }
}
