package com.cn.zendalio.cyberway11;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the backend stand-in serves stubs/server/data, the app is pointed at it, and the
 * manifest's LAUNCHER activity is launched; the screen it lands on is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        while (screen.isFinishing() && shadowOf(screen).peekNextStartedActivity() != null) {
            screen = TestSupport.next(screen);
        }
        TestSupport.settle();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : TestSupport.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
