/*
 * Callbacks a release-note screen implements to receive results: a created topic together with the
 * given id and add status, a completed release, a token, a hint, recommended topics, and topic
 * search results paired with the search key that produced them.
 */
package com.global.mami.model.release.view;

import com.global.comodule.app.BaseView;
import com.global.mami.app.BaseModel;
import com.global.mami.model.release.model.AddTopicModel;
import com.global.mami.model.release.model.RecommendTopicModel;
import com.global.mami.model.release.model.ReleaseNoteModel;
import com.global.mami.model.release.model.TokenModel;

public interface ReleaseNoteView extends BaseView {

    void createTopic(AddTopicModel addTopicModel,String vuare_id,int add_status);
    void releaseSuccess(BaseModel baseModel);
    void getToken(TokenModel tokenModel);
    void getHint(ReleaseNoteModel releaseNoteModel);
    void getRecommendTopics(RecommendTopicModel recommendTopicModel);
    void searchTopics(RecommendTopicModel recommendTopicModel, String key);
}
