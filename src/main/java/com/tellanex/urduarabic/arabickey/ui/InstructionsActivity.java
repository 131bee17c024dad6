/*
 * Shows an instructions screen that leads on to MainActivity, with an interstitial ad shown in
 * between when one is ready. onCreate starts loading the ad before it wires up the continue
 * button. A tap shows the ad if it has loaded, and closing the ad leads to MainActivity through
 * the listener. If the ad has not loaded, the tap goes to MainActivity straight away.
 */
package com.tellanex.urduarabic.arabickey.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tellanex.urduarabic.arabickey.R;

public class InstructionsActivity extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    private Button continueButton;

    private void loadAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Closing the ad takes the same exit as the not-loaded branch in onClick, so either way
        // this screen is finished and MainActivity is opened once.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
                startActivity(new Intent(InstructionsActivity.this, MainActivity.class));
            }
        });
        requestAdRequest();
    }

    private void requestAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Left empty so the back key does nothing here and the user has to go through the continue
     * button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);

        loadAd();

        continueButton = findViewById(R.id.continueBtn);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLoaded stays false while the request is pending or if it failed, so the user
                // is never made to wait for an ad.
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                } else {
                    finish();
                    startActivity(new Intent(InstructionsActivity.this, MainActivity.class));
                }
            }
        });
    }
}
