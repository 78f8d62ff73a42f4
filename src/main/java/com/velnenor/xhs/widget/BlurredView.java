/*
 * Backdrop view that blurs a bitmap and draws its leftmost strip, one drawer width wide, under a
 * mostly opaque overlay, with the rest of the view filled by rightPaint. Nothing is drawn until
 * setImage has run. setImage sizes its destination rects from the view's current width and height,
 * so it needs a laid-out view: called before layout, the rects are empty.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;

import com.sonyericsson.xhs.R;

public class BlurredView extends View {

    public int drawerWidth;
    public Rect leftSource;
    public Rect leftRect;
    public Rect rightRect;
    public Bitmap blurredBitmap;
    public Paint rightPaint;
    private Paint bitmapPaint;
    private Paint overlayPaint;

    public BlurredView(Context context) {
        this(context, null);
        initPaints();
    }

    public BlurredView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints();
    }

    public BlurredView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {

        bitmapPaint = new Paint();
        rightPaint = new Paint();
        overlayPaint = new Paint();
        overlayPaint.setColor(getResources().getColor(R.color.recycler_view_background));
        // An alpha of 230 out of 255 makes the overlay about 90% opaque, so the blurred image
        // shows only faintly through it.
        overlayPaint.setAlpha(230);
        // drawerWidth sets both the slice taken from the bitmap and the width of the left area it
        // is drawn into.
        drawerWidth = getResources().getDimensionPixelSize(R.dimen.navigation_drawer_width);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (blurredBitmap != null) {
            canvas.drawBitmap(blurredBitmap, leftSource, leftRect, bitmapPaint);
            canvas.drawRect(leftRect, overlayPaint);
            canvas.drawRect(rightRect, rightPaint);
        }
    }

    public void setImage(Bitmap image) {

        // The blur reads from one allocation and writes to another, then copies the result back
        // into the caller's bitmap, so the argument itself is changed. The RenderScript context,
        // script and allocations are all released before the method returns.
        RenderScript rs = RenderScript.create(getContext());

        final ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));

        Allocation tmpIn = Allocation.createFromBitmap(rs, image);
        Allocation tmpOut = Allocation.createFromBitmap(rs, image);
        blur.setRadius(25f);
        blur.setInput(tmpIn);
        blur.forEach(tmpOut);
        tmpOut.copyTo(image);
        tmpIn.destroy();
        tmpOut.destroy();
        blur.destroy();
        rs.destroy();

        blurredBitmap = image;
        // The source slice covers the bitmap's full height, but the destination covers the view's
        // height, so the strip is stretched vertically when the two differ.
        leftSource = new Rect(0, 0, drawerWidth, image.getHeight());
        leftRect = new Rect(0, 0, drawerWidth, getHeight());
        rightRect = new Rect(drawerWidth, 0, getWidth(), getHeight());
        invalidate();
    }


}
