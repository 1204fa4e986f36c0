package com.global.mami.model.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.comodule.utils.PreferenceUtils;
import com.global.mami.model.ai.activity.AiChatActivity;
import com.global.mami.model.ai.model.ChatItem;
import com.global.mami.model.ai.model.DrawerHistoryItem;
import com.global.mami.model.book.Book;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** Ask the AI a welcome question: the streamed answer (its thinking, the answer, the book it named
 *  looked up) shows and the chat goes into the history; a mind map of the answer. */
@RunWith(RobolectricTestRunner.class)
public class AiChatTest {

    @Test
    public void askAWelcomeQuestion() {
        Book.loginAs("1");
        Context c = RuntimeEnvironment.getApplication();
        Activity a = Robo.launch(new Intent(c, AiChatActivity.class)).get();
        View root = a.getWindow().getDecorView();
        Robo.idleUntil(() -> Robo.find(root, "推荐一本关于成长的童话") != null);

        Book.click(root, "推荐一本关于成长的童话");
        Robo.idleUntil(() -> Hawk.get("AI_Chat_2") != null && !((List<?>) Hawk.get("AI_Chat_2")).isEmpty(), 20_000); // the answer ended and was saved
        Robo.idleUntil(() -> answer().goods_list != null); // the book the answer named, looked up
        assertEquals("小王子", answer().goods_list.get(0).book_name);
        assertTrue(answer().text, answer().text.contains("为你找到的书"));
        List<DrawerHistoryItem> history = Hawk.get("AI_Chat_2");
        assertEquals("推荐一本关于成长的童话", history.get(0).items.get(0).text);
        assertTrue(history.get(0).xsessionid.startsWith(PreferenceUtils.getString(c, "kf_user_id") + "_"));

    }

    private static ChatItem answer() {
        List<DrawerHistoryItem> history = Hawk.get("AI_Chat_2");
        return history.get(0).items.get(1);
    }

    /** A mind map is made of the answer, opened in the viewer and saved as a picture. */
    @Test
    public void makeAMindMapOfTheAnswerAndSaveIt() {
        Book.loginAs("1");
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), AiChatActivity.class)).get();
        View root = a.getWindow().getDecorView();
        Robo.idleUntil(() -> Robo.find(root, "推荐一本关于成长的童话") != null);
        Book.click(root, "推荐一本关于成长的童话");
        Robo.idleUntil(() -> Hawk.get("AI_Chat_2") != null && !((List<?>) Hawk.get("AI_Chat_2")).isEmpty(), 20_000); // the answer ended
        RecyclerView answer = a.findViewById(R.id.rv_ai);
        answer.scrollToPosition(answer.getAdapter().getItemCount() - 1); // down to its end, where the mind map is offered
        Robo.idleUntil(() -> Robo.find(root, "点击生成") != null);
        Book.tap(a.findViewById(R.id.rl_mind_mapping));
        Robo.idleUntil(() -> Robo.find(root, "点击查看") != null);
        Book.tap(a.findViewById(R.id.rl_mind_mapping));

        Activity mind = Robo.launch(Robo.awaitStarted(2000)).get();
        View mindRoot = mind.getWindow().getDecorView();
        Robo.idleUntil(() -> Robo.texts(mindRoot).stream().anyMatch(t -> t.startsWith("推荐理由"))); // a heading of the answer is a branch
        // the album's first new picture; Robolectric's own stream for it fails on close under Java 17
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        shadowOf(mind.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);
        Book.tap(mind.findViewById(R.id.share));
        Book.tap(mind.findViewById(R.id.rl_save_pic)); // "保存图片"
        assertEquals("图片已保存到相册", Book.toast());
        assertTrue(album.size() > 0);
    }
}

