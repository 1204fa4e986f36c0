package com.global.mami.kotlin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;
import com.global.comodule.utils.PreferenceUtils;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

/** The promotion pages' test helpers: a session as the login screen leaves it, screens started as their callers do. */
public final class Promo {

    private Promo() {
    }

    /** Logged in as the seed user with that id. */
    public static void loginAs(String userId) {
        Context c = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(c, "TOKEN", TestServer.store().find("users", "id", userId).get("token").getAsString());
        PreferenceUtils.putBoolean(c, "is_login", true);
    }

    /** Starts the screen an Intent names and waits until it shows this text. */
    public static Activity open(Intent intent, String text) {
        Activity a = Robo.launch(intent).get();
        Robo.idleUntil(() -> Robo.find(a.getWindow().getDecorView(), text) != null);
        return a;
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Waits until the activity shows this text, then clicks it: after a pause, as a user does, since the screens'
     * clickNoRepeat lets one tap through per 500 ms, app-wide.
     */
    public static void tap(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        Robo.idleUntil(() -> Robo.find(root, text) != null);
        Robo.idleFor(550);
        Robo.click(root, text);
    }

    /** Waits until the view shows this text, then answers the list row (RecyclerView child) that holds it. */
    public static View rowOf(View root, String text) {
        Robo.idleUntil(() -> Robo.find(root, text) != null);
        View v = Robo.find(root, text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Waits until the activity shows this text, then clicks the last view showing it (a popup over the screen). */
    public static void tapLast(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        Robo.idleUntil(() -> Robo.find(root, text) != null);
        java.util.List<android.widget.TextView> all = new java.util.ArrayList<>();
        collect(root, text, all);
        Robo.idleFor(550);
        Robo.shown(all.get(all.size() - 1)).performClick();
    }

    private static void collect(View v, String text, java.util.List<android.widget.TextView> out) {
        if (!v.isShown()) return;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) out.add((android.widget.TextView) v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), text, out);
        }
    }

    /** Clicks a text of the dialog on screen. */
    public static void tapDialog(String text) {
        Robo.idleUntil(() -> Robo.dialog() != null && Robo.find(Robo.dialog().getWindow().getDecorView(), text) != null);
        Robo.click(Robo.dialog().getWindow().getDecorView(), text);
    }

    /** How many coupons of the activity "spring2025" (春日读书节券) of this amount user 1 holds. */
    public static int coupons(String money) {
        return TestServer.store().filter("coupons", c -> "1".equals(c.get("user_id").getAsString())
                && money.equals(c.get("type_money").getAsString()) && "春日读书节券".equals(c.get("type_name").getAsString())).size();
    }

    /** The first object of a stored list whose field has this value (null when none). */
    public static JsonObject stored(String list, String field, Object value) {
        return TestServer.store().find(list, field, value);
    }
}
