/*
 * Receives the playback speed multiplier chosen in PlaySpeedDialog, from 0.75 to 2.
 */
package com.global.mami.model.book.dialog;

public interface PlaySpeedInterface {
    void setSpeed(float speed);
}
