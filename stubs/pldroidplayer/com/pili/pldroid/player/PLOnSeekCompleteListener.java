// Stand-in for PLDroidPlayer (com.pili.pldroid.player), which no registry serves: called when a seekTo has finished.
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}
