/*
 * Robolectric tests that build the number views from XML attributes and draw ImageCircle onto a
 * recording canvas, checking the text shown, its case and its font.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free;

import static com.zalvabex.fors8.fors8edge.forgalaxys8.free.Support.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview.ANumber;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview.ImageCircle;
import com.zalvabex.fors8.fors8edge.forgalaxys8.free.customview.ShapeCircelCustom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadow.api.Shadow;

/**
 * Job 26: the controls for layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    /**
     * One attribute set for both number views, in mixed and lower case so the tests can see it
     * come out upper-cased.
     */
    private static AttributeSet numberAndText() {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.number, "12a").addAttribute(R.attr.text, "hours").build();
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void numberViewsShowBothAttributesUpperCased() {
        // Each view is checked through its child text views by id: "12a" must show as "12A" and
        // "hours" as "HOURS".
        ANumber number = new ANumber(app(), numberAndText());
        assertEquals("12A", text(number, R.id.tv_number));
        assertEquals("HOURS", text(number, R.id.tv_text));
        ShapeCircelCustom circle = new ShapeCircelCustom(app(), numberAndText());
        assertEquals("12A", text(circle, R.id.tv_custom_shape_number));
        assertEquals("HOURS", text(circle, R.id.tv_custom_shape_text));
    }

    @Test
    public void imageCircleDrawsItsNumberInTheBoldFont() {
        ImageCircle image = new ImageCircle(app());
        image.setNumber(7);
        // Given a 100 by 100 frame by hand, as a parent layout would, before it is drawn.
        image.layout(0, 0, 100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        image.draw(canvas);
        // Robolectric's canvas records drawText calls instead of painting pixels; index 0 is the
        // first text drawn.
        ShadowCanvas.TextHistoryEvent drawn = shadowOf(canvas).getDrawnTextEvent(0);
        assertEquals("7", drawn.text);
        // The legacy typeface shadow keeps the asset path as the family name, so the font file can
        // be compared directly.
        ShadowLegacyTypeface font = Shadow.extract(drawn.paint.getTypeface());
        assertEquals("fonts/SF-UI-Text-Bold.otf", font.getFontDescription().getFamilyName());
    }
}
