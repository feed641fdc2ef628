/*
 * Confirms a pattern by having the user draw it, then records the outcome in the
 * pre_CircleLockscreen preferences. findView reads three boolean extras from the launching intent
 * to decide which pattern to expect: with none set, it expects the pattern passed as pass_code;
 * otherwise it expects the one stored under pass_save. The listener keeps the last completed
 * pattern as a string, and onClick compares it with the expected one. On a match, what gets saved
 * depends on the flags, followed by a saved toast and finish; on a mismatch, the error text
 * appears, the device vibrates and the drawing is cleared.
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

public class CheckPasscodeActivity extends Activity implements View.OnClickListener {
    private SharedPreferences sharedPreferences;
    private String mPassIntent = "";
    private String mPassConfirm = "";
    /**
     * Mode flags taken from the launching intent. onClick checks isDisablePass before
     * isDisableLock, so if both are set only enable_pass is cleared.
     */
    private boolean isDisablePass, isEnableLock;
    private Intent intent;
    private Method method;
    private PatternLockView mPatternLockView;
    private SFUIRegularTextView tvWrong;
    private String passPatternDraw = "";
    private boolean isDisableLock;
    private AdView mAdView;
    private AdsUtils adsUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_passcode_activity);
        findView();
    }

    private void findView() {
        sharedPreferences = getSharedPreferences("pre_CircleLockscreen", Context.MODE_PRIVATE);
        method = new Method(this);
        mPatternLockView = findViewById(R.id.pattern_lock_view);
        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
        findViewById(R.id.tvCheckPass).setOnClickListener(this);
        tvWrong = findViewById(R.id.tvWrong);
        findViewById(R.id.imgBack).setOnClickListener(this);

        intent = getIntent();
        isEnableLock = intent.getBooleanExtra("enable_lock", false);
        isDisablePass = intent.getBooleanExtra("isDisablePass", false);
        isDisableLock = intent.getBooleanExtra("isDisableLock", false);
        // No flag set means a new pattern is being confirmed, so the caller is expected to pass it
        // as pass_code. Any flag set means the stored pattern must be drawn again.
        if (isEnableLock == false && isDisablePass == false && isDisableLock == false) {
            mPassIntent = intent.getStringExtra("pass_code");
        } else {
            mPassIntent = sharedPreferences.getString("pass_save", "");
        }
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
            // This keeps the last completed pattern. onCleared leaves it unchanged, so after a
            // wrong attempt is cleared, tapping check again compares the same string until a new
            // pattern is drawn.
            passPatternDraw = PatternLockUtils.patternToString(mPatternLockView, pattern);
        }

        @Override
        public void onCleared() {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCheckPass:
                if (passPatternDraw.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Draw your pass", Toast.LENGTH_SHORT).show();
                } else {
                    if (mPassIntent.equalsIgnoreCase(passPatternDraw)) {
                        // Disabling the pass clears only enable_pass; disabling the lock clears
                        // both enable_pass and enable_lock. With only enable_lock set, or no flag,
                        // the else branch stores mPassIntent under pass_save and sets enable_pass
                        // to true. For enable_lock, that writes back the value just read from
                        // pass_save.
                        if (isDisablePass) {
                            method.SaveBoolean(false, "enable_pass", sharedPreferences);
                        } else if (isDisableLock) {
                            method.SaveBoolean(false, "enable_pass", sharedPreferences);
                            method.SaveBoolean(false, "enable_lock", sharedPreferences);
                        } else {
                            method.SaveString(mPassIntent, "pass_save", sharedPreferences);
                            method.SaveBoolean(true, "enable_pass", sharedPreferences);
                        }
                        Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        tvWrong.setVisibility(View.VISIBLE);
                        method.runVibrateShort(this);
                        mPatternLockView.clearPattern();
                    }
                }
                break;
            case R.id.imgBack:
                onBackPressed();
                finish();
                break;
        }
    }
}
