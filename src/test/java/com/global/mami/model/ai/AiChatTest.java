package com.global.mami.model.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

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

import java.util.List;

/** A.9: ask the AI a welcome question: the streamed answer (its thinking, the answer, the book it named
 *  looked up) shows and the chat goes into the history. */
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
}
