/*
 * ImageSpan that adds a text-centred vertical alignment (value 2, apart from the base ALIGN_BOTTOM
 * 0 and ALIGN_BASELINE 1). draw shifts the drawable by the chosen alignment, and getSize rewrites
 * the line's font metrics so the line height fits a drawable centred on the text.
 */
package com.dorrerio.drive.study.uis.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CustomImageSpan extends ImageSpan {
        private static final int ALIGN_FONTCENTER = 2; // 文本中心对齐
        public CustomImageSpan(Context context, int resourceId) {
            super(context,resourceId);
        }
        public CustomImageSpan(Drawable drawable, int verticalAlignment) {
            super(drawable,verticalAlignment);
        }
        public CustomImageSpan(Context context, int resourceId, int verticalAlignment) {
            super(context,resourceId,verticalAlignment);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

            Drawable drawable = getDrawable();
            canvas.save();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Bottom alignment puts the drawable's bottom on the line bottom.
            int transY = bottom - drawable.getBounds().bottom;// 默认底部对齐
            if(mVerticalAlignment == ALIGN_BASELINE){ // 基线对齐
                transY -= fm.descent;
            }else if(mVerticalAlignment == ALIGN_FONTCENTER){
                //文本中心对齐
                transY = ((y + fm.descent) + (y + fm.ascent)) / 2 - drawable.getBounds().bottom / 2;
            }

            canvas.translate(x,transY);
            drawable.draw(canvas);
            canvas.restore();
        }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            //获取文字的高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            //获取图片高度的一半
            int halfDrHeight = (rect.bottom - rect.top) / 2;
            int quarterFontHeight = fontHeight / 4;

            // Splits the drawable height around the text: drawable 40, font height 48 give half
            // 20, quarter 12, so ascent -32 and descent 8, 40 in total.
            fm.ascent = -(halfDrHeight + quarterFontHeight);
            fm.top = fm.ascent;
            fm.bottom = halfDrHeight - quarterFontHeight;
            fm.descent = fm.bottom;
        }
        // The drawable bounds' right edge is the width the span takes in the line.
        return rect.right;
    }
}
