/*
 * Compound view that inflates the custom_shape_circle layout into itself, fills one text view with
 * a label and another with a number, both upper-cased, and gives the number a circular background
 * drawable. It reads the same CustomANumber attributes that ANumber uses, so the same XML
 * attributes configure both views.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zalvabex.fors8.fors8edge.forgalaxys8.free.R;

public class ShapeCircelCustom extends FrameLayout {
    private SFUIBoldTextView tv_custom_shape_number;
    private SFUIRegularTextView tv_custom_shape_text;
    public ShapeCircelCustom(Context context) {
        // Unlike the other constructors, this one skips init, leaving both text views unset.
        super(context);
    }

    public ShapeCircelCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ShapeCircelCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle){
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(layoutInflater != null){
            layoutInflater.inflate(R.layout.custom_shape_circle, this);

            tv_custom_shape_number = findViewById(R.id.tv_custom_shape_number);
            tv_custom_shape_text = findViewById(R.id.tv_custom_shape_text);

            // Reads the CustomANumber styleable, not a dedicated one, so text and number are set
            // with those attribute names.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomANumber, defStyle, 0);
            String strText = typedArray.getString(R.styleable.CustomANumber_text);
            String strNum = typedArray.getString(R.styleable.CustomANumber_number);
            typedArray.recycle();

            // A missing attribute gives null, which is passed through and leaves the TextView
            // empty instead of upper-casing a null string.
            tv_custom_shape_text.setText(strText != null ? strText.toUpperCase() : null);
            tv_custom_shape_number.setText(strNum != null ? strNum.toUpperCase() : null);

            tv_custom_shape_number.setBackgroundResource(R.drawable.bg_shape_circle);

        }
    }
}
