// Stand-in for PLDroidPlayer (com.pili.pldroid.player), which no registry serves: player events with PLDroidPlayer's
// codes, as PLMediaPlayer sends them (buffering from android.media.MediaPlayer, the position tick while playing,
// the paused state).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    /** Sent while audio plays, with extra = the current position in ms. */
    int MEDIA_INFO_AUDIO_FRAME_RENDERING = 10005;
    int MEDIA_INFO_STATE_CHANGED_PAUSED = 30008;

    void onInfo(int what, int extra, Object extraData);
}
