package com.garrinex.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Waiting for the app under Robolectric: API answers arrive on rx's io threads and are handed to the main
 * looper (HttpTool observes on AndroidSchedulers.mainThread()), so a test idles the main looper while it waits.
 */
public final class Robo {

    private Robo() {
    }

    /** Clicks a view, or its nearest clickable parent, once the app's click debounce (Utils.isFastDoubleClick) lets a click through. */
    public static void tap(View v) {
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        } while (com.global.mami.utils.Utils.isFastDoubleClick());
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        shown(v).performClick();
    }

    /** The view itself; fails unless a user can see it (tests click only what shows). */
    public static View shown(View v) {
        if (!v.isShown()) throw new AssertionError("not shown: " + v);
        return v;
    }

    /** Idles the main looper (with short real sleeps) until the condition holds; fails after timeoutMs. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out after " + timeoutMs + " ms");
            sleep();
        }
    }

    public static void idleUntil(BooleanSupplier condition) {
        idleUntil(condition, 10_000);
    }

    /** Idles the main looper for ms of real time (answers that may or may not come). */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started (startActivity records it under Robolectric), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and answers its Intent. */
    public static Intent awaitStarted(long timeoutMs) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = nextStarted()) != null, timeoutMs);
        return started[0];
    }

    /** Creates, starts, resumes and shows the activity an Intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<Activity> c = (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
            launched.put(c.get(), c);
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity class " + intent.getComponent(), e);
        }
    }

    private static final java.util.Map<Activity, ActivityController<Activity>> launched = new java.util.WeakHashMap<>();

    /** Recreates a launched activity from its saved state, as the system does after a configuration change. */
    public static Activity recreate(Activity a) {
        return launched.get(a).recreate().get();
    }

    /** The dialog shown last, while it shows; else null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The texts of the visible TextViews (buttons too) under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Clicks the first visible view whose text is exactly this text; fails when there is none. */
    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no visible \"" + text + "\" in " + texts(root));
        v.performClick();
    }

    /** The first visible TextView showing exactly this text, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }
}
