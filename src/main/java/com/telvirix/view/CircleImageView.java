/*
 * Draws the assigned image as a circle filled through a BitmapShader, with a stroked ring over it
 * when hasBorder is set. Each image setter keeps a Bitmap, given directly, loaded from a path or
 * rendered from the drawable, and calls setupShader. setupShader derives both radii from the view
 * size and border width, then has updateShaderMatrix scale and centre the bitmap to cover the
 * inner circle. onDraw then only paints the two circles with the prepared paints. The initialized
 * and pendingInit flags hold back any setup requested before the constructor body has run, and
 * replay it once the fields exist.
 */
package com.telvirix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telvirix.R;
import com.telvirix.util.ImageUtils;

/**
 * Image view that draws its bitmap clipped to a circle, with an optional border.
 */
public class CircleImageView extends ImageView {
    /**
     * The only scale type this view reports or hands to ImageView; the shader matrix does its own
     * centre-crop regardless.
     */
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    /**
     * ARGB_8888 keeps the alpha of drawables rendered in drawableToBitmap, so transparent areas
     * stay transparent inside the circle.
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int     DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final int  ZERO_VALUE   = 0;
    private static final int  ONE_VALUE    = 1;

    /**
     * Area inside the border; the image circle and the shader mapping are both sized from it.
     */
    private final RectF innerRect = new RectF();
    /**
     * Whole view bounds, used to place the border stroke.
     */
    private final RectF viewRect  = new RectF();
    /**
     * Reused for every setup; updateShaderMatrix rebuilds it from scratch each time.
     */
    private final Matrix shaderMatrix = new Matrix();
    private final Paint  imagePaint   = new Paint();
    private final Paint  borderPaint  = new Paint();
    
    /**
     * Dimensions cached from sourceBitmap, read by updateShaderMatrix.
     */
    private int      bitmapWidth;
    private int      bitmapHeight;
    private int      borderColor       = DEFAULT_BORDER_COLOR;
    private int      borderWidth       = ZERO_VALUE;

    /**
     * Radius of the filled image circle, half the shorter side of innerRect.
     */
    private float    imageRadius;
    /**
     * Radius of the centre line of the border stroke; the stroke extends borderWidth/2 to either
     * side of it.
     */
    private float    borderRadius;
    
    private BitmapShader shader;
    private Bitmap       sourceBitmap;
    /**
     * Defaults to false, so no ring is drawn until setHaveBorder(true); the border paint is
     * prepared either way.
     */
    private boolean hasBorder;//是否有边框
    
    /**
     * Stays false while the ImageView constructor runs, because field initializers such as
     * innerRect and imagePaint have not executed yet and setupShader must not touch them then.
     */
    private boolean initialized;
    /**
     * Set when setupShader is asked to run too early. It has no initializer, so a value written
     * during the super constructor survives and lets the three-argument constructor replay the
     * setup.
     */
    private boolean pendingInit;

    public CircleImageView(Context context) {
        super(context);
        // Calls the ImageView implementation directly, because this class's own setScaleType never
        // forwards to it.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        initialized = true;
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        // Delegates so that attribute parsing and the deferred setup both run.
        this(context, attrs, ZERO_VALUE);
        super.setScaleType(DEFAULT_SCALE_TYPE);
    }

    public CircleImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(DEFAULT_SCALE_TYPE);

        // Reads the border attributes; when they are absent the width falls back to zero and the
        // colour to black. The TypedArray is recycled right after, so it must not be read later.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, ZERO_VALUE);

