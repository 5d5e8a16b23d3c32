package com.dorvevia.egg.ui.MySub.Activity;

import android.view.View;

/**
 * Tap on a group header row of a GroupRecyclerAdapter.
 */
public interface OnGroupClickListener {
    void onGroupItemClick(View itemView, int groupPosition);
}
