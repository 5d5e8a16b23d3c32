package com.dorvevia.egg.ui.MySub.Activity;

import android.view.View;

/**
 * Tap on a child row of a GroupRecyclerAdapter; positions are the group index and the index
 * within that group.
 */
public interface OnChildClickListener {
    void onChildClick(View itemView, int groupPosition, int childPosition);
}
