/*
 * Collects the sections of one attention-page response, each a separately typed list, plus an
 * EmptyModel. These sit on top of whatever BaseModel declares.
 */
package com.global.mami.model.social.model;

import com.global.mami.app.BaseModel;

public class AttentionModel extends BaseModel {
    public RecommendUserList recommend_user_list;
    public RecommendList recommend_list;
    public AttentionTopicList attention_topic_list;
    public AttentionUserList attention_user_list;
    public AttentionDynamicList attention_dynamic_list;
    public EmptyModel empty;
}
