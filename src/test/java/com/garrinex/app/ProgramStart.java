package com.garrinex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garrinex.app.testing.Robo;
import com.garrinex.app.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start command (mvn -q test -Dtest=ProgramStart): the stand-in server, then the app from its launcher
 * activity on a first run, as a user goes: each screen it starts is opened in turn and printed with its visible
 * texts; a dialog is printed and agreed to. The start must reach the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    private static final String MAIN = "com.global.mami.model.home.activity.MainActivity";
    private static final String[] AGREE = {"同意", "同意并继续", "我同意"};

    @Test
    public void startReachesTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("stand-in API server: " + TestServer.url());
        Deque<Intent> todo = new ArrayDeque<>();
        todo.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        List<String> reached = new ArrayList<>();
        while (!todo.isEmpty() && reached.size() < 8) {
            Activity screen = Robo.launch(todo.poll()).get();
            reached.add(screen.getClass().getName());
            System.out.println("== " + screen.getClass().getName());
            run(screen, todo);
        }
        assertTrue("screens reached: " + reached, reached.contains(MAIN));
    }

    /** Lets a screen work for a while (its answers arrive), then runs its delayed work; queues what it starts. */
    private static void run(Activity screen, Deque<Intent> todo) {
        Set<Dialog> seen = new HashSet<>();
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end && !screen.isFinishing()) {
            Robo.idleFor(50);
            Dialog dialog = Robo.dialog();
            if (dialog != null && seen.add(dialog)) {
                View root = dialog.getWindow().getDecorView();
                System.out.println("   [dialog] " + String.join(" | ", Robo.texts(root)));
                for (String agree : AGREE) {
                    if (Robo.find(root, agree) != null) {
                        System.out.println("   [tap] " + agree);
                        Robo.click(root, agree);
                        end = System.currentTimeMillis() + 3000;
                        break;
                    }
                }
            }
            queueStarted(todo);
        }
        System.out.println("   " + String.join(" | ", Robo.texts(screen)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // countdowns and delayed posts
        queueStarted(todo);
    }

    private static void queueStarted(Deque<Intent> todo) {
        for (Intent i = Robo.nextStarted(); i != null; i = Robo.nextStarted()) {
            System.out.println("   -> starts " + i.getComponent().getClassName());
            todo.add(i);
        }
    }
}
