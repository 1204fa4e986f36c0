// Stand-in for iFlytek MSC (com.iflytek.cloud), which no registry serves: there is no speech service here;
// this keeps the one utility per process that the app creates (its appid goes nowhere).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility sUtility;
    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sUtility == null) {
            sUtility = new SpeechUtility();
        }
        return sUtility;
    }
}
