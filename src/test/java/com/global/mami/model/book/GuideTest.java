package com.global.mami.model.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.model.book.activity.MindMapActivity;
import com.global.mami.model.book.activity.TextGuideActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A book's mind map and text guide: members see them whole, others a part and the offer to join. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    private static Activity open(Class<?> screen) {
        // as MindMapActivity.start / TextGuideActivity.start(context, bookId) build it
        return Robo.launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bookId", 14)).get();
    }

    @Test
    public void theMindMapIsWholeForAMemberOnly() {
        Book.loginAs("1");
        Activity a = open(MindMapActivity.class);
        TextView name = a.findViewById(R.id.tvName);
        Robo.idleUntil(() -> "小王子".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlOpenVip).getVisibility());

        Book.loginAs("2");
        Activity b = open(MindMapActivity.class);
        Robo.idleUntil(() -> "小王子".contentEquals(((TextView) b.findViewById(R.id.tvName)).getText()));
        assertEquals(View.GONE, b.findViewById(R.id.rlOpenVip).getVisibility());
    }

    @Test
    public void theTextGuideInTheChosenSize() {
        Book.loginAs("1");
        RecyclerView part = open(TextGuideActivity.class).findViewById(R.id.recycler);
        Robo.idleUntil(() -> part.getAdapter().getItemCount() == 1);

        Book.loginAs("2");
        Activity a = open(TextGuideActivity.class);
        RecyclerView all = a.findViewById(R.id.recycler);
        Robo.idleUntil(() -> all.getAdapter().getItemCount() == 3);
        Book.tap(a.findViewById(R.id.tvTextStyle));
        Robo.idleFor(200);
        Book.click(a.getWindow().getDecorView(), "大");
        assertEquals("大", ((TextView) a.findViewById(R.id.tvTextStyle)).getText().toString());
        assertEquals(3, (int) Hawk.get("TextSizeCheck", 2));
        assertTrue(Robo.texts(open(TextGuideActivity.class)).contains("大")); // kept for next time
    }
}
