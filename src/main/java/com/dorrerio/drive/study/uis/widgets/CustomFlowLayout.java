/*
 * Wraps its children left to right into rows and starts a new row when the next child, with its
 * margins, would pass the available width. Rows are separated by lineSpacing pixels. onMeasure and
 * onLayout repeat the same wrapping arithmetic, so the measured height matches where children are
 * placed. The layout-params overrides give every child MarginLayoutParams, the type both passes
 * cast to.
 */
package com.dorrerio.drive.study.uis.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dorrerio.drive.study.R;

public class CustomFlowLayout extends ViewGroup {
    /**
     * Defaults to 30 px and is replaced by the lineSpacing attribute when set; the Context-only
     * constructor skips init and keeps 30.
     */
    private int lineSpacing = 30;//行距
    public CustomFlowLayout(Context context) {
        super(context);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    //获取属性
    private void init(AttributeSet attrs) {
        // The TypedArray is recycled right after the one read, as the platform requires.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFlowLayout);
        // 第一个属性为行距
        lineSpacing = typedArray.getDimensionPixelSize(R.styleable.CustomFlowLayout_lineSpacing, lineSpacing);
        typedArray.recycle();
    }

    /**
     * 计算所有ChildView的宽度和高度 然后根据ChildView的计算结果，设置自己的宽和高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        //如果是精确模式，则直接取出需要的值，子控件仍要测量，onLayout按测量结果摆放
        if (heightMode == MeasureSpec.EXACTLY) {
            // Children are still measured with an exact height because onLayout places them by
            // their measured sizes.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(specWidth, heightSize);
        } else {
            //否则需要先测量每一个子控件的宽高，然后确定整个控件所需要的高度
            int selfWidth = specWidth;

            // The fit check is made against the full spec width, so both horizontal paddings count
            // as already used on each row.
            int left = getPaddingLeft();
            int right = getPaddingRight();
            int top = getPaddingTop();
            int bottom = getPaddingBottom();

            int selfHeight = top + bottom;

            //统计当前行已占用的宽度和当前行的最大高度
            int cellWidth = left + right;
            int cellHeight = 0;

            for (int index = 0; index < getChildCount(); index++) {
                View cellAtView = getChildAt(index);
                if (cellAtView.getVisibility() == View.GONE) {
                    continue;//如果控件不可见，则进入下一个加载
                }
                measureChild(cellAtView, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp = (MarginLayoutParams) cellAtView.getLayoutParams();
                //因为需要计算当前宽度下，要摆放几个，所以肯定需要带上margin
                int cellAtWidth = cellAtView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int cellAtHeight = cellAtView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                // A completed row adds its tallest child plus lineSpacing; rows of height 40 with
                // spacing 30 give padding + 40 + 30 + 40 for two rows.
                if (cellWidth + cellAtWidth > selfWidth) {

                    selfHeight += cellHeight + lineSpacing;

                    cellHeight = 0;
                    cellWidth = left + right;
                }
                cellWidth += cellAtWidth;
                cellHeight = cellAtHeight > cellHeight ? cellAtHeight : cellHeight;
            }
            // The last row is added after the loop, since the wrap branch only counts rows that
            // have been closed.
            selfHeight += cellHeight;
            setMeasuredDimension(selfWidth, selfHeight);
        }
    }

    /**
     * 摆放所有的ChildView
     *
     * @param changed 控件的大小发生改变时候为true
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        // The width comes from the assigned bounds, which onMeasure set to the spec width.
        int selfWidth = r - l;
        //统计当前行已占用的宽度和当前行的最大高度
        int cellWidth = left + right;
        int cellHeight = 0;
        int cellLeft = left;
        int cellTop = top;
        for (int index = 0; index < getChildCount(); index++) {
            View cellAtView = getChildAt(index);
            if (cellAtView.getVisibility() == View.GONE) {
                continue;//如果控件不可见，则进入下一个加载
            }
            MarginLayoutParams lp = (MarginLayoutParams) cellAtView.getLayoutParams();
            //因为需要计算当前宽度下，要摆放几个，所以肯定需要带上margin
            int cellAtViewWidth = cellAtView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int cellAtViewHeight = cellAtView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (cellWidth + cellAtViewWidth > selfWidth) {
                // A new row starts one tallest-child height plus lineSpacing lower, back at the
                // left padding.
                cellTop += cellHeight + lineSpacing;
                cellLeft = left;
                cellWidth = left + right;
                cellHeight = 0;
            }
            // The child gets its measured size inset by its left and top margins, while the cursor
            // advances by the width including both margins.
            cellAtView.layout(cellLeft + lp.leftMargin, cellTop + lp.topMargin,
                    cellLeft + lp.leftMargin + cellAtView.getMeasuredWidth(),
                    cellTop + lp.topMargin + cellAtView.getMeasuredHeight());
            cellHeight = cellAtViewHeight > cellHeight ? cellAtViewHeight : cellHeight;
            cellLeft += cellAtViewWidth;
            cellWidth += cellAtViewWidth;

        }
    }

    /**
     * 与onMeasure和 onLayout里面的相呼应
     * 匹配Layoutparams
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Converting any incoming params to MarginLayoutParams keeps the casts in onMeasure and
        // onLayout from failing.
        return new MarginLayoutParams(p);
    }

    /**
     * 与onMeasure和 onLayout里面的相呼应
     * 匹配Layoutparams
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * 与onMeasure和 onLayout里面的相呼应
     * 匹配Layoutparams
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

}
