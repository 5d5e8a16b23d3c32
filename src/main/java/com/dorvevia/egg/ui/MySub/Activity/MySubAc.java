/*
 * Lists the subscribed chicken-egg and duck-egg areas as groups of provinces, each with its areas
 * as child rows. init builds the views and a GroupRecyclerAdapter. onResume then chains two
 * requests. loadChicken keeps its filtered groups in chickenGroups and starts loadDuck, which
 * appends the duck groups and hands the combined list to the adapter. Because the duck request
 * starts only from the chicken reply's success, a failed chicken request leaves the list and the
 * empty text as they were. A tap on the right title area opens TypeSelectAc.
 */
package com.dorvevia.egg.ui.MySub.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.R;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.ui.AreaSub.Activity.TypeSelectAc;
import com.dorvevia.egg.ui.AreaSub.Bean.AreaSubBean;
import com.dorvevia.egg.ui.AreaSub.Bean.AreaSubItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * My subscriptions: the subscribed chicken and duck quote areas, grouped by type and province.
 * No endpoint lists subscriptions, so the areas come from getAreaList / getAreaListDuck (all areas,
 * empty search) filtered on imgFlag 1, which marks a subscribed area. "添加" opens TypeSelectAc.
 * Plain activity (no `_` class): BaseAc calls init() from onCreate.
 */
public class MySubAc extends BaseAc {

    /**
     * Kept as a field so loadDuck can swap in new groups; the decoration built at the end of init
     * reads this same adapter.
     */
    private GroupRecyclerAdapter<AreaSubBean.SubListBean, GroupViewHolder, ChildViewHolder> recyclerAdapter;
    private TextView tv_empty;
    /**
     * Holds the chicken groups between the two replies. Each chicken reply replaces it rather than
     * appending to it, so repeated resumes never show a province twice.
     */
    private List<AreaSubBean.SubListBean> chickenGroups = new ArrayList<>();

    /**
     * Starts this screen with no extras.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MySubAc.class));
    }

    @Override
    protected void init() {
        // The layout must be set before any findViewById below. iv_left, tv_center, tv_right and
        // fl_right are not declared in this class, so these lines fill fields inherited from
        // BaseAc.
        setContentView(R.layout.activity_my_sub);
        iv_left = findViewById(R.id.iv_left);
        tv_center = findViewById(R.id.tv_center);
        tv_right = findViewById(R.id.tv_right);
        fl_right = findViewById(R.id.fl_right);
        tv_empty = findViewById(R.id.tv_empty);
        iv_left.setOnClickListener(v -> iv_left());
        // fl_right goes through onClick, which acts only on that id.
        fl_right.setOnClickListener(this::onClick);
        setCenterTitle("我的订阅");
        setTvRight("添加");

        final LayoutInflater inflater = LayoutInflater.from(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no groups, so the list is blank until loadDuck's first successful update.
        recyclerView.setAdapter(recyclerAdapter = new GroupRecyclerAdapter<AreaSubBean.SubListBean, GroupViewHolder, ChildViewHolder>(new ArrayList<>()) {
            @Override
            protected GroupViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                return new GroupViewHolder(inflater.inflate(R.layout.activity_my_sub_item_group, parent, false));
            }

            @Override
            protected ChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
                return new ChildViewHolder(inflater.inflate(R.layout.activity_my_sub_item_child, parent, false));
            }

            @Override
            protected int getChildCount(AreaSubBean.SubListBean group) {
                // subscribed keeps a group only if it has at least one area, so each group built
                // there has one child row or more.
                return group.areas.size();
            }

            @Override
            protected void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition) {
                holder.tv_my_sub_group.setText(getGroup(groupPosition).pName);
            }

            @Override
            protected void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition) {
                AreaSubItemBean item = getGroup(groupPosition).areas.get(childPosition);
                // A child row reads cName, a hyphen, then aName.
                holder.tv_my_sub_child.setText(item.cName + "-" + item.aName);
            }
        });

        GroupItemDecoration itemDecoration = new GroupItemDecoration(recyclerAdapter);
        // Three drawables are passed to the decoration: a 16dp one for groups, a 1px one for
        // titles and a white one for children.
        itemDecoration.setGroupDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_16_dp, null));
        itemDecoration.setTitleDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_1_px, null));
        itemDecoration.setChildDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_white_header, null));
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Reloads on every return, since AreaSubAc only finishes after subscribing. The first load
     * also runs from here, after init.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume fetches both lists afresh, starting with the chicken list.
        loadChicken();
    }

    /**
     * Builds a new map on each call, so the chicken and duck requests never share one ParamsMap.
     */
    private ParamsMap allAreas() {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("areaName", "");
        return paramsMap;
    }

