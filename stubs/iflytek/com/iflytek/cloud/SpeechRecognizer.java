// Stand-in for iFlytek MSC (com.iflytek.cloud), which no registry serves: a recognizer that is made and takes
// its parameters, but has no speech service behind it: startListening ends at once with
// listener.onError(SpeechError ERROR_NOT_AVAILABLE, "语音输入不可用") and returns that code.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Map<String, String> mParameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(SpeechError.SUCCESS);
        }
        return recognizer;
    }

    /** a null value removes the parameter */
    public boolean setParameter(String key, String value) {
        if (value == null) {
            mParameters.remove(key);
        } else {
            mParameters.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        if (listener != null) {
            listener.onError(new SpeechError(SpeechError.ERROR_NOT_AVAILABLE, "语音输入不可用"));
        }
        return SpeechError.ERROR_NOT_AVAILABLE;
    }

    /** nothing is recording */
    public void stopListening() {
    }

    /** nothing is recording */
    public void cancel() {
    }

    /** nothing to free */
    public boolean destroy() {
        return true;
    }
}
