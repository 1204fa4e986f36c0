// Stand-in for PLDroidPlayer (com.pili.pldroid.player), which no registry serves: called when the source is ready,
// with the time the preparation took in ms.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
