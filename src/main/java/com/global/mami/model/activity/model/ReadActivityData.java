/*
 * Activity body: the ActivityModel header plus its ordered list of ReadModel modules.
 */
package com.global.mami.model.activity.model;

import java.util.List;

public class ReadActivityData {
    public ActivityModel activity;
    public List<ReadModel> module_list;
}
