package com.global.mami.model.shopping;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.garrinex.app.testing.Robo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTaskProbeTest {
    @Test
    public void probe() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Object[] out = new Object[1];
        Thread t = new Thread(() -> {
            try {
                Map<String, String> r = new PayTask(a).payV2("app_id=stand-in&method=alipay.trade.app.pay&sign=x", true);
                out[0] = r;
            } catch (Throwable e) {
                out[0] = e;
            }
        });
        t.start();
        long end = System.currentTimeMillis() + 30000;
        while (t.isAlive() && System.currentTimeMillis() < end) Robo.idleFor(200);
        System.out.println("PAYTASK alive=" + t.isAlive() + " result=" + out[0]);
        if (out[0] instanceof Throwable) ((Throwable) out[0]).printStackTrace(System.out);
    }
}
