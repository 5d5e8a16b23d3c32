/*
 * Lets the user pick up to five quote areas and subscribe to them. init runs once the views are
 * bound. It sets up a grouped RecyclerView over subListBean, with group headers and area rows,
 * then fetches the list. Tapping a row's checkbox adds or removes that area's id in selectList and
 * sets the bean's imgFlag, so a rebind keeps the state. Submitting joins the selected ids into one
 * parameter and posts it, then closes the screen. The type extra is read in onCreate before init
 * runs, and it picks the chicken or duck endpoints for both requests.
 */
package com.dorvevia.egg.ui.AreaSub.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.R;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.dorvevia.egg.Util.UtilCode.util.ToastUtils;
import com.dorvevia.egg.ui.AreaSub.Bean.AreaSubBean;
import com.dorvevia.egg.ui.AreaSub.Bean.AreaSubItemBean;
import com.dorvevia.egg.ui.MySub.Activity.GroupItemDecoration;
import com.dorvevia.egg.ui.MySub.Activity.GroupRecyclerAdapter;
import com.dorvevia.egg.ui.MySub.Activity.OnChildClickListener;
import com.dorvevia.egg.ui.MySub.Activity.OnGroupClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaSubAc extends BaseAc {

    /**
     * Bound by the subclass before init runs; its text is the areaName filter of every list
     * request.
     */
    public EditText etSearch;
    /**
     * Assigned inside init, and the fetch callback hands new data to it; that is why the fetch
     * starts only at the end of init.
     */
    GroupRecyclerAdapter<AreaSubBean.SubListBean, AreaSubViewHolder, AreaSubItemViewHolder> recyclerAdapter;
    /**
     * Keys are area ids as strings and the values are unused. The map's size is the count the
     * limit of five is checked against, and its keys become the ids parameter.
     */
    private Map<String, String> selectList = new HashMap<>();
    /**
     * Any value other than "chicken" selects the duck endpoints; onCreate overwrites this default
     * with the intent extra.
     */
    private String type = "chicken";

    /**
     * Called from the subclass after the layout's views are looked up, so tv_center and etSearch
     * are already set here.
     */
    protected void init() {
        final LayoutInflater inflater = LayoutInflater.from(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tv_center.setText("关注报价地区");
        // The adapter starts with the field's empty list, because field initializers run at
        // construction, before init, even though subListBean is declared lower down.
        recyclerView.setAdapter(recyclerAdapter = new GroupRecyclerAdapter<AreaSubBean.SubListBean, AreaSubViewHolder, AreaSubItemViewHolder>(subListBean) {

            @Override
            protected AreaSubViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                return new AreaSubViewHolder(inflater.inflate(R.layout.activity_areasub_item_team_title,
                        parent, false));
            }

            @Override
            protected AreaSubItemViewHolder onCreateChildViewHolder(ViewGroup parent) {
                return new AreaSubItemViewHolder(inflater.inflate(R.layout.activity_areasub_item_team_member,
                        parent, false));
            }

            @Override
            protected int getChildCount(AreaSubBean.SubListBean areaSubBean) {
                // Each group needs a non-null areas list; a null list would throw here.
                return areaSubBean.areas.size();
            }

            @Override
            protected void onBindGroupViewHolder(AreaSubViewHolder viewHolder, int groupPosition) {
                viewHolder.update(getGroup(groupPosition));
            }

            @Override
            protected void onBindChildViewHolder(final AreaSubItemViewHolder viewHolder, final int groupPosition, final int childPosition) {
                // The checkbox state comes from imgFlag on every bind, so a recycled row shows
                // this bean's state rather than the previous row's.
                viewHolder.update(getGroup(groupPosition).areas.get(childPosition));
                // Each bind replaces the earlier listener with one that captures this bind's
                // positions, so the click edits the bean currently shown.
                viewHolder.itemView.findViewById(R.id.chk_area_sub_checkbox).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.d("已选城市：" + getGroup(groupPosition).areas.get(childPosition).aName);
                        CheckBox checkBox = (CheckBox) v;
                        // A CheckBox toggles before its click listener runs, so isChecked is
                        // already the new state.
                        if (checkBox.isChecked()) {
                            // at most five cities can be selected
                            if (selectList.size() >= 5) {
                                ToastUtils.showShort("最多选择5个城市");
                                // Undo the toggle and keep imgFlag at 0 so a rebind does not show
                                // the rejected area as checked. Example: with five ids held, a
                                // sixth tap is reverted and selectList stays at size 5.
                                checkBox.setChecked(false);
                                getGroup(groupPosition).areas.get(childPosition).setImgFlag(0);
                                return;
                            }
                            getGroup(groupPosition).areas.get(childPosition).setImgFlag(1);
                            // Keying by id means picking the same area twice does not raise the
                            // count.
                            selectList.put(getGroup(groupPosition).areas.get(childPosition).id + "", "");
                        } else {
                            checkBox.setChecked(false);
                            getGroup(groupPosition).areas.get(childPosition).setImgFlag(0);
                            // Removes by the same string key the put used, e.g. id 12 becomes
                            // "12".
                            selectList.remove(getGroup(groupPosition).areas.get(childPosition).id + "");
                        }
                        LogUtils.d("已选城市：" + selectList.toString());
                    }
                });
            }
        });

        GroupItemDecoration itemDecoration = new GroupItemDecoration(recyclerAdapter);
        itemDecoration.setGroupDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_16_dp, null));
        itemDecoration.setTitleDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_1_px, null));
        itemDecoration.setChildDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_white_header, null));
        recyclerView.addItemDecoration(itemDecoration);

        recyclerAdapter.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public void onGroupItemClick(View view, int pos) {
            }
        });

        recyclerAdapter.setOnChildClickListener(
                new OnChildClickListener() {
                    @Override
                    public void onChildClick(View view, int groupPos, int childPos) {
                    }
                });

        netToAreaSub();
    }

    /**
     * Replaced whole by each successful fetch; the adapter gets the new reference through update.
     */
    List<AreaSubBean.SubListBean> subListBean = new ArrayList<>();

    private void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    private void netToAreaSub() {
        ParamsMap paramsMap = new ParamsMap();
        // The field is read at request time; an empty field sends an empty areaName.
        paramsMap.put("areaName", etSearch.getText().toString());

        // The same type test chooses the endpoint in both requests. A failure is ignored and
        // leaves the list as it was.
        ApiUtil.req(this, type.equals("chicken") ? NetWorkManager.getRequest().getAreaList(paramsMap) : NetWorkManager.getRequest().getAreaListDuck(paramsMap), new ApiUtil.CallBack<AreaSubBean>() {
            @Override
            public void success(AreaSubBean data) {
                // Replaces the list, but selectList is not cleared. Ids picked before a new search
                // still count toward the five and are still submitted. Areas already subscribed
                // (imgFlag 1) join selectList, since the submit replaces the subscribed set.
                subListBean = data.dataList;
                for (AreaSubBean.SubListBean group : subListBean) {
                    for (AreaSubItemBean area : group.areas) {
                        if (area.imgFlag == 1) selectList.put(area.id + "", "");
                    }
                }
                Log.i("查询城市列表", "" + data.dataList.size());
                recyclerAdapter.update(subListBean);
            }

            @Override
            public void unSuccess(ApiException e) {
            }
        });
    }

    /**
     * Nothing is sent while no area is selected; a toast is shown instead.
     */
    private void netToSubAreaById() {
        if (selectList.isEmpty()) {
            ToastUtils.showShort("请选择城市");
            return;
        }

        // Every id is followed by a comma, so ids 3 and 7 give "3,7," or "7,3,", because HashMap
        // iteration order is not fixed.
        StringBuffer ids = new StringBuffer();
        for (Map.Entry<String, String> vo : selectList.entrySet()) {
            ids.append(vo.getKey()).append(",");
        }
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("ids", ids.toString());

        // On success the screen closes; on failure nothing happens and the selection stays for
        // another try.
        ApiUtil.req(this, type.equals("chicken") ? NetWorkManager.getRequest().subscribeByList(paramsMap) : NetWorkManager.getRequest().subscribeByListDuck(paramsMap), new ApiUtil.CallBack<Object>() {
            @Override
            public void success(Object data) {
                ToastUtils.showShort("关注成功");
                finish();
            }

            @Override
            public void unSuccess(ApiException e) {
            }
        });
    }

    /**
     * Static, so callers can also reach it through the subclass. It starts AreaSubAc_, whose
     * onCreate reads the "type" extra put here.
     */
    public static void launch(Activity activity,String type) {
        AreaSubAc_.intent(activity)
                .extra("type", type)
                .start();
    }

    @Override
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_areasub_cancel:
                finish();
                break;
            case R.id.bt_areasub_submit:
                netToSubAreaById();
                break;
            case R.id.iv_delete:
                // Clearing the text does not refetch; the list keeps its last results until search
                // is tapped.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // Search reuses netToAreaSub, which also adds the already subscribed areas from
                // the new results to selectList.
                netToAreaSub();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside the subclass's super.onCreate call, before its setContentView triggers init,
        // so both requests see the passed type.
        type = getIntent().getStringExtra("type");
    }
}
