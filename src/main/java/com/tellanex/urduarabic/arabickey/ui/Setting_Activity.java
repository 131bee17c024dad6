/*
 * Theme picker that shows nine preview images in a two-column grid and applies the one the user
 * taps. A tap stores "backgroundN" under the "wallpaper" preference and then sends a local
 * "background_broadcast" so that receivers in the app can pick up the change. onCreate must fetch
 * the preferences before setupThemeList, because the click handler writes through that field.
 */
package com.tellanex.urduarabic.arabickey.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tellanex.urduarabic.arabickey.R;

import lib.keyboard.theme.core.AppPreferences;
import lib.keyboard.theme.core.view.DisplayUtils;
import lib.keyboard.theme.core.view.GridSpacingItemDecoration;
import lib.keyboard.theme.core.view.ThemeAdapter;

public class Setting_Activity extends AppCompatActivity {

    private RecyclerView themeList;
    private ThemeAdapter themeAdapter;
    /**
     * Taken from the application context in onCreate; it is null until then.
     */
    AppPreferences preferences;
    /**
     * themeImages and themeNames are paired by index and both hold nine entries, so any change
     * must keep them in step. Entry i is the preview and label for one theme.
     */
    int[] themeImages = new int[]{R.drawable.image0,R.drawable.image1,R.drawable.image2,R.drawable.image3,R.drawable.image4,R.drawable.image5,R.drawable.image6,R.drawable.image7,R.drawable.image8};
    String[] themeNames = new String[]{"Default Theme","Joker theme 1","Tiger Theme 2","Pak Theme 3","Flower Theme 4","Bhalu Theme 5","Pubg Theme 6","Car Theme 7","Smiley Theme 8"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_);
        preferences = AppPreferences.getInstance(this.getApplicationContext());
        setupThemeList();
    }

    private void setupThemeList() {
        themeList = findViewById(R.id.selectthemerecy);
        themeList.setLayoutManager(new GridLayoutManager(this, 2));
        // The span of 2 here has to match the GridLayoutManager's span count, or the spacing would
        // be worked out for the wrong number of columns; the gap is 4 dp converted to pixels.
        themeList.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dpToPx(this, 4), true));
        themeList.setHasFixedSize(true);

        themeAdapter = new ThemeAdapter(this,themeImages,themeNames);

        themeList.setAdapter(themeAdapter);
        themeAdapter.setOnItemClickListener(new ThemeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int tag) {
                Intent intent;

                if (tag == 1){
                    preferences.putString("wallpaper", "background1");
                    intent = new Intent("background_broadcast");
                }
                else if (tag == 2){
                    preferences.putString("wallpaper", "background2");
                    intent = new Intent("background_broadcast");
                }else if (tag == 0){
                    preferences.putString("wallpaper", "background0");
                    intent = new Intent("background_broadcast");
                }
                else if (tag == 3){
                    preferences.putString("wallpaper", "background3");
                    intent = new Intent("background_broadcast");
                }
                else if (tag == 4){
                    preferences.putString("wallpaper", "background4");
                    intent = new Intent("background_broadcast");
                }
                else if (tag == 5){
                    preferences.putString("wallpaper", "background5");
                    intent = new Intent("background_broadcast");
                }
                else if (tag == 6){
                    preferences.putString("wallpaper", "background6");
                    intent = new Intent("background_broadcast");
                }
                else if (tag == 7){
                    preferences.putString("wallpaper", "background7");
                    intent = new Intent("background_broadcast");
                }
                else if (tag == 8){
                    preferences.putString("wallpaper", "background8");
                    intent = new Intent("background_broadcast");
                }else
                    return;

                // LocalBroadcastManager delivers only to receivers registered within this app's
                // process. The broadcast goes out after the value has been stored.
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
        });
    }
}
