/*
 * Maps flat adapter positions to a group index and a child index by walking the groups and
 * counting each one's children plus its header. Subclasses supply the group and child holders, the
 * child count and the binding; this class picks the view type, routes binding and turns a click on
 * a row into a group or child callback with those indices. Only update changes the group list
 * through this class.
 */
package com.dorvevia.egg.ui.MySub.Activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Grouped list on a RecyclerView. The rows are flat: each group header is followed by its
 * children, so the item count is the sum of (child count + 1) over all groups.
 */
public abstract class GroupRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds read by GroupItemDecoration through getItemType.
     */
    public static final int GROUP_TITLE = 1;
    public static final int FIRST_CHILD = 2;
    public static final int NOT_FIRST_CHILD = 3;

    /**
     * Only two view types exist, since a first child and a later child share one holder; the three
     * item kinds matter only to the decoration.
     */
    private static final int VIEW_TYPE_GROUP = 0;
    private static final int VIEW_TYPE_CHILD = 1;

    private final List<G> mGroups;
    private OnGroupClickListener mOnGroupClickListener;
    private OnChildClickListener mOnChildClickListener;

    /**
     * Keeps the given list; update clears it and copies the new groups into it.
     */
    public GroupRecyclerAdapter(List<G> groups) {
        mGroups = groups;
    }

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    protected abstract CVH onCreateChildViewHolder(ViewGroup parent);

    protected abstract int getChildCount(G group);

    protected abstract void onBindGroupViewHolder(GVH holder, int groupPosition);

    protected abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition);

    public G getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    public void update(List<G> groups) {
        // Clearing before copying means that passing the adapter's own list as groups leaves it
        // empty.
        mGroups.clear();
        mGroups.addAll(groups);
        // Any change in a group's child count can shift the position of every later row, so the
        // whole list is refreshed.
        notifyDataSetChanged();
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        mOnGroupClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (G group : mGroups) {
            // Each group adds its header row: groups with 2 and 0 children give 2+1 + 0+1 = 4
            // rows.
            count += getChildCount(group) + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position) == GROUP_TITLE ? VIEW_TYPE_GROUP : VIEW_TYPE_CHILD;
    }

    /**
     * GROUP_TITLE, FIRST_CHILD or NOT_FIRST_CHILD for an adapter position.
     */
    public int getItemType(int position) {
        int childPosition = getGroupAndChild(position)[1];
        if (childPosition < 0) {
            return GROUP_TITLE;
        }
        return childPosition == 0 ? FIRST_CHILD : NOT_FIRST_CHILD;
    }

    /**
     * {groupPosition, childPosition} for an adapter position; childPosition is -1 for a header.
     */
    private int[] getGroupAndChild(int position) {
        int start = 0;
        // Every lookup walks the groups from the start, so its cost grows with the group count.
        for (int g = 0; g < mGroups.size(); g++) {
            // With groups of 2 and 3 children: position 0 gives {0,-1}, 2 gives {0,1}, 3 gives
            // {1,-1}, 5 gives {1,1}.
            int size = getChildCount(mGroups.get(g)) + 1;
            if (position < start + size) {
                return new int[]{g, position - start - 1};
            }
            start += size;
        }
        // Past the last row both indices are -1, which getItemType reports as GROUP_TITLE.
        return new int[]{-1, -1};
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = viewType == VIEW_TYPE_GROUP
                ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // correct after inserts or moves; NO_POSITION means the row is being removed.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                int[] pos = getGroupAndChild(position);
                if (pos[1] < 0) {
                    if (mOnGroupClickListener != null) {
                        mOnGroupClickListener.onGroupItemClick(v, pos[0]);
                    }
                } else if (mOnChildClickListener != null) {
                    mOnChildClickListener.onChildClick(v, pos[0], pos[1]);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] pos = getGroupAndChild(position);
        if (pos[1] < 0) {
            // The casts rely on getItemViewType having sent header rows to onCreateGroupViewHolder
            // and all others to onCreateChildViewHolder.
            onBindGroupViewHolder((GVH) holder, pos[0]);
        } else {
            onBindChildViewHolder((CVH) holder, pos[0], pos[1]);
        }
    }
}
