/*
 * Glide bitmap transformation that center-crops the source to the requested aspect ratio and
 * paints it through a BitmapShader onto an ARGB_8888 bitmap, either as a circle with a light-gray
 * ring or as a rounded rectangle. Glide calls transform, which hands off to onTransform.
 * onTransform runs getCropSize, getCropBitmap, createResultBitmap and onDraw in that order, and
 * each step feeds the next its bitmap or sizes. mType and mRadius are fixed at construction and
 * are also folded into getId, so the cached results stay apart per shape.
 */
package com.ixdetro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideTransform extends BitmapTransformation {

    public enum ShapeType {
        /** 圆形 */
        CIRCLE,
        /** 圆角 */
        ROUND
    }

    /**
     * Needed only by the ROUND branch, to turn the dp radius into pixels.
     */
    private Context mContext;

    /**
     * 类型, 默认为圆形.
     */
    private ShapeType mType = ShapeType.CIRCLE;
    /**

     * 圆角尺寸, 默认为 5dp.
     */
    private int mRadius = 5;

    public GlideTransform(Context context) {
        super(context);
        this.mContext = context;
    }

    public GlideTransform(Context context, ShapeType type) {
        super(context);
        this.mContext = context;
        this.mType = type;
    }

    public GlideTransform(Context context, ShapeType type, int radius) {
        super(context);
        this.mContext = context;
        this.mType = type;
        this.mRadius = radius;
    }

    /**
     * Glide entry point; outWidth and outHeight are the target size, and only their ratio shapes
     * the crop.
     */
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return onTransform(pool, toTransform, outWidth, outHeight);
    }

    /**
     * 返回处理之后的结果.
     *
     * @param pool
     * @param toTransform
     * @param outWidth
     * @param outHeight
     * @return
     */
    private Bitmap onTransform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A null source gives a null result instead of a crash further down.
        if (toTransform == null) {
            return null;
        }
        // 1. 计算出合适的裁剪尺寸
        Bitmap cropBitmap = getCropBitmap(toTransform, outWidth, outHeight);
        // 2. 创建合适大小的 Resut Bitmap
        Bitmap outBitmap = createResultBitmap(pool, cropBitmap.getWidth(), cropBitmap.getHeight());
        // 3. 绘画处理结果.
        Bitmap hasDrawBitmap = onDraw(cropBitmap, outBitmap);
        // 4. 返回绘画结果
        return hasDrawBitmap != null ? hasDrawBitmap : toTransform;
    }

    /**
     * 返回绘画之后的Bitmap
     *
     * @param inBitmap
     * @param outBitmap
     * @return
     */
    private Bitmap onDraw(Bitmap inBitmap, Bitmap outBitmap) {
        // The canvas draws straight into outBitmap, which has the crop's width and height, so
        // shader coordinates and canvas coordinates match one to one.
        Canvas canvas = new Canvas(outBitmap);
        // 定义画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 设置 BitmapShader, 这里的 inBitmap 就是需要的做shape, 比如圆形，圆角装处理的图片
        BitmapShader shader = new BitmapShader(inBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // 设置 Shader
        paint.setShader(shader);
        Bitmap result = null;
        switch (mType) {
            case CIRCLE:
                // The radius comes from the width alone, so the circle fills the bitmap only when
                // the crop is square, which happens when outWidth equals outHeight.
                float radius = inBitmap.getWidth() / 2f;
                // 设置边框
                Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                borderPaint.setColor(Color.LTGRAY);
                // 先画满圆作为边框, 再画小 1 像素的图片圆

                canvas.drawCircle(radius, radius, radius, borderPaint);
                // Drawing the image circle 1 px smaller than the gray disc underneath leaves a 1
                // px gray ring; e.g. for a 100 px wide crop the disc has radius 50 and the image
                // circle 49.
                canvas.drawCircle(radius, radius, radius - 1, paint);
                result = outBitmap;
                break;
            case ROUND:
                RectF rectF = new RectF(0f, 0f, inBitmap.getWidth(), inBitmap.getHeight());
                // mRadius is in dp and is converted through DeviceUtil.dip2px for both corner
                // axes, so the default 5 scales with screen density.
                canvas.drawRoundRect(rectF, DeviceUtil.dip2px(mContext, mRadius),
                        DeviceUtil.dip2px(mContext, mRadius), paint);
                result =outBitmap ;
                break;
            default:
                result = inBitmap;
                break;
        }
        return result;
    }

    /**
     * 创建结果图.
     *
     * @param pool
     * @param w
     * @param h
     * @return
     */
    private Bitmap createResultBitmap(BitmapPool pool, int w, int h) {

        // Tries to reuse a pooled bitmap of the exact size and config first, and allocates a new
        // one only when the pool returns null.
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        return result;
    }

    /**
     * 返回裁剪图
     *
     * @param bmp
     * @param outWidth
     * @param outHeight
     * @return
     */
    private Bitmap getCropBitmap(Bitmap bmp, int outWidth, int outHeight) {
        // 1. 计算出合适的裁剪尺寸
        int[] cropSizes = getCropSize(bmp, outWidth, outHeight);
        // 2. 裁剪
        int cropWidth = cropSizes[0];
        int cropHeight = cropSizes[1];
        // 计算最终的裁剪矩形框
        int cropX = (bmp.getWidth() - cropWidth) / 2;
        int cropY = (bmp.getHeight() - cropHeight) / 2;
        // 最终经过裁剪
        Bitmap cropBitmap = Bitmap.createBitmap(bmp, cropX, cropY, cropWidth, cropHeight);
        return cropBitmap != null ? cropBitmap : bmp;
    }

    /**
     * 计算出合适的裁剪尺寸
     *
     * @param bitmap
     * @param outWidth
     * @param outHeight
     * @return
     */
    private int[] getCropSize(Bitmap bitmap, int outWidth, int outHeight) {
        int[] sizes = new int[2];
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        // The scales compare the target ratio with the source ratio. The larger scale picks which
        // side of the source is kept whole, and the other side is cut to match outWidth:outHeight.
        double widthScale = outWidth * 1.0 / bmpWidth;
        double heightScale = outHeight * 1.0 / bmpHeight;
        // Equal scales fall to the else branch, which then keeps the full height and yields the
        // source width, so nothing is cut.
        if (widthScale > heightScale) {
            sizes[0] = bmpWidth;
            // 计算出需要裁剪的高度
            sizes[1] = (int) (bmpWidth * outHeight * 1.0 / outWidth);
        } else {
            // E.g. a 200x100 source with a 100x100 target: widthScale 0.5 and heightScale 1.0, so
            // width = 100*100/100 = 100 and height stays 100.
            sizes[0] = (int) (outWidth * bmpHeight * 1.0 / outHeight);
            sizes[1] = bmpHeight;
        }

        return sizes;
    }

    /**
     * The type and the radius are part of the id, so circle results and round results of each
     * radius are cached apart.
     */
    public String getId() {
        return getClass().getName() + mType + mRadius;
    }
}
