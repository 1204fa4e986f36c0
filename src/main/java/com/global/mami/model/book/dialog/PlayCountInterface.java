/*
 * Receives the timer value chosen in PlayCountTimeDialog and its option index.
 */
package com.global.mami.model.book.dialog;

public interface PlayCountInterface {
    void setCount(long count,int position);
}
