/*
 * Compound view that inflates the a_number layout into itself, then shows the text and number
 * attributes from XML in upper case on a white background. The two child text views are looked up
 * once during building and kept in fields. getNumber reads back whatever number text is currently
 * displayed.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zalvabex.fors8.fors8edge.forgalaxys8.free.R;

public class ANumber extends FrameLayout {
    private SFUIBoldTextView tv_number;
    private SFUIRegularTextView tv_text;

    public ANumber(@NonNull Context context) {
        // This constructor does not call buildANumber, so no layout is inflated and both text
        // fields stay null.
        super(context);
    }

    public ANumber(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        buildANumber(context, attrs, 0);
    }

    public ANumber(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildANumber(context, attrs, defStyleAttr);
    }

    private void buildANumber(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater service is unavailable, nothing is inflated and the children stay unset.
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.a_number, this);
            tv_number = findViewById(R.id.tv_number);
            tv_text = findViewById(R.id.tv_text);

            // Merges attributes written in XML with defaults from defStyleAttr; both values are
            // read before recycle, since the TypedArray goes back to a shared pool.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomANumber, defStyleAttr, 0);
            String strText = typedArray.getString(R.styleable.CustomANumber_text);
            String strNum = typedArray.getString(R.styleable.CustomANumber_number);
            typedArray.recycle();

            tv_text.setText(strText.toUpperCase());
            tv_number.setText(strNum.toUpperCase());
            setBackgroundColor(Color.WHITE);
        }
    }

    public String getNumber() {
        // Returns the displayed, upper-cased value, so a number attribute of "abc" reads back as
        // "ABC".
        return tv_number.getText().toString();
    }
}
