/*
 * Home menu of the keyboard app: five panels share one click handler, which routes a tap to the
 * system input-method settings, this app's store listing, a share sheet, the input-method picker
 * or the theme screen. onCreate starts one zoom animation on all five panels and then registers
 * the activity itself as their listener. The picker is offered only after isKeyboardEnabled finds
 * this app's keyboard among the enabled input methods; otherwise a toast asks the user to enable
 * it first.
 */
package com.tellanex.urduarabic.arabickey.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tellanex.urduarabic.arabickey.R;

import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout SetKeyboard = findViewById(R.id.layout_EnableSetting);
        LinearLayout PlayStore = findViewById(R.id.rateus);
        LinearLayout ChooseInput = findViewById(R.id.layout_ChooseInput);
        LinearLayout ChooseTheme = findViewById(R.id.layout_ChooseTheme);
        LinearLayout share = findViewById(R.id.shareus);
        // A single Animation instance is started on all five panels, so they animate together.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_out_animation);
        SetKeyboard.startAnimation(animation);
        PlayStore.startAnimation(animation);
        ChooseInput.startAnimation(animation);
        ChooseTheme.startAnimation(animation);
        share.startAnimation(animation);

        SetKeyboard.setOnClickListener(MainActivity.this);
        PlayStore.setOnClickListener(MainActivity.this);
        ChooseInput.setOnClickListener(MainActivity.this);
        ChooseTheme.setOnClickListener(MainActivity.this);
        share.setOnClickListener(MainActivity.this);
    }

    private void openPlayStore(){
        // Builds the listing link from the running package name, so the link follows whatever
        // package this build is installed as.
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Walks the enabled input methods and returns true if any id contains this app's package name.
     * The match is on a substring, and the loop does not stop at the first hit, so every id is
     * logged. An empty list returns false.
     */
    public boolean isKeyboardEnabled() {
        boolean found = false;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledInputMethodList = imm.getEnabledInputMethodList();
        for (int i = 0, l = enabledInputMethodList.size(); i < l; i++) {
            final InputMethodInfo inputMethodInfo = enabledInputMethodList.get(i);
            Log.d("INPUT ID",inputMethodInfo.getId());
            if (inputMethodInfo.getId().contains(getPackageName())) {
                found = true;
            }
        }
        return found;
    }

    public void shareApp(){
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "Arabic Keyboard");
        String shareText = "\nCheck out this amazing keyboard\n\n";
        // The link uses a fixed package id, not getPackageName() as openPlayStore does.
        shareText = shareText + "https://play.google.com/store/apps/details?id="+ "com.tellanex.urduarabic.arabickey" +"\n\n";
        i.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(i, "choose one"));

    }

    @Override
    public void onClick(View v) {
        // Views whose id matches no case fall through the switch and nothing happens.
        switch (v.getId()){

            case R.id.layout_EnableSetting:

                startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS),0);

                break;

            case R.id.rateus:
                openPlayStore();
                break;
            case R.id.shareus:
                shareApp();
                break;

            case R.id.layout_ChooseInput:

                // The picker lists only enabled keyboards, so it is shown only once this app's
                // keyboard is among them.
                if (isKeyboardEnabled()){
                    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.showInputMethodPicker();

                }else {
                    Toast.makeText(this, "Please enable keyboard first.", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.layout_ChooseTheme:

                startActivity(new Intent(MainActivity.this, Setting_Activity.class));
                break;
        }

    }

}
