/*
 * Drives the keyboard service under Robolectric against a real EditText. Setup binds the field's
 * input connection to the service and builds both views. The tests press keys by their labels and
 * touch the suggestion strip, then read what reached the field.
 */
package com.tellanex.urduarabic.arabickey.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.tellanex.urduarabic.arabickey.ui.SuggestionStripView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardServiceUrduTest {
    private KeyboardServiceUrdu service;
    private KeyboardView keyboardView;
    private SuggestionStripView strip;
    private EditText field;

    @Before
    public void bindField() {
        service = Robolectric.buildService(KeyboardServiceUrdu.class).create().get();
        field = new EditText(RuntimeEnvironment.getApplication());
        ((InputMethod) service.onCreateInputMethodInterface()).bindInput(
                new InputBinding(field.onCreateInputConnection(new EditorInfo()), null, 0, 0));
        keyboardView = (KeyboardView) service.onCreateInputView();
        strip = (SuggestionStripView) service.onCreateCandidatesView();
    }

    private void type(String labels) {
        // Labels are separated by spaces; a label sends the first code of each key that carries
        // it, and a label matching no key sends nothing.
        for (String label : labels.split(" ")) {
            for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
                if (label.equals(key.label)) service.onKey(key.codes[0], key.codes);
            }
        }
    }

    private void touch(int action, int x) {
        // Every touch is made at height 10, inside the strip, with only the action and x varying.
        strip.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void lettersComposeDeleteRemovesAndSpaceCommits() {
        type("ک ت ا ب");
        assertEquals("کتاب", field.getText().toString());
        type("⌫ ⌫");
        assertEquals("کت", field.getText().toString());
        // Trace: Space commits "کت" and a space, the first ⌫ finds the buffer empty and deletes
        // that space, the second deletes "ت", and ↵ adds a newline.
        type("Space ⌫ ⌫ ↵");
        assertEquals("ک\n", field.getText().toString());
    }

    @Test
    public void stripOffersListWordsTapCommitsDragPicksNothing() {
        type("پ ا");
        strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        strip.layout(0, 0, 480, strip.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, strip.getMeasuredHeight(), Bitmap.Config.ARGB_8888));
        // The typed word, then the list's words that begin with it, the last being "پانی".
        int last = strip.computeHorizontalScrollRange() - 1;
        // The last pixel of the scroll range falls on the final entry, so tapping there commits
        // that word with a trailing space.
        touch(MotionEvent.ACTION_DOWN, last);
        strip.draw(canvas);
        touch(MotionEvent.ACTION_UP, last);
        assertEquals("پانی ", field.getText().toString());

        // The new "پا" becomes composing text after the committed word, which is why the field
        // shows it below.
        type("پ ا");
        strip.layout(0, 0, 40, strip.getMeasuredHeight());
        // The strip is only 40 px wide and the finger drags 30 px leftward from x 35 to 5; the
        // gesture scrolls the strip instead of picking, so only the composing text reaches the
        // field.
        touch(MotionEvent.ACTION_DOWN, 35);
        strip.draw(canvas);
        touch(MotionEvent.ACTION_MOVE, 5);
        touch(MotionEvent.ACTION_UP, 5);
        assertEquals("پانی پا", field.getText().toString());
        assertTrue(strip.getScrollX() > 0);
    }
}
