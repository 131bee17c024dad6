/*
 * Tests the theme picker. Setup gives its grid a fixed 480 by 800 px size and idles the main
 * looper so every item is laid out. The tests then check the item geometry and that tapping a
 * theme stores it, broadcasts once and changes the keyboard's background.
 */
package com.tellanex.urduarabic.arabickey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tellanex.urduarabic.arabickey.R;
import com.tellanex.urduarabic.arabickey.keyboard.KeyboardServiceUrdu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lib.keyboard.theme.core.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    private Setting_Activity activity;
    private RecyclerView grid;

    @Before
    public void layOutPicker() {
        activity = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        grid = activity.findViewById(R.id.selectthemerecy);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridShowsNinePreviewsInTwoColumnsSpacedByFourDp() {
        // All nine items fit within 800 px, so each one is a laid-out child.
        assertEquals(9, grid.getChildCount());
        View left = grid.getChildAt(0), right = grid.getChildAt(1), below = grid.getChildAt(2);
        assertEquals(left.getTop(), right.getTop());
        assertEquals(left.getLeft(), below.getLeft());
        assertTrue(below.getTop() > left.getBottom());
        // 4 px at the test's density: 4 at the outer edges and top, 2 on each side of the gap.
        assertEquals(4, left.getLeft());
        assertEquals(4, left.getTop());
        // Each 240 px cell loses 4 at its outer edge and 2 at the gap, so the left item spans 4 to
        // 240 - 2 = 238 and the right one spans 240 + 2 = 242 to 480 - 4 = 476.
        assertEquals(238, left.getRight());
        assertEquals(242, right.getLeft());
        assertEquals(476, right.getRight());
    }

    @Test
    public void pickStoresWallpaperBroadcastsItAndTheKeyboardTakesIt() {
        final List<String> received = new ArrayList<String>();
        // Counts broadcasts on the action the keyboard listens for.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("background_broadcast"));
        KeyboardServiceUrdu keyboard = Robolectric.buildService(KeyboardServiceUrdu.class).create().get();
        KeyboardView keyboardView = (KeyboardView) keyboard.onCreateInputView();
        // Nothing is stored yet, so the keyboard falls back to background0.
        assertEquals(R.drawable.background0, shadowOf(keyboardView.getBackground()).getCreatedFromResId());

        grid.getChildAt(3).performClick();
        // Local broadcasts are delivered through the main looper, so the receivers run only once
        // it idles.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the fourth item stores "background3" under the key the keyboard reads.
        assertEquals("background3", AppPreferences.getInstance(activity).getString("wallpaper", null));
        assertEquals(1, received.size());
        // The service's own receiver reloaded the stored name into the keyboard view that already
        // existed.
        assertEquals(R.drawable.background3, shadowOf(keyboardView.getBackground()).getCreatedFromResId());
    }
}
