/*
 * Checks the app's screens under Robolectric by acting on their views and reading, through the
 * shadow activity, the intents they start. The splash test steps the main looper's clock up to the
 * edge of ten seconds. The continue test runs the screen before and after its posted work has run.
 * The keyboard test swaps the enabled input method list that the picker row checks.
 */
package com.tellanex.urduarabic.arabickey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.tellanex.urduarabic.arabickey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static Intent next(Activity activity) {
        // Returns null when the activity started nothing since the last call, and otherwise pops
        // the next intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashAnimatesThenOpensMainAfterTenSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
        assertNotNull(splash.findViewById(R.id.textView).getAnimation());
        assertNotNull(splash.findViewById(R.id.image).getAnimation());
        assertNotNull(splash.findViewById(R.id.image1).getAnimation());
        // At 9999 ms nothing has started; the one extra millisecond below crosses ten seconds, and
        // then the main screen opens while the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9999));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A splash taken through pause, stop and destroy before the delay ends must start nothing
        // once ten seconds pass.
        SplashScreen left = Robolectric.buildActivity(SplashScreen.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(next(left));
    }

    @Test
    public void continueOpensMainAtOnceBeforeTheAdLoadsAndAfterItClosesOnceLoaded() {
        // This screen is only created, never resumed, yet continue already opens the main screen.
        InstructionsActivity before = Robolectric.buildActivity(InstructionsActivity.class).create().get();
        before.findViewById(R.id.continueBtn).performClick();
        assertEquals(MainActivity.class.getName(), next(before).getComponent().getClassName());

        InstructionsActivity after = Robolectric.buildActivity(InstructionsActivity.class).setup().get();
        // A back press alone does not finish this screen.
        after.onBackPressed();
        assertFalse(after.isFinishing());
        // Idling the main looper runs the work posted during setup; after that, continue opens the
        // main screen and finishes this one.
        shadowOf(Looper.getMainLooper()).idle();
        after.findViewById(R.id.continueBtn).performClick();
        assertEquals(MainActivity.class.getName(), next(after).getComponent().getClassName());
        assertTrue(after.isFinishing());
    }

    @Test
    public void homeRowsSendTheirIntents() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_EnableSetting).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next(main).getAction());
        main.findViewById(R.id.rateus).performClick();
        // The rate row's intent carries a store page address that ends in this package's name.
        assertEquals("http://play.google.com/store/apps/details?id=" + main.getPackageName(), next(main).getDataString());
        main.findViewById(R.id.shareus).performClick();
        // Share goes through a chooser, and the shared text inside it names the app's details id.
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.tellanex.urduarabic.arabickey"));
        main.findViewById(R.id.layout_ChooseTheme).performClick();
        assertEquals(Setting_Activity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void chooseKeyboardNeedsThisKeyboardEnabled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InputMethodManager imm = (InputMethodManager) main.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Only another package's keyboard is enabled, so the choose row shows a toast instead of
        // going on.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo("com.other.keyboard", "com.other.keyboard.Ime", "Other", null)));
        main.findViewById(R.id.layout_ChooseInput).performClick();
        assertEquals("Please enable keyboard first.", ShadowToast.getTextOfLatestToast());

        // Clearing toasts first lets the last assertion see that the second click shows none.
        ShadowToast.reset();
        // With this app's keyboard service in the enabled list, the row shows no toast.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(main.getPackageName(),
                "com.tellanex.urduarabic.arabickey.keyboard.KeyboardServiceUrdu", "Arabic Keyboard", null)));
        main.findViewById(R.id.layout_ChooseInput).performClick();
        assertNull(ShadowToast.getLatestToast());
    }
}
