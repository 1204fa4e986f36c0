/*
 * Callback receiving learn-record data; unlike the others, it extends no BaseView.
 */
package com.global.mami.model.me.view;

import com.global.mami.model.me.model.LearnRecordModel;

public interface RecordInterface {
    void getLearnRecord(LearnRecordModel learnRecordModel);
}
