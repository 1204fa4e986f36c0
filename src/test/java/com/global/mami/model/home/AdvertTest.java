/*
 * Builds an AdvertModel from the test server's seeded android advert, wrapped as a reply with code
 * 1. Every image gets the same is_open_single flag, and the model is handed to AdvertActivity in
 * its intent. Each test then advances the main looper's clock to see whether the activity
 * finishes.
 */
package com.global.mami.model.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garrinex.app.testing.TestServer;
import com.global.mami.model.home.activity.AdvertActivity;
import com.global.mami.model.home.model.AdvertModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The splash advert over the main screen closes itself when its countdown ends; one switched off closes at once. */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    private static Activity launch(int isOpenSingle) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 1);
        body.add("data", TestServer.store().obj("advert").getAsJsonObject("android"));
        // Gson reads the wrapper just as it reads a server reply, so data maps onto
        // AdvertModel.Data.
        AdvertModel model = new Gson().fromJson(body, AdvertModel.class);
        // Each image is given the flag, with 1 to show the advert and 0 to switch it off.
        for (AdvertModel.Data.AdsImage image : model.data.ads_image) image.is_open_single = isOpenSingle;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertActivity.class).putExtra("AdvertModel", model);
        // setup() takes the activity through create, start and resume, so any close decision is
        // made before the clock moves.
        return Robolectric.buildActivity(AdvertActivity.class, intent).setup().get();
    }

    @Test
    public void theCountdownClosesTheAdvert() {
        Activity a = launch(1);
        // After 1 s the countdown is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // djs = 3 in the seed data
        assertTrue(a.isFinishing());
    }

    @Test
    public void anAdvertSwitchedOffClosesAtOnce() {
        // With the flag at 0, the activity is already finishing once setup returns, before any
        // clock time passes.
        assertTrue(launch(0).isFinishing());
    }
}
