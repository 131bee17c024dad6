/*
 * Runs as an input method whose key presses go through onKey into a composing buffer shown in the
 * editor. Each change to that buffer rebuilds the suggestion list from the word list read once in
 * onCreate. The keyboard and strip views exist only after their create callbacks, so the
 * background and suggestion code skip their work until then. onStartInputView empties the buffer
 * for each new field. The receiver registered in onCreate and removed in onDestroy reapplies the
 * stored background on every broadcast.
 */
package com.tellanex.urduarabic.arabickey.keyboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.tellanex.urduarabic.arabickey.R;
import com.tellanex.urduarabic.arabickey.ui.SuggestionStripView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import lib.keyboard.theme.core.AppPreferences;

/**
 * The Urdu/Arabic keyboard. Letters build the word being typed as composing text, the suggestion
 * strip offers the bundled word list's words that begin with it, and the background is the theme
 * stored as "wallpaper", changed when the theme picker's local broadcast arrives.
 */
public class KeyboardServiceUrdu extends InputMethodService implements KeyboardView.OnKeyboardActionListener {
    /**
     * The word still being typed; it is shown as composing text and emptied on every commit, pick
     * or new field.
     */
    private final StringBuilder composing = new StringBuilder();
    /**
     * Holds the trimmed, non-blank lines of the word list in file order, which is also the order
     * in which matches appear.
     */
    private final List<String> words = new ArrayList<String>();
    /**
     * Index 0 is the typed word and the rest are matches, so pickSuggestion's index lines up with
     * the strip; each update builds a new list rather than changing the one already handed to the
     * strip.
     */
    private List<String> suggestions = new ArrayList<String>();
    private KeyboardView keyboardView;
    private SuggestionStripView suggestionStrip;
    private final BroadcastReceiver backgroundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            applyBackground();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // A failed read aborts service creation with an unchecked exception, and the receiver
        // below is then never registered.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getResources().openRawResource(R.raw.urdu_words), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) words.add(line.trim());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the word list", e);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(backgroundReceiver, new IntentFilter("background_broadcast"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(backgroundReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        keyboardView = new KeyboardView(this, null);
        keyboardView.setKeyboard(new Keyboard(this, R.xml.urdu));
        keyboardView.setOnKeyboardActionListener(this);
        // Applied here too, since a broadcast that arrived before this view existed changed
        // nothing.
        applyBackground();
        return keyboardView;
    }

    @Override
    public View onCreateCandidatesView() {
        suggestionStrip = new SuggestionStripView(this);
        // Gives the strip this service so that a tap on a suggestion can reach pickSuggestion.
        suggestionStrip.setService(this);
        return suggestionStrip;
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        // A half-typed word from the previous field must not carry into this one.
        composing.setLength(0);
        updateSuggestions();
        setCandidatesViewShown(true);
    }

    private void applyBackground() {
        if (keyboardView != null) {
            String wallpaper = AppPreferences.getInstance(this).getString("wallpaper", "background0");
            // The stored name is resolved to a drawable id in this package; a name with no such
            // drawable gives 0, which clears the background.
            keyboardView.setBackgroundResource(getResources().getIdentifier(wallpaper, "drawable", getPackageName()));
        }
    }

    /**
     * Shows the typed word, then the list's words that begin with it, as many as the strip holds.
     */
    private void updateSuggestions() {
        if (suggestionStrip == null) return;
        suggestions = new ArrayList<String>();
        if (composing.length() == 0) {
            suggestionStrip.clear();
            return;
        }
        String typed = composing.toString();
        // Example: typing "پا" gives "پا" first, then the list's words starting with "پا" in file
        // order, until the list holds MAX_SUGGESTIONS entries, the typed word counting as one of
        // them.
        suggestions.add(typed);
        boolean typedWordValid = false;
        for (String word : words) {
            // An exact match only marks the typed word as valid, so it never shows twice; the loop
            // keeps running after the list is full so that this match is still found.
            if (word.equals(typed)) {
                typedWordValid = true;
            } else if (suggestions.size() < SuggestionStripView.MAX_SUGGESTIONS && word.startsWith(typed)) {
                suggestions.add(word);
            }
        }
        suggestionStrip.setSuggestions(suggestions, typedWordValid, typedWordValid);
    }

    private void commitTyped(InputConnection ic) {
        if (composing.length() > 0) {
            // Passing the buffer replaces the composing text with committed text, with the cursor
            // landing after it.
            ic.commitText(composing, 1);
            composing.setLength(0);
        }
    }

    /**
     * Commits the suggestion at index and a space, and clears the word and the strip.
     */
    public void pickSuggestion(int index) {
        InputConnection ic = getCurrentInputConnection();
        // With no connection or an index past the list, nothing is committed, yet the word and the
        // strip are still cleared below.
        if (ic != null && index < suggestions.size()) {
            ic.commitText(suggestions.get(index) + " ", 1);
        }
        composing.setLength(0);
        updateSuggestions();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        // Without a connection the key is dropped and the buffer stays as it was.
        if (ic == null) return;
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (composing.length() > 0) {
                // Shortening the buffer and setting it again as composing text removes the last
                // typed character; once the buffer is empty, delete falls to the text before the
                // cursor.
                composing.setLength(composing.length() - 1);
                ic.setComposingText(composing, 1);
            } else {
                ic.deleteSurroundingText(1, 0);
            }
        } else if (primaryCode == ' ' || primaryCode == '\n') {
            // The word is committed before the space or newline so the two reach the field in that
            // order.
            commitTyped(ic);
            ic.commitText(String.valueOf((char) primaryCode), 1);
        } else {
            // Any other code is taken as one character of the word.
            composing.append((char) primaryCode);
            ic.setComposingText(composing, 1);
        }
        // Runs after every key, including deletes and commits, so the strip always matches the
        // buffer.
        updateSuggestions();
    }

    /**
     * Only onKey produces input; text keys, press and release events and swipes do nothing.
     */
    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
