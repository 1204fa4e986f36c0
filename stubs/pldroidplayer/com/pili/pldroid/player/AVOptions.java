// Stand-in for PLDroidPlayer (com.pili.pldroid.player), which no registry serves: the player's integer options
// ("start-position" in ms is honoured by PLMediaPlayer; "mediacodec" and "accurate-seek" are kept but mean nothing
// to android.media.MediaPlayer, which always decodes with the platform codecs and seeks to the asked position).
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }

    int getInteger(String key, int defaultValue) {
        Integer v = integers.get(key);
        return v == null ? defaultValue : v;
    }
}
