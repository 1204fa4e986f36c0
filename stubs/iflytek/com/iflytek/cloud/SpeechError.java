// Stand-in for iFlytek MSC (com.iflytek.cloud), which no registry serves: an error with a code and a
// description that the app shows to the user.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public static final int SUCCESS = 0;
    /** there is no speech service in this build */
    public static final int ERROR_NOT_AVAILABLE = 20001;

    private final int mErrorCode;
    private final String mDescription;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
        mDescription = description;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorDescription() {
        return mDescription;
    }
}
