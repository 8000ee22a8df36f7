/*
 * Spaces and paints dividers between RecyclerView items: getItemOffsets reserves a gap of
 * dividerSize pixels after each item, and onDraw fills a bar of the same thickness next to every
 * attached child using dividerPaint. The mode set through setOrientation picks bottom gaps (0),
 * right gaps (1) or both (2). In mode 2, the span count from a GridLayoutManager or
 * StaggeredGridLayoutManager feeds isInLastRow and isInLastColumn, which decide which edge of each
 * cell gets no gap.
 */
package com.veldeza.game.kkk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 支持GridLayoutManager
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * When non-null, it is drawn into each bar's bounds before the paint fill.
     */
    private Drawable divider;

    /**
     * Holds mode 0, 1 or 2; getItemOffsets and onDraw both branch on it.
     */
    private int orientation;

    private int dividerSize = 2;

    private Paint dividerPaint;

    /**
     * setOrientation runs first, so an out-of-range orientation throws before any other field is
     * set; the dividerSize argument replaces the default of 2.
     */
    public ListDividerDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        setOrientation(orientation);
        this.dividerSize = dividerSize;

        // A solid, anti-aliased fill in dividerColor; both draw methods paint every bar with it.
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 水平方向画分割线
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {

        // Draws one vertical bar per attached child, just right of its right edge plus right
        // margin, dividerSize wide and spanning the parent's height inside its vertical padding.
        int top = parent.getPaddingTop();

        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();

        // Only the children currently attached are visited, so bars follow whatever is laid out on
        // screen.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child whose right edge is 300, with rightMargin 0 and dividerSize 2, gets
            // a bar from x 300 to 302, which is the gap getItemOffsets leaves in mode 1.
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * 设置方向：0 底部分割线，1 右侧分割线，2 两者都有
     */
    public void setOrientation(int orientation) {
        // The field is private and set only here, so orientation always holds 0, 1 or 2.
        if (orientation < 0 || orientation > 2) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    /**
     * The last adapter position gets no gap in modes 0 and 1. Example in mode 0 with 5 items:
     * positions 0 to 3 get a bottom gap of dividerSize and position 4 gets 0.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int layoutPosition = layoutParams.getViewLayoutPosition(); // 获取布局合理位置

        // Requires an adapter to be set, because getAdapter() is dereferenced without a null
        // check.
        final int itemCount = parent.getAdapter().getItemCount(); // item 总数量

        switch (orientation) {
            case 0:
                outRect.set(0, 0, 0, layoutPosition != itemCount - 1 ? dividerSize : 0);
                break;
            case 1:
                outRect.set(0, 0, layoutPosition != itemCount - 1 ? dividerSize : 0, 0);
                break;
            case 2:

                // With a layout manager that is neither grid type, spanCount is -1. Both helpers
                // then return false without using it, so every item gets both a right and a bottom
                // gap.
                int spanCount = getSpanCount(parent); // 获取列数

                // The last row is tested first, so a cell that is in both the last row and the
                // last column still gets a right gap. Example, vertical grid with 3 spans and 7
                // items: position 6 gets only a right gap, positions 2 and 5 only a bottom gap,
                // and the rest get both.
                if (isInLastRow(parent, layoutPosition, spanCount, itemCount)) {
                    // 如果是最后一行，则不需要绘制底部
                    outRect.set(0, 0, dividerSize, 0);
                } else if (isInLastColumn(parent, layoutPosition, spanCount, itemCount)) {
                    // 如果是最后一列，则不需要绘制右边
                    outRect.set(0, 0, 0, dividerSize);
                } else {
                    outRect.set(0, 0, dividerSize, dividerSize);
                }
                break;
            default:
                break;
        }
    }

    /**
     * ItemDecoration.onDraw paints beneath the item views, so the bars show through the gaps
     * reserved by getItemOffsets.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Mode 1 draws vertical bars for right gaps and mode 0 draws horizontal bars for bottom
        // gaps. The remaining value, 2, draws both, with the horizontal bars painted first.
        if (orientation == 1) {
            // 水平绘制
            drawHorizontal(c, parent);
        } else if (orientation == 0) {
            // 垂直绘制
            drawVertical(c, parent);
        } else {
            // 两者都绘制
            drawVertical(c, parent);
            drawHorizontal(c, parent);
        }
    }

    /**
     * 垂直画分割线
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        // Each bar spans the parent's width inside its horizontal padding, starts at the child's
        // bottom plus its bottom margin, and is dividerSize tall.
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * 是否是最后一行
     */
    private boolean isInLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            // The first position of the last row: 7 items with 3 spans give 6, 6 items give 3.
            // This happens before the vertical check, so there the second modulo is always 0.
            childCount = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);

            final int orientation = ((GridLayoutManager) layoutManager).getOrientation();

            if (orientation == GridLayoutManager.VERTICAL) {
                // Positions at or past it count as last row. With 7 items and 3 spans, only
                // position 6 qualifies; with 6 items, positions 3 to 5 do.
                if (pos >= childCount - childCount % spanCount)
                    return true;
            } else {
                // In a horizontal grid, the last row holds every spanCount-th position; with 3
                // spans that is positions 2, 5 and 8.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            final int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();

            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // The same threshold as the grid branch: 7 items with 3 spans give 6, 6 items 3.
                if (pos >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount)) return true;
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }

        }

        // Layout managers other than the two grid types never report a last row.
        return false;
    }

    /**
     * 获取指定列数
     */
    private int getSpanCount(RecyclerView parent) {
        // Returns -1 for any other layout manager; callers only use the value inside their grid
        // branches.
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        int spanCount = -1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }

        return spanCount;
    }

    /**
     * 是否是最后一列
     */
    private boolean isInLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            final int orientation = ((GridLayoutManager) layoutManager).getOrientation();

            if (orientation == GridLayoutManager.VERTICAL) {
                // In a vertical grid, the last column holds every spanCount-th position; with 3
                // spans that is positions 2, 5 and 8.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // Example: 7 items with 3 spans give 6, so only position 6 counts; 6 items also
                // give 6, so no position counts.
                final int c = childCount - childCount % spanCount;
                if (pos >= c) {
                    return true;
                }
            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            final int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();

            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                final int c = childCount - childCount % spanCount;
                if (pos >= c) {
                    return true;
                }
            }

        }

        return false;
    }
}
