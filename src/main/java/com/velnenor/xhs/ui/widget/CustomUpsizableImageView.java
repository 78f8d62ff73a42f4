/*
 * An ImageView that runs the standard measure and then resizes itself to the drawable's aspect
 * ratio along the axis that was not given an exact size. When exactly one axis is exact, it keeps
 * that axis and derives the other from the content size and the ratio, then adds the padding back.
 * With both axes exact, neither exact, or no drawable, the standard measure stands.
 */
package com.velnenor.xhs.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**  
*  A CustomUpsizableImageView is an image view that when set to wrap_content 
*  it will grow to fit the image entirely in the dimension that is abbreviated
*  with wrap_content and scale the other.
*/
public class CustomUpsizableImageView extends ImageView {

    public CustomUpsizableImageView(Context context) {
        super(context);
    }

    public CustomUpsizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomUpsizableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getDrawable() != null) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int intrinsicWidth = getDrawable().getIntrinsicWidth();
            int intrinsicHeight = getDrawable().getIntrinsicHeight();
            
            // Keeps the ratio finite and positive when the drawable reports no intrinsic size, as
            // solid-color drawables do; a missing size counts as 1.
            if (intrinsicWidth <= 0) {
                intrinsicWidth = 1;
            }
            if (intrinsicHeight <= 0) {
                intrinsicHeight = 1;
            }
            
            float aspectRatio = ((float)intrinsicWidth) / (float)intrinsicHeight;

            // True for both AT_MOST and UNSPECIFIED specs, not only for wrap_content.
            boolean widthDefined = widthMode != MeasureSpec.EXACTLY;  //width is a wrap_content
            boolean heightDefined = heightMode != MeasureSpec.EXACTLY; //height is a wrap_content

            int paddingLeft   = getPaddingLeft();
            int paddingRight  = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();

            int maxWidth   = getMeasuredWidth();
            int maxHeight  = getMeasuredHeight();

            int finalWidth = 0;
            int finalHeight = 0;

            if (widthDefined && !heightDefined) {
                // Example: an exact height of 220 with 10 padding top and bottom and a 400x200
                // image gives 200 * 2.0 + 0.5, truncated to 400. The width is then 400 plus the
                // horizontal padding.
                int innerHeight = (int) ((maxHeight - paddingTop - paddingBottom) * aspectRatio + 0.5f);
                finalWidth  = paddingLeft + innerHeight + paddingRight;
                finalHeight = maxHeight;
                setMeasuredDimension(finalWidth, finalHeight);
            }else if (heightDefined && !widthDefined) {
                // Adding 0.5 before the int cast rounds to the nearest value: an inner width of
                // 300 over ratio 1.6 is 187.5, which gives 188.
                int innerWidth = (int) ((maxWidth - paddingLeft - paddingRight) / aspectRatio + 0.5f);
                finalWidth  = maxWidth;
                finalHeight = paddingTop + innerWidth + paddingBottom;
                setMeasuredDimension(finalWidth, finalHeight);
            }
        }
    }

}
