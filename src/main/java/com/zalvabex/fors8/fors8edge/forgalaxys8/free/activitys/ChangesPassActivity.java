/*
 * Checks the user's saved pattern before letting them set a new one. findView reads the stored
 * pattern from the pre_CircleLockscreen preferences, wires the pattern view listener and the two
 * buttons, and loads a banner ad. The listener turns each completed pattern into a string, and
 * onClick compares that string with the stored one when the check button is tapped. A match opens
 * SetKeypadForS8 and closes this screen; a mismatch shows the error text, vibrates and clears the
 * drawing.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.google.android.gms.ads.AdView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.R;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview.SFUIRegularTextView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils.AdsUtils;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils.Method;

import java.util.List;

public class ChangesPassActivity extends Activity implements View.OnClickListener {
    /**
     * Stored pattern string, read once in findView. It stays empty if nothing was saved under
     * pass_save, and then no drawn pattern can match it, because an empty drawing is caught first.
     */
    private String mPassIntent = "";
    private PatternLockView mPatternLockView;
    private SFUIRegularTextView tvWrong;
    /**
     * Last completed pattern as a string, empty until the first pattern is finished. onCleared
     * does nothing, so clearing the view leaves the previous value here.
     */
    private String passPatternDraw = "";
    private Method otherMethods;
    private SharedPreferences sharedPreferences;
    private AdView mAdView;
    private AdsUtils adsUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pass_activity);
        findView();
    }

    private void findView() {
        sharedPreferences = getSharedPreferences("pre_CircleLockscreen", Context.MODE_PRIVATE);
        otherMethods = new Method(this);
        mPassIntent = sharedPreferences.getString("pass_save", "");
        mPatternLockView = findViewById(R.id.pattern_lock_view);
        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
        tvWrong = findViewById(R.id.tvWrong);
        findViewById(R.id.tvCheckPass).setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
        mAdView = findViewById(R.id.adView);
        adsUtils = new AdsUtils(this);
        adsUtils.buildBannerAds(mAdView);
    }

    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {

        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {

        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // Only completed patterns are recorded and partial progress is ignored. Tapping check
            // mid-draw therefore compares the last finished pattern, or shows the prompt if none
            // was finished.
            passPatternDraw = PatternLockUtils.patternToString(mPatternLockView, pattern);
        }

        @Override
        public void onCleared() {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                finish();
                break;
            case R.id.tvCheckPass:
                // Empty means no pattern has been completed since the screen opened.
                if (passPatternDraw.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Draw your pass", Toast.LENGTH_SHORT).show();
                } else {
                    if (mPassIntent.equalsIgnoreCase(passPatternDraw)) {
                        Intent i = new Intent(this, SetKeypadForS8.class);
                        startActivity(i);
                        finish();
                    } else {
                        tvWrong.setVisibility(View.VISIBLE);
                        otherMethods.runVibrateShort(this);
                        mPatternLockView.clearPattern();
                    }
                }
                break;
        }
    }
}
