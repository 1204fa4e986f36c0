/*
 * Edits user 1's profile and reading preference through their screens and checks the results in
 * the server's user record, not only on screen. Gender is picked from one dialog and the nickname
 * typed into another. The preference screen toggles category choices and finishes once confirmed.
 */
package com.global.mami.model.me;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garrinex.app.R;
import com.garrinex.app.testing.Robo;
import com.global.mami.model.me.activity.EditPersonalActivity;
import com.global.mami.model.me.activity.ReadSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing the profile and the reading preference: the server holds what the user chose. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void login() {
        Me.loginAs("1");
    }

    @Test
    public void editProfileSavesNicknameAndGender() {
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), EditPersonalActivity.class)).get();
        TextView name = Me.view(a, R.id.tv_name);
        Robo.idleUntil(() -> "书友小明".contentEquals(name.getText()));
        // The reading type shows the seeded preference joined with 、, read once the name shows the
        // profile has loaded.
        assertEquals("小说、历史", ((TextView) Me.view(a, R.id.tv_readType)).getText().toString());

        Robo.tap(Me.view(a, R.id.rl_sex));
        Robo.click(Robo.dialog().getWindow().getDecorView(), "女");
        // Choosing 女 is expected to store gender 2 on the server; the label is checked only after
        // that value arrives.
        Robo.idleUntil(() -> Me.user("1").get("gender").getAsInt() == 2);
        assertEquals("女", ((TextView) Me.view(a, R.id.tv_sex)).getText().toString());

        Robo.tap(Me.view(a, R.id.rl_name));
        Dialog d = Robo.dialog();
        ((EditText) d.findViewById(R.id.et_nickname)).setText("新昵称");
        d.findViewById(R.id.tv_accomplish).performClick();
        // The nickname is checked on the server record, since the dialog's own button sends it.
        Robo.idleUntil(() -> Me.user("1").get("nickname").getAsString().equals("新昵称"));
    }

    @Test
    public void readingPreferenceIsSaved() {
        Activity a = Robo.launch(new Intent(RuntimeEnvironment.getApplication(), ReadSelectActivity.class)).get();
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), "心理学") != null);
        Robo.click(a.getWindow().getDecorView(), "小说");   // chosen before: now off
        Robo.click(a.getWindow().getDecorView(), "心理学"); // now on
        Robo.tap(Me.view(a, R.id.tv_confirm));
        // The screen finishes after the save is confirmed, so the server record is read only after
        // that.
        Robo.idleUntil(a::isFinishing);
        // The chosen category ids are stored as one comma-joined string, the seeded choice with
        // one dropped and one added.
        assertEquals("201,202", Me.user("1").get("read_preference").getAsString());
    }
}
