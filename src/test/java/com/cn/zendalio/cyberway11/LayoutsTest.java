/*
 * Inflates every layout of the app's own package into a throwaway FrameLayout under AppTheme. It
 * collects each failure with its layout name, so one run reports all broken layouts rather than
 * stopping at the first.
 */
package com.cn.zendalio.cyberway11;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.gzcf.YunZhuEmployee.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of the app inflates under the app's theme (a broken layout or a view class that
 * a layout names wrongly fails here).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws IllegalAccessException {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> broken = new ArrayList<>();
        int count = 0;
        for (Field layout : R.layout.class.getFields()) {
            // Keeps only layouts whose resource package is the app's own; any other layout listed
            // in R.layout is skipped.
            if (!activity.getResources().getResourcePackageName(layout.getInt(null)).equals(activity.getPackageName())) {
                continue;
            }
            try {
                // Inflating with a parent and attach true applies the layout params of the root,
                // as a screen would.
                inflater.inflate(layout.getInt(null), new FrameLayout(activity), true);
                count++;
            } catch (RuntimeException e) {
                broken.add(layout.getName() + ": " + e);
            }
        }
        assertTrue(broken.toString(), broken.isEmpty());
        // This floor keeps the test from passing when almost nothing was inflated.
        assertTrue(count > 250);
    }
}
