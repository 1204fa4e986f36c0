package com.global.mami.model.me;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The me area's test helpers: a session as the login screen leaves it, and the server's view of a user. */
final class Me {

    private Me() {
    }

    /** Logged in as the seed user with that id (its seeded token), as LoginCodeActivity stores a login. */
    static void loginAs(String userId) {
        Context c = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(c, "TOKEN", user(userId).get("token").getAsString());
        PreferenceUtils.putString(c, "kf_user_id", userId);
        PreferenceUtils.putBoolean(c, "is_login", true);
    }

    static JsonObject user(String userId) {
        return TestServer.store().find("users", "id", userId);
    }

    static String token() {
        return PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "TOKEN");
    }

    /** The text of the last toast shown (ToastUtils2 shows its own view with the message in android:id/message). */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        View v = t.getView();
        View m = v == null ? null : v instanceof TextView ? v : v.findViewById(android.R.id.message);
        return m instanceof TextView ? ((TextView) m).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static <T extends View> T view(android.app.Activity a, int id) {
        return a.findViewById(id);
    }
}