    private void loadChicken() {
        ApiUtil.req(this, NetWorkManager.getRequest().getAreaList(allAreas()), new ApiUtil.CallBack<AreaSubBean>() {
            @Override
            public void success(AreaSubBean data) {
                // The name prefix marks these groups as chicken-egg.
                chickenGroups = subscribed(data, "鸡蛋 ");
                // The duck request is made only here, after the chicken reply, so the combined
                // list always has chicken groups first.
                loadDuck();
            }

            // On failure nothing is done: the duck request is not made, and the list keeps what it
            // showed before.
            @Override
            public void unSuccess(ApiException e) {
            }
        });
    }

    private void loadDuck() {
        ApiUtil.req(this, NetWorkManager.getRequest().getAreaListDuck(allAreas()), new ApiUtil.CallBack<AreaSubBean>() {
            @Override
            public void success(AreaSubBean data) {
                // Copies the chicken groups so that appending the duck groups does not grow
                // chickenGroups itself.
                List<AreaSubBean.SubListBean> groups = new ArrayList<>(chickenGroups);
                groups.addAll(subscribed(data, "鸭蛋 "));
                recyclerAdapter.update(groups);
                // The empty text shows only when neither egg type has a subscribed area.
                tv_empty.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
            }

            // A failed duck request changes nothing on screen, even when the chicken reply
            // succeeded.
            @Override
            public void unSuccess(ApiException e) {
            }
        });
    }

    /**
     * One group per province that has subscribed areas (imgFlag 1), its name prefixed with the
     * egg type.
     */
    private static List<AreaSubBean.SubListBean> subscribed(AreaSubBean data, String typeName) {
        // Builds new group beans and leaves data's provinces unchanged. The area objects
        // themselves are shared with data. For example, a province whose areas have imgFlag 1, 0,
        // 1 becomes one group holding the first and third area. A province whose areas are all 0
        // is dropped. The group name is typeName followed directly by pName, and the trailing
        // space in typeName separates the two.
        List<AreaSubBean.SubListBean> groups = new ArrayList<>();
        for (AreaSubBean.SubListBean province : data.dataList) {
            List<AreaSubItemBean> areas = new ArrayList<>();
            for (AreaSubItemBean area : province.areas) {
                if (area.imgFlag == 1) {
                    areas.add(area);
                }
            }
            if (!areas.isEmpty()) {
                AreaSubBean.SubListBean group = new AreaSubBean.SubListBean();
                group.pid = province.pid;
                group.pName = typeName + province.pName;
                group.areas = areas;
                groups.add(group);
            }
        }
        return groups;
    }

    @Override
    protected void onClick(View v) {
        // Other view ids are ignored.
        if (v.getId() == R.id.fl_right) {
            TypeSelectAc.launch(this);
        }
    }

    /**
     * Header row holder; its TextView is looked up once, when the holder is created.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_my_sub_group;

        GroupViewHolder(View itemView) {
            super(itemView);
            tv_my_sub_group = itemView.findViewById(R.id.tv_my_sub_group);
        }
    }

    /**
     * Child row holder; its TextView is looked up once, when the holder is created.
     */
    static class ChildViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_my_sub_child;

        ChildViewHolder(View itemView) {
            super(itemView);
            tv_my_sub_child = itemView.findViewById(R.id.tv_my_sub_child);
        }
    }
}
