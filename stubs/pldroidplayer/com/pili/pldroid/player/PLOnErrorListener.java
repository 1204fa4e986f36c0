// Stand-in for PLDroidPlayer (com.pili.pldroid.player), which no registry serves: errors with PLDroidPlayer's codes,
// which PLMediaPlayer maps from android.media.MediaPlayer's.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    int ERROR_CODE_UNKNOWN = -1;
    int ERROR_CODE_OPEN_FAILED = -2;
    int ERROR_CODE_IO_ERROR = -3;
    int ERROR_CODE_SEEK_FAILED = -4;
    int ERROR_CODE_PREPARE_TIMEOUT = -5;
    int ERROR_CODE_PLAYER_DESTROYED = -2008;

    boolean onError(int errorCode, Object extraData);
}
