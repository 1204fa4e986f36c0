/*
 * Calls the post, reply and profile presenters directly with proxy views instead of screens. Every
 * view call that has arguments, except methods ending in Loading, appends its first argument to
 * answers. next then waits for a new entry and casts the latest one. Each request must therefore
 * be followed by one next before the next request, or answers are read out of step. The posts
 * presenter is built again after user 3's token is stored.
 */
package com.global.mami.model.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garrinex.app.testing.Robo;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.app.BaseModel;
import com.global.mami.model.social.model.DiscoverModel;
import com.global.mami.model.social.model.ImageDetailsModel;
import com.global.mami.model.social.presenter.CollectAndLikePresenter;
import com.global.mami.model.social.presenter.ImageDetailsPresenter;
import com.global.mami.model.social.presenter.ReplyPresenter;
import com.global.mami.model.social.view.CollectAndLikeView;
import com.global.mami.model.social.view.ImageDetailsView;
import com.global.mami.model.social.view.ReplyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The rules the post and profile screens rest on: a second like takes it back ("取消" in msg), comments and
 * replies show in the post, only one's own comment can be deleted, collects show on one's profile, and a
 * logged-out like is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PostRulesTest {

    private final List<Object> answers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> type) {
        // The handler returns null for every method, which suits void methods; a view method with
        // a primitive return type would throw a NullPointerException.
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // Calls ending in Loading are skipped so that loading indicators never count as
            // answers.
            if (args != null && args.length > 0 && !m.getName().endsWith("Loading")) answers.add(args[0]);
            return null;
        });
    }

    private <T> T next(Class<T> type) {
        // Counts entries first: with 3 answers, it waits for a 4th and returns the last, throwing
        // ClassCastException if that answer is of another type.
        int before = answers.size();
        Robo.idleUntil(() -> answers.size() > before);
        return type.cast(answers.get(answers.size() - 1));
    }

    private ImageDetailsModel.DataBean details(ImageDetailsPresenter p, int id) {
        p.getDetails(id);
        return next(ImageDetailsModel.class).data;
    }

    @Test
    public void likesToggleCommentsAndRepliesShowAndOnlyOnesOwnCommentGoes() {
        Application app = RuntimeEnvironment.getApplication();
        ImageDetailsPresenter posts = new ImageDetailsPresenter(app, view(ImageDetailsView.class));
        posts.like(1);
        // With no login stored, the like is refused with code -1.
        assertEquals(-1, next(BaseModel.class).code);

        PreferenceUtils.putString(app, "TOKEN", "token-user-3");
        PreferenceUtils.putBoolean(app, "is_login", true);
        posts = new ImageDetailsPresenter(app, view(ImageDetailsView.class));
        ReplyPresenter replies = new ReplyPresenter(app, view(ReplyView.class));
        posts.like(1);
        // User 3 already likes post 1, so this like answers with 取消 and the next one answers with
        // code 1.
        assertTrue(next(BaseModel.class).msg.contains("取消"));
        posts.like(1);
        BaseModel liked = next(BaseModel.class);
        assertEquals(1, liked.code);
        assertTrue(!liked.msg.contains("取消"));

        posts.comment(4, "好书推荐");
        assertEquals(1, next(BaseModel.class).code);
        ImageDetailsModel.DataBean post = details(posts, 4);
        assertEquals("好书推荐", post.comment_list.get(0).comment_area);
        // The new comment is first in comment_list, and its id, mine, is used for the reply and
        // the delete.
        int mine = post.comment_list.get(0).id;
        replies.reply(4, mine, "我也想读", 2);
        next(BaseModel.class);
        post = details(posts, 4);
        assertEquals("晨读的猫", post.comment_list.get(0).reply_list.get(0).bnickname);
        // Counts the comment and its reply: 2.
        assertEquals(2, post.comment_count1);

        replies.deleteComment(1, 0, -1); // user 3's own comment on post 1
        assertEquals(1, next(BaseModel.class).code);
        replies.deleteComment(3, 0, -1); // user 2's comment on post 3
        assertEquals(0, next(BaseModel.class).code);
        replies.deleteComment(mine, 0, -1);
        next(BaseModel.class);
        // With mine deleted, post 4 lists no comments, and its reply goes with it.
        assertEquals(0, details(posts, 4).comment_list.size());

        posts.collect(4);
        next(BaseModel.class);
        // The list returned here has post 4, the one just collected, first.
        new CollectAndLikePresenter(app, view(CollectAndLikeView.class)).collectAndLike("", 1, 1);
        assertEquals(4, next(DiscoverModel.class).data.list.get(0).condition_id);
    }
}
