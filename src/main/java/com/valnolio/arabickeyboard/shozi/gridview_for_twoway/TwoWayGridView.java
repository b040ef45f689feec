/*
 * Lays out every item of a ListAdapter in a single line, with no scrolling and no view reuse.
 * setAdapter records the item count and sets dataChanged. The next onMeasure then rebuilds all
 * children from the adapter, sums their sizes along the line and takes the largest size across it.
 * onLayout places the children one after another from the padding edge and centres each across the
 * line. Selection lookups map adapter positions to children through firstPosition.
 */
package com.valnolio.arabickeyboard.shozi.gridview_for_twoway;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import app.adapterview.AbstractAdapterView;

/**
 * Shows every view of its adapter side by side in a row, or one under another when vertical.
 * The children are rebuilt from the adapter whenever it reports a change.
 */
public class TwoWayGridView extends AbstractAdapterView<ListAdapter> {
    public ListAdapter adapter;
    /**
     * Registered only on the current adapter. It is unregistered before the adapter is replaced,
     * so the old adapter no longer reaches this view.
     */
    public AdapterDataObserver dataObserver;

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The suggestion strip is a row.
        setIsVertical(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null && dataObserver != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        // The previous count is saved before itemCount changes. A null adapter gives 0 items, so
        // the next measure leaves no children.
        oldItemCount = itemCount;
        itemCount = adapter == null ? 0 : adapter.getCount();
        if (adapter != null) {
            dataObserver = new AdapterDataObserver();
            adapter.registerDataSetObserver(dataObserver);
        }
        // The children are not rebuilt here. dataChanged defers that to the next onMeasure, which
        // requestLayout schedules.
        dataChanged = true;
        updateEmptyStatus();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // Child index is the position minus firstPosition. A position outside the children gives
        // null from getChildAt.
        return getChildAt(selectedPosition - firstPosition);
    }

    @Override
    public void setSelection(int position) {
        setSelectedPositionInt(position);
        setNextSelectedPositionInt(position);
        notifySelectionChanged();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            // Children come only from the adapter, one view per item.
            removeAllViewsInLayout();
            for (int i = 0; i < itemCount; i++) {
                // convertView is always null, so each rebuild creates a fresh view for every item.
                // The final true stops each add from requesting yet another layout during measure.
                addViewInLayout(adapter.getView(i, null, this), -1, generateDefaultLayoutParams(), true);
            }
            dataChanged = false;
        }
        int length = 0;
        int breadth = 0;
        // Adds up sizes along the line and keeps the largest across it. Horizontal children of
        // 100x40 and 80x50 give length 180 and breadth 50, so the request is 180 plus left and
        // right padding wide and 50 plus top and bottom padding tall, before resolveSize applies
        // the parent's limits.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            length += vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            breadth = Math.max(breadth, vertical ? child.getMeasuredWidth() : child.getMeasuredHeight());
        }
        setMeasuredDimension(
                resolveSize((vertical ? breadth : length) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((vertical ? length : breadth) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // inLayout is true only while the children are placed below.
        inLayout = true;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Each child is centred across the strip.
            if (vertical) {
                // Centred in the full width. With a width of 60 and a child 40 wide, childLeft is
                // 10; a child wider than the view gets a negative left.
                int childLeft = (getWidth() - width) / 2;
                child.layout(childLeft, y, childLeft + width, y + height);
                y += height;
            } else {
                // With a strip 60 high and a child 40 high, childTop is 10. x then moves on by the
                // child's width with no gap, so children beyond the right edge are placed but lie
                // outside the view.
                int childTop = (getHeight() - height) / 2;
                child.layout(x, childTop, x + width, childTop + height);
                x += width;
            }
        }
        inLayout = false;
    }
}
