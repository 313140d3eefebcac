package com.ixdetro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** GlideTransform crops to the target's ratio, then draws a rimmed circle or a rounded rectangle. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideTransformTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    private static Bitmap transform(GlideTransform transform, int w, int h, int outW, int outH) {
        Bitmap source = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        return transform.transform(new BitmapPoolAdapter(), source, outW, outH);
    }

    private Bitmap transform(GlideTransform.ShapeType type, int w, int h, int outW, int outH) {
        return transform(new GlideTransform(mContext, type, 10), w, h, outW, outH);
    }

    @Test
    public void circleIsCroppedSquareWithALightGrayRim() {
        Bitmap circle = transform(GlideTransform.ShapeType.CIRCLE, 400, 300, 100, 100);
        assertEquals(300, circle.getWidth());
        assertEquals(300, circle.getHeight());
        assertEquals(Color.TRANSPARENT, circle.getPixel(0, 0));
        assertEquals(Color.RED, circle.getPixel(150, 150));
        assertEquals(Color.LTGRAY, circle.getPixel(150, 0));
        Bitmap unnamedShape = transform(new GlideTransform(mContext), 400, 300, 100, 100);
        assertEquals(Color.LTGRAY, unnamedShape.getPixel(150, 0));
    }

    @Test
    public void roundKeepsTheTargetRatioAndCutsItsCorners() {
        Bitmap round = transform(GlideTransform.ShapeType.ROUND, 300, 400, 200, 100);
        assertEquals(300, round.getWidth());
        assertEquals(150, round.getHeight());
        assertNotEquals(Color.RED, round.getPixel(0, 0));
        assertEquals(Color.RED, round.getPixel(150, 75));
        assertEquals(Color.RED, round.getPixel(150, 0));
    }

    @Test
    public void idTellsTheShapesAndRadiiApart() {
        assertNotEquals(new GlideTransform(mContext, GlideTransform.ShapeType.CIRCLE).getId(),
                new GlideTransform(mContext, GlideTransform.ShapeType.ROUND).getId());
        assertNotEquals(new GlideTransform(mContext, GlideTransform.ShapeType.ROUND).getId(),
                new GlideTransform(mContext, GlideTransform.ShapeType.ROUND, 10).getId());
    }
}
