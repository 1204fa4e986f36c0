/*
 * Drives CollectBookPresenter with a view that writes every result it gets into a one-slot holder.
 * await() waits for that slot, returns the result and empties it, so each call is matched with its
 * own answer. Refusals come back through the same success callbacks, carrying a message. Each
 * result is checked against the test server's book_collects records.
 */
package com.global.mami.model.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.mami.model.home.model.CollectModel;
import com.global.mami.model.home.presenter.CollectBookPresenter;
import com.global.mami.model.home.view.CollectBookView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The collect presenter the player screens use: collecting and un-collecting a book, and refusals. */
@RunWith(RobolectricTestRunner.class)
public class CollectBookTest {

    /**
     * A final one-slot array lets the anonymous view store the latest answer for the test to read.
     */
    private final CollectModel[] answer = new CollectModel[1];

    private final CollectBookPresenter presenter = new CollectBookPresenter(RuntimeEnvironment.getApplication(), new CollectBookView() {
        @Override
        public void collectSuccess(CollectModel model) {
            answer[0] = model;
        }

        @Override
        public void cancelCollectSuccess(CollectModel model) {
            answer[0] = model;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }
    });

    /**
     * The slot is cleared on return, so the next await waits for a new answer instead of seeing
     * the old one.
     */
    private CollectModel await() {
        Robo.idleUntil(() -> answer[0] != null);
        CollectModel m = answer[0];
        answer[0] = null;
        return m;
    }

    /**
     * Returns the first book_collects record for that user id string and book, or null when there
     * is none.
     */
    private static JsonObject collect(String user, int book) {
        return TestServer.store().filter("book_collects", o -> o.get("user_id").getAsString().equals(user)
                && o.get("book_id").getAsInt() == book).stream().findFirst().orElse(null);
    }

    @Test
    public void collectAndCancel() {
        // The token token-user-1 is expected to act as user 1, as the store lookup for user 1
        // shows.
        presenter.collectBook("token-user-1", 15);
        assertEquals(1, await().code);
        assertNotNull(collect("1", 15));

        presenter.cancleCollectBook("token-user-1", 15);
        assertEquals(1, await().code);
        assertNull(collect("1", 15));

        // Cancelling a book that is no longer collected still answers through
        // cancelCollectSuccess, but with a refusal message.
        presenter.cancleCollectBook("token-user-1", 15);
        assertEquals("未收藏该书", await().msg);
        // An empty token is refused with a message instead of a record being stored.
        presenter.collectBook("", 15);
        assertEquals("请先登录", await().msg);
    }
}
