/*
 * Lets the user set an unlock pattern in two passes on a PatternLockView. The first drawing is
 * held, the UI switches to a verify prompt, and a second matching drawing is saved. The listener
 * only records each completed pattern as a string in pathPatternDraw. Every decision happens when
 * Continue is tapped in onClick, which reads and resets that string. A match writes the pattern
 * under "pass_save" and sets "enable_pass" in the "pre_CircleLockscreen" preferences through
 * Method, then closes the activity.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.activitys;

import android.app.Activity;
import android.content.Context;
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
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview.SFUIBoldTextView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview.SFUIRegularTextView;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils.AdsUtils;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.utils.Method;

import java.util.List;

public class SetKeypadForS8 extends Activity implements View.OnClickListener {

    /**
     * Holds the pattern string captured during the entry step. The verify step compares against
     * it, and it is the value finally saved.
     */
    private String passInput;

    private Method method;
    private SharedPreferences sharedPreferences;
    private PatternLockView mPatternLockView;
    private AdsUtils adsUtils;

    /**
     * Holds the string form of the latest completed drawing. The empty string marks "nothing
     * drawn"; Continue checks for it, and it is restored after the step change and after Draw
     * again.
     */
    private String pathPatternDraw = "";
    /**
     * This is false while the first pattern is being entered and true once it is held, so the next
     * Continue verifies instead. Nothing in this activity sets it back to false.
     */
    private boolean isCheckPass;
    private SFUIBoldTextView tvSetPass;
    private SFUIRegularTextView tvWrong;
    private SFUIRegularTextView tvDrawAgain;
    private SFUIRegularTextView tvContinues;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_keypad_s8);
        findView();
    }

    private void findView() {
        method = new Method(this);
        sharedPreferences = getSharedPreferences("pre_CircleLockscreen", Context.MODE_PRIVATE);

        tvSetPass = findViewById(R.id.tvSetPass);
        tvWrong = findViewById(R.id.tvWrong);
        tvDrawAgain = findViewById(R.id.tvDrawAgain);
        tvContinues = findViewById(R.id.tvContinues);

        findViewById(R.id.imgBack).setOnClickListener(this);

        AdView mAdView = findViewById(R.id.adView);
        adsUtils = new AdsUtils(this);
        adsUtils.buildBannerAds(mAdView);

        tvContinues.setOnClickListener(this);
        tvDrawAgain.setOnClickListener(this);

        mPatternLockView = findViewById(R.id.pattern_lock_view);
        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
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
            // Only completed patterns are stored, and onProgress ignores partial drawings.
            // Continue therefore sees nothing until the user lifts their finger.
            pathPatternDraw = PatternLockUtils.patternToString(mPatternLockView, pattern);
        }

        @Override
        public void onCleared() {
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgBack) {
            onBackPressed();
            finish();
        } else if (view.getId() == R.id.tvDrawAgain) {
            pathPatternDraw = "";
            mPatternLockView.clearPattern();
        } else if (view.getId() == R.id.tvContinues) {
            if (pathPatternDraw.equalsIgnoreCase("")) {
                Toast.makeText(SetKeypadForS8.this, "Draw your pass", Toast.LENGTH_SHORT).show();
            } else {
                // On the first step, the drawing is kept, the board is cleared, and the title and
                // button are relabelled so that the same button now performs verification.
                if (isCheckPass == false) {
                    passInput = pathPatternDraw;
                    isCheckPass = true;
                    pathPatternDraw = "";
                    tvSetPass.setText(R.string.verify_pass_s8);
                    tvContinues.setText(R.string.verify);
                    mPatternLockView.clearPattern();
                    Toast.makeText(SetKeypadForS8.this, R.string.verify_pass_s8, Toast.LENGTH_SHORT).show();
                } else {
                    // The two drawings are compared as text from patternToString, so the same dot
                    // sequence drawn twice gives equal strings.
                    if (passInput.equalsIgnoreCase(pathPatternDraw)) {
                        tvWrong.setVisibility(View.GONE);
                        /**set this kind lockscreen*/
                        method.SaveString(passInput, "pass_save", sharedPreferences);
                        method.SaveBoolean(true, "enable_pass", sharedPreferences);
                        Toast.makeText(SetKeypadForS8.this, R.string.saved, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // On a mismatch, passInput and verify mode are kept. The user redraws only
                        // the confirming pattern and does not start over.
                        tvWrong.setVisibility(View.VISIBLE);
                        method.runVibrateShort(this);
                        mPatternLockView.clearPattern();
                        Toast.makeText(SetKeypadForS8.this, R.string.draw_try, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

}
