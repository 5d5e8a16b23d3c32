/*
 * For each row, asks the adapter its kind by position, picks one of the three drawables from that
 * kind, reserves the drawable's height above the row in getItemOffsets and paints it into that
 * strip in onDraw. It has to be given the same adapter the RecyclerView shows, or positions map to
 * the wrong kinds.
 */
package com.dorvevia.egg.ui.MySub.Activity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a divider above every row of a GroupRecyclerAdapter: the group divider above a group
 * header, the title divider above a group's first child and the child divider above the other
 * children. The gap is the drawable's intrinsic height; a null drawable leaves no gap.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    private final GroupRecyclerAdapter<?, ?, ?> mAdapter;
    private Drawable mGroupDivider;
    private Drawable mTitleDivider;
    private Drawable mChildDivider;

    public GroupItemDecoration(GroupRecyclerAdapter<?, ?, ?> adapter) {
        mAdapter = adapter;
    }

    public void setGroupDivider(Drawable groupDivider) {
        mGroupDivider = groupDivider;
    }

    public void setTitleDivider(Drawable titleDivider) {
        mTitleDivider = titleDivider;
    }

    public void setChildDivider(Drawable childDivider) {
        mChildDivider = childDivider;
    }

    /**
     * NOT_FIRST_CHILD falls to the default branch and gets the child divider.
     */
    private Drawable getDivider(int position) {
        switch (mAdapter.getItemType(position)) {
            case GroupRecyclerAdapter.GROUP_TITLE:
                return mGroupDivider;
            case GroupRecyclerAdapter.FIRST_CHILD:
                return mTitleDivider;
            default:
                return mChildDivider;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows being removed or not yet bound can report NO_POSITION; they get no offset instead
        // of a lookup with -1.
        Drawable divider = position == RecyclerView.NO_POSITION ? null : getDivider(position);
        outRect.set(0, divider == null ? 0 : divider.getIntrinsicHeight(), 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // Dividers span the list's width inside its horizontal padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Drawable divider = getDivider(position);
            if (divider == null) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider's bottom is the row's top minus its top margin plus any running
            // animation's translation, so it moves with the row; e.g. top 100, margin 0, height 2
            // draws over 98..100.
            int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, bottom - divider.getIntrinsicHeight(), right, bottom);
            divider.draw(c);
        }
    }
}
