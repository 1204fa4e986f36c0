package com.global.mami.model.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.app.BaseModel;
import com.global.mami.model.release.model.AddTopicModel;
import com.global.mami.model.release.model.RecommendTopicModel;
import com.global.mami.model.release.model.ReleaseNoteModel;
import com.global.mami.model.release.model.TokenModel;
import com.global.mami.model.release.presenter.ReleaseNotePresenter;
import com.global.mami.model.release.view.ReleaseNoteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** A28: the upload token the app asks for lets a photo be stored by the upload host. */
@RunWith(RobolectricTestRunner.class)
public class UploadTokenTest {

    @Test
    public void theTokenAllowsAnUpload() throws Exception {
        TokenModel[] got = new TokenModel[1];
        new ReleaseNotePresenter(RuntimeEnvironment.getApplication(), new ReleaseNoteView() {
            @Override public void getToken(TokenModel m) { got[0] = m; }
            @Override public void createTopic(AddTopicModel m, String id, int status) { }
            @Override public void releaseSuccess(BaseModel m) { }
            @Override public void getHint(ReleaseNoteModel m) { }
            @Override public void getRecommendTopics(RecommendTopicModel m) { }
            @Override public void searchTopics(RecommendTopicModel m, String key) { }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
        }).getVideoUploadToken();
        Robo.idleUntil(() -> got[0] != null);

        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", got[0].upToken)
                .addFormDataPart("key", "photos/a.png")
                .addFormDataPart("file", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}))
                .build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(TestServer.url()).post(form).build()).execute()) {
            assertEquals(200, r.code());
        }
        assertNotNull(TestServer.store().file("photos/a.png"));
    }
}