        // styleable indexes: 4 = border width, 5 = border color
        borderWidth = arr.getDimensionPixelSize(4, ZERO_VALUE);
        borderColor = arr.getColor(5, DEFAULT_BORDER_COLOR);
        arr.recycle();
        initialized = true;
        // Replays a setupShader call that arrived during the super constructor, now that the
        // paints, rects and matrix exist.
        if (pendingInit) {
            setupShader();
            pendingInit = false;
        }
    }
    @Override
    public ScaleType getScaleType() {
        // Always CENTER_CROP, whatever was requested.
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(final ScaleType scaleType) {
        // Any other type is ignored, and even CENTER_CROP is not forwarded, so ImageView keeps the
        // scale type set in the constructor.
        if (scaleType != DEFAULT_SCALE_TYPE)
            return;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Without a drawable nothing is painted at all.
        if (getDrawable() == null) {
            return;
        }
        // super.onDraw is not called, so this shader circle replaces ImageView's own drawing. The
        // centre uses integer division, so a view 101 pixels wide centres at 50.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
        if (hasBorder) {
            canvas.drawCircle(getWidth() / 2, getHeight()/2 , borderRadius, borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Both radii and the shader offset depend on the view size, so they are rebuilt on every
        // size change.
        setupShader();
    }
    
    public void setHaveBorder(boolean have) {
        this.hasBorder = have;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        // A colour change touches only the paint, so a redraw is enough and the geometry is kept.
        if (borderColor == this.borderColor)
            return;

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth)
            return;

        this.borderWidth = borderWidth;
        // The width moves both radii and the shader offset, so the full setup runs instead of a
        // bare invalidate.
        setupShader();
    }

    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        // ImageView stores the drawable first, so getDrawable is non-null when onDraw checks it.
        super.setImageBitmap(bitmap);
        sourceBitmap = bitmap;
        setupShader();
    }
    public void setImageBitmap(final String path) {
        sourceBitmap = ImageUtils.loadBitmap(path);
        // If loading yields null, the view keeps its previous image and shader.
        if (sourceBitmap != null) {
            super.setImageBitmap(sourceBitmap);
            setupShader();
        }
    }
    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        // Drawables that are not bitmaps are rendered into a new bitmap; a null result makes
        // setupShader skip, leaving the paints unchanged.
        sourceBitmap = drawableToBitmap(drawable);
        setupShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The drawable is read back because ImageView has just resolved the resource id into it.
        sourceBitmap = drawableToBitmap(getDrawable());
        setupShader();
    }
    
    /**
     * Creates a Bitmap from the given Drawable.
     * @param drawable Drawable to convert
     * @return Bitmap created from the given Drawable
     */
    private Bitmap drawableToBitmap(final Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap rather than rendering a new one.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            final Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                // A colour drawable becomes a single pixel; once the CLAMP shader scales it to the
                // inner rect, that colour fills the whole circle.
                bitmap = Bitmap.createBitmap(ONE_VALUE, ONE_VALUE, BITMAP_CONFIG);
            } else {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                // Drawables that report no intrinsic size cannot be rasterised here and yield
                // null.
                if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
                    return null;
                }
                bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, BITMAP_CONFIG);
            }

            final Canvas canvas = new Canvas(bitmap);
            // Stretches the drawable over the whole bitmap before drawing it.
            drawable.setBounds(ZERO_VALUE, ZERO_VALUE, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } catch (final OutOfMemoryError e) {
            // Running out of memory is reported as a null bitmap rather than propagating the
            // error.
            return null;
        }
    }

    private void setupShader() {
        
        // Calls made before the constructor has finished are only flagged here.
        if (!initialized) {
            pendingInit = true;
            return;
        }

        // With no bitmap nothing is recomputed.
        if (sourceBitmap != null) {
            shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            imagePaint.setAntiAlias(true);
            imagePaint.setShader(shader);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(this.borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            bitmapHeight = sourceBitmap.getHeight();
            bitmapWidth = sourceBitmap.getWidth();
            viewRect.set(0, 0, getWidth(), getHeight());
            // Subtracting the full width puts the stroke's centre half a width in from the edge.
            // For a 100x100 view with borderWidth 4, borderRadius is 48, so the stroke covers
            // radii 46 to 50.
            borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f);
            innerRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
            // Continuing the example, innerRect spans 4 to 96, so imageRadius is 46 and the image
            // meets the inner edge of the ring.
            imageRadius = Math.min(innerRect.height() / 2.0f, innerRect.width() / 2.0f);

            updateShaderMatrix();
            invalidate();
        }
    }
    
    /**
     * Scales the bitmap uniformly so that it covers innerRect, then centres the overflow, as
     * centre-crop does.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0f;
        float dy = 0f;

        shaderMatrix.set(null);
        //避免拉伸
        if (bitmapWidth * innerRect.height() > innerRect.width() * bitmapHeight) {
            // Reached when the bitmap is relatively wider than innerRect; the aspect ratios are
            // compared by cross-multiplying, which avoids division. A 200x100 bitmap in a 92x92
            // rect scales by 0.92 to 184x92 with dx of -46, so the middle of the image fills the
            // circle.
            scale = innerRect.height() / bitmapHeight;
            dx = (innerRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = innerRect.width() / bitmapWidth;
            dy = (innerRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The centring offset is rounded to whole pixels, and borderWidth is added because
        // innerRect starts at the border rather than at zero.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);
        shader.setLocalMatrix(shaderMatrix);
    }

}
