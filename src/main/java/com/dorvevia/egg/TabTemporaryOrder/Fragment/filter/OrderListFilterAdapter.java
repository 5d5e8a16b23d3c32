/*
 * Binds the order filter panel, a flat list of headings, time-range rows, picker rows and option
 * rows, each drawn with the layout registered for its view type. Taps become calls on an
 * OnOrderListFilterListener. Option taps also move the selected flag within the tapped option's
 * type and redraw the whole list. When attached to a GridLayoutManager, it makes headings,
 * time-range and picker rows fill the full width, while option rows take one column each. The two
 * static factories build the starting lists, both opening with a time range set to today at both
 * ends.
 */
package com.dorvevia.egg.TabTemporaryOrder.Fragment.filter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorvevia.egg.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderListFilterAdapter<T> extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View type keys passed to addItemType below and returned by each entity's getItemType;
     * convert and the span lookup switch on them as well.
     */
    public static final int TYPE_TITLE_VIEW = 0;
    public static final int TYPE_ITEM_VIEW = 1;
    public static final int TYPE_SELECTABLE_VIEW = 2;
    public static final int TYPE_TIME_PART = 3;

    /**
     * Optional, since every callback site checks it for null. With no listener, taps still update
     * option selection and clear pickers, but nothing is reported.
     */
    private OnOrderListFilterListener filterListener;

    public OrderListFilterAdapter(List<MultiItemEntity> data) {
        super(data);
        // Pairs each view type with the layout convert expects; the view ids looked up in convert
        // for that type must exist in the matching layout.
        addItemType(TYPE_TITLE_VIEW, R.layout.dispatch_item_order_filter_title);
        addItemType(TYPE_ITEM_VIEW, R.layout.dispatch_item_order_filter_item);
        addItemType(TYPE_SELECTABLE_VIEW, R.layout.dispatch_item_order_filter_selectable);
        addItemType(TYPE_TIME_PART, R.layout.dispatch_item_order_filter_time_part);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        // Switches on the holder's view type and then checks the entity's class. An entity whose
        // getItemType does not match its class is left unbound rather than cast wrongly.
        switch (baseViewHolder.getItemViewType()) {
            case TYPE_TITLE_VIEW:
                if (multiItemEntity instanceof OrderFilterTitleEntity){
                    final OrderFilterTitleEntity filterTitleEntity = (OrderFilterTitleEntity) multiItemEntity;
                    baseViewHolder.setText(R.id.tv_title, filterTitleEntity.title);
                }
                break;

            case TYPE_ITEM_VIEW:
                if (multiItemEntity instanceof OrderFilterItemEntity){
                    final OrderFilterItemEntity itemEntity = (OrderFilterItemEntity) multiItemEntity;
                    baseViewHolder
                            .setText(R.id.tv_item, itemEntity.title)
                            .getView(R.id.ll_item).setOnClickListener(view -> {
                                // Tapping an option that is already selected changes nothing and
                                // skips the listener; it only redraws.
                                if (!itemEntity.selected){
                                    // Clears the previous choice of the same type. The loop stops
                                    // at the first match, relying on at most one selected option
                                    // per type, which the factories set up with one preselected
                                    // entry per type. Only option entities are compared, so picker
                                    // or time rows that reuse the same type number are ignored.
                                    // Example: in the work-order list, tapping the value "4"
                                    // option of type 6 clears the preselected type 6 option and
                                    // leaves the type 5 and 7 choices untouched.
                                    for (MultiItemEntity data : getData()){
                                        if (!(data instanceof OrderFilterItemEntity)){
                                            continue;
                                        }

                                        final OrderFilterItemEntity entity = (OrderFilterItemEntity)data;
                                        if (entity.selected && entity.type == itemEntity.type){
                                            entity.selected = false;
                                            break;
                                        }
                                    }

                                    itemEntity.selected = true;

                                    if (filterListener != null){
                                        filterListener.onItemClick(itemEntity.type, itemEntity);
                                    }
                                }

                                // Redraws everything because both the old and the new option
                                // changed; tv_item then takes its selected state from the flag
                                // below.
                                notifyDataSetChanged();
                            });
                    baseViewHolder.getView(R.id.tv_item).setSelected(itemEntity.selected);
                }
                break;

            case TYPE_SELECTABLE_VIEW:
                if (multiItemEntity instanceof OrderFilterSelectableEntity){
                    final OrderFilterSelectableEntity selectableItem = (OrderFilterSelectableEntity) multiItemEntity;
                    // A picker counts as filled when companyName is non-empty. The factories start
                    // it empty, so the value text and delete icon stay hidden until something sets
                    // companyName.
                    final boolean selected = !TextUtils.isEmpty(selectableItem.companyName);
                    baseViewHolder
                            .setText(R.id.tv_companyName, selectableItem.companyName)
                            .setText(R.id.tv_selectName, selectableItem.selectName)
                            .setVisible(R.id.tv_companyName, selected)
                            .setVisible(R.id.iv_delete, selected)
                            .getView(R.id.iv_delete).setOnClickListener(view -> {
                                // Clearing to an empty string makes the redraw hide the value and
                                // the delete icon again; the listener is told only after the data
                                // has changed.
                                selectableItem.companyName = "";
                                notifyDataSetChanged();
                                if (filterListener != null) {
                                    filterListener.onSelectableDelete(selectableItem.type, selectableItem);
                                }
                            });
                    // Only reports the tap. This adapter never sets a non-empty companyName
                    // itself, so showing a choice relies on the listener filling it and redrawing.
                    baseViewHolder.getView(R.id.tv_selectName).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (filterListener != null) {
                                        filterListener.onSelectable(selectableItem.type, selectableItem);
                                    }
                                }
                            });
                }
                break;

            case TYPE_TIME_PART:
                if (multiItemEntity instanceof OrderFilterTimePartEntity){
                    final OrderFilterTimePartEntity timePartEntity = (OrderFilterTimePartEntity) multiItemEntity;
                    baseViewHolder
                            .setText(R.id.tv_startTime, timePartEntity.startTime)
                            .setText(R.id.tv_endTime, timePartEntity.endTime)
                            .getView(R.id.tv_startTime).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (filterListener != null){
                                        // Part 1 marks the start field and the end field below
                                        // reports part 2. The adapter never changes startTime or
                                        // endTime itself.
                                        filterListener.onTimePartClick(timePartEntity.type, timePartEntity, 1);
                                    }
                                }
                            });
                    baseViewHolder.getView(R.id.tv_endTime).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (filterListener != null){
                                        filterListener.onTimePartClick(timePartEntity.type, timePartEntity, 2);
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * May be called at any time. Callbacks read the field when the tap happens, so a later call
     * also redirects taps on rows already bound.
     */
    public void setOnOrderListFilterListener(OnOrderListFilterListener listener){
        this.filterListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // 设置GridLayoutManager的单元格大小
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only grid layouts get the span lookup; with any other layout manager every row keeps its
        // default size.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Assumes a span count of 4. Header, picker and time rows take all 4; option
                    // rows take 1, so four options fit per line. A span count below 4 makes
                    // GridLayoutManager reject the full-width rows. Positions index getData()
                    // directly, so adapter header views would shift the lookup.
                    int type = getData().get(position).getItemType();
                    if (type == TYPE_TITLE_VIEW) {
                        return 4;
                    }

                    if (type == TYPE_SELECTABLE_VIEW){
                        return 4;
                    }

                    if (type == TYPE_TIME_PART){
                        return 4;
                    }
                    // Example: getWorkOrderFilter has six type 6 options in a row. Four fill one
                    // line and the other two wrap to the next, and the following heading, needing
                    // all four columns, starts a fresh line.
                    return 1;
                }
            });
        }
    }

    /**
     * Builds the order list in display order. It holds a heading before each group, a type 7 time
     * range set to today at both ends, four empty pickers of types 2, 3, 4 and 6, and three type 5
     * options with the first preselected. No entry sets id, so each keeps 0. Each call makes a new
     * list of new entities, so two adapters never share selection state.
     */
    public static List<MultiItemEntity> getOrderFilter(){
        final List<MultiItemEntity> dataList = new ArrayList<>();
        dataList.add(new OrderFilterTitleEntity.Builder()
                .setTitle("时间")
                .build());
        dataList.add(new OrderFilterTimePartEntity.Builder()
                .setType(7)
                .setStartTime(getTodayDate())
                .setEndTime(getTodayDate())
                .build());
        dataList.add(new OrderFilterTitleEntity.Builder()
                .setTitle("客户")
                .build());
        dataList.add(new OrderFilterSelectableEntity.Builder()
                .setType(2)
                .setCompanyName("")
                .setSelectName("选择客户")
                .build());
        dataList.add(new OrderFilterTitleEntity.Builder()
                .setTitle("车辆")
                .build());
        dataList.add(new OrderFilterSelectableEntity.Builder()
                .setType(3)
                .setCompanyName("")
                .setSelectName("选择车辆")
                .build());
        dataList.add(new OrderFilterTitleEntity.Builder()
                .setTitle("驾驶员")
                .build());
        dataList.add(new OrderFilterSelectableEntity.Builder()
                .setType(4)
                .setCompanyName("")
                .setSelectName("选择驾驶员")
                .build());
        dataList.add(new OrderFilterTitleEntity.Builder()
                .setTitle("业务员")
                .build());
        dataList.add(new OrderFilterSelectableEntity.Builder()
                .setType(6)
                .setCompanyName("")
                .setSelectName("选择业务员")
                .build());
        dataList.add(new OrderFilterTitleEntity.Builder()
                .setTitle("订单状态")
                .build());
        // This empty-value option is the starting choice for type 5; after that only option taps
        // move the selection among these three.
        dataList.add(new OrderFilterItemEntity.Builder()
                .setType(5)
                .setTitle("全部")
                .setValue("")
                .setSelected(true)
                .build());
        dataList.add(new OrderFilterItemEntity.Builder()
                .setType(5)
                .setTitle("未排单")
                .setValue("0")
                .build());
        dataList.add(new OrderFilterItemEntity.Builder()
                .setType(5)
                .setTitle("已排单")
                .setValue("1")
                .build());
        return dataList;
    }

    /**
     * Builds the work-order variant: a type 9 time range, pickers of types 2, 3, 4 and 8, then
     * option groups of types 5, 6 and 7, each starting with its empty-value option selected. Type
     * codes are unique only within one entity class: 7 names an option group here but the time
     * range in getOrderFilter.
     */
    public static List<MultiItemEntity> getWorkOrderFilter(){
        final List<MultiItemEntity> dataList = new ArrayList<>();
        dataList.add(new OrderFilterTitleEntity.Builder()
                .setTitle("时间")
                .build());
        dataList.add(new OrderFilterTimePartEntity.Builder()
                .setType(9)
                .setStartTime(getTodayDate())
                .setEndTime(getTodayDate())
                .build());
        dataList.add(new OrderFilterTitleEntity.Builder()
                .setTitle("客户")
                .build());
        dataList.add(new OrderFilterSelectableEntity.Builder()
                .setType(2)
                .setCompanyName("")
                .setSelectName("选择客户")
                .build());
        dataList.add(new OrderFilterTitleEntity.Builder()
                .setTitle("车辆")
                .build());
        dataList.add(new OrderFilterSelectableEntity.Builder()
                .setType(3)
                .setCompanyName("")
                .setSelectName("选择车辆")
                .build());
        dataList.add(new OrderFilterTitleEntity.Builder()
                .setTitle("驾驶员")
                .build());
        dataList.add(new OrderFilterSelectableEntity.Builder()
                .setType(4)
                .setCompanyName("")
                .setSelectName("选择驾驶员")
                .build());
        dataList.add(new OrderFilterTitleEntity.Builder()
                .setTitle("业务员")
                .build());
        dataList.add(new OrderFilterSelectableEntity.Builder()
                .setType(8)
                .setCompanyName("")
                .setSelectName("选择业务员")
                .build());
        dataList.add(new OrderFilterTitleEntity.Builder()
                .setTitle("订单类型")
                .build());
        dataList.add(new OrderFilterItemEntity.Builder()
                .setType(5)
                .setTitle("全部")
                .setValue("")
                .setSelected(true)
                .build());
        dataList.add(new OrderFilterItemEntity.Builder()
                .setType(5)
                .setTitle("固定订单")
                .setValue("1")
                .build());
        dataList.add(new OrderFilterItemEntity.Builder()
                .setType(5)
                .setTitle("临时订单")
                .setValue("0")
                .build());
        dataList.add(new OrderFilterTitleEntity.Builder()
                .setTitle("工单状态")
                .build());
        dataList.add(new OrderFilterItemEntity.Builder()
                .setType(6)
                .setTitle("全部")
                .setValue("")
                .setSelected(true)
                .build());
        dataList.add(new OrderFilterItemEntity.Builder()
                .setType(6)
                .setTitle("待出车")
                .setValue("3")
                .build());
        dataList.add(new OrderFilterItemEntity.Builder()
                .setType(6)
                .setTitle("出车中")
                .setValue("4")
                .build());
        dataList.add(new OrderFilterItemEntity.Builder()
                .setType(6)
                .setTitle("主管待审")
                .setValue("5")
                .build());
        dataList.add(new OrderFilterItemEntity.Builder()
                .setType(6)
                .setTitle("财务待审")
                .setValue("6")
                .build());
        dataList.add(new OrderFilterItemEntity.Builder()
                .setType(6)
                .setTitle("账务审过")
                .setValue("7")
                .build());
        dataList.add(new OrderFilterTitleEntity.Builder()
                .setTitle("已阅状态")
                .build());
        dataList.add(new OrderFilterItemEntity.Builder()
                .setType(7)
                .setTitle("全部")
                .setValue("")
                .setSelected(true)
                .build());
        dataList.add(new OrderFilterItemEntity.Builder()
                .setType(7)
                .setTitle("未读")
                .setValue("1")
                .build());
        dataList.add(new OrderFilterItemEntity.Builder()
                .setType(7)
                .setTitle("已读")
                .setValue("2")
                .build());

        return dataList;
    }

    /**
     * Formats the current moment in the device's default time zone as four-digit year, two-digit
     * month and two-digit day joined by hyphens. A new formatter is made on each call, and both
     * ends of each starting time range come from it.
     */
    private static String getTodayDate() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    /**
     * Callbacks for the four kinds of tap. Type is the tapped entity's own type field, and part in
     * onTimePartClick is 1 for the start time and 2 for the end time.
     */
    public interface OnOrderListFilterListener {
        void onItemClick(int type, OrderFilterItemEntity item);
        void onTimePartClick(int type, OrderFilterTimePartEntity item, int part);
        void onSelectable(int type, OrderFilterSelectableEntity item);
        void onSelectableDelete(int type, OrderFilterSelectableEntity item);
    }
}
