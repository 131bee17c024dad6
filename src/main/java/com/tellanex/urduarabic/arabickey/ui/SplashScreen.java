/*
 * Starts the title and image animations, then uses a Handler to post a Runnable that finishes the
 * splash and opens MainActivity 10000 ms later. onDestroy removes that Runnable, so once the
 * splash is gone the delayed switch cannot fire.
 */
package com.tellanex.urduarabic.arabickey.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellanex.urduarabic.arabickey.R;

/**
 * Splash screen that plays its animations and is replaced by MainActivity after 10 seconds,
 * unless it is left first.
 */
public class SplashScreen extends AppCompatActivity {
    private TextView titleText;
    /**
     * Kept as fields so onDestroy can cancel the exact Runnable that onCreate posted.
     */
    Handler handler;
    Runnable hideRunnable;

    public void startImageAnimations(){
        ImageView image1 = findViewById(R.id.image1);
        ImageView image = findViewById(R.id.image);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoomin);
        Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_out_animation);
        AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounce);
        image.startAnimation(animation1);
        image1.startAnimation(animation);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        titleText = findViewById(R.id.textView);

        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_out_animation);
        // setAnimation attaches the animation so that it starts when the view is next drawn,
        // rather than starting it at once.
        titleText.setAnimation(animation);
        startImageAnimations();
        // A Handler created here is bound to the UI thread's looper, so the Runnable runs on the
        // UI thread.
        handler = new Handler();
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                // Finishing first keeps the splash out of the back stack, so back from
                // MainActivity does not return here.
                finish();
                startActivity(new Intent(SplashScreen.this,MainActivity.class));
            }
        };
        handler.postDelayed(hideRunnable,10000);
    }

    @Override
    protected void onDestroy() {
        // Without this, leaving the splash early would still open MainActivity when the 10 seconds
        // run out.
        handler.removeCallbacks(hideRunnable);
        super.onDestroy();
    }

}
