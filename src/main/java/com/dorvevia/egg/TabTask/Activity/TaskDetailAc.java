/*
 * Shows one task's details, loaded by id, and runs the swipe-to-depart and tap-to-return flow for
 * its vehicle. init reads the launch extras, wires the swipe area and return button, then requests
 * the detail; on success the bean is stored, the views are filled and the task may be marked read.
 * Swipe and tap both go through checkGpsInfo, an optional GPS fetch, checkNextHandler, a
 * start-time confirmation for departures, then a mileage/SOC dialog whose confirmed values are
 * checked and sent as a depart or return request. Every step after the swipe or tap reads
 * taskDetailBean, which is set only once the detail request succeeds. An order state id of "3"
 * means departure, and any other state is handled as a return.
 */
package com.dorvevia.egg.TabTask.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.TabMy.ViewHodler.DouTvHolder;
import com.dorvevia.egg.TabTask.Bean.ResGPSBean;
import com.dorvevia.egg.TabTask.Bean.ResTaskDetailBean;
import com.dorvevia.egg.TabTask.Bean.ResTaskListItemBean;
import com.dorvevia.egg.Util.Bean.EventBusBean;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.Util.Dialog.DialogOfToast;
import com.dorvevia.egg.Util.Dialog.DialogOfTwoEdiText;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.dorvevia.egg.Util.UtilCode.util.SizeUtils;
import com.dorvevia.egg.Util.UtilCode.util.TimeUtils;
import com.dorvevia.egg.Util.UtilCode.util.ToastUtils;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class TaskDetailAc extends BaseAc
{
    ConstraintLayout cl_top;
    Button tv_return_car;

    /**
     * Swipe area for departure: hidden once a valid swipe starts the flow, and shown again when
     * the user cancels or a GPS or depart request fails, so the swipe can be retried.
     */
    LinearLayout slideUnlockView;

    TextView tv_start_date, tv_end_date,tv_start_time,tv_end_time,tv_driver,tv_car_card;
    TextView tv_top;
    DouTvHolder holder_task_name;
    DouTvHolder holder_start_station;
    DouTvHolder holder_center_station;
    DouTvHolder holder_end_station;
    DouTvHolder holder_contact;
    DouTvHolder holder_remarks;

    /**
     * Null until the detail request succeeds; its orderStateDict.id decides between the departure
     * and return branches throughout the flow.
     */
    public ResTaskDetailBean taskDetailBean;
    /**
     * Set only when the GPS request succeeds; its mileage and soc prefill the input dialog, and
     * while it is null the dialog opens empty.
     */
    public ResGPSBean gpsBean;

    /**
     * Stays 0 when the extra is absent; it is sent as the id of the depart and return requests.
     */
    public int taskId;
    /**
     * Copied from the detail in updataUI; a null value skips the early-departure confirmation.
     */
    public Long startTime;
    public int reqEditCarSoc = 0;
    /**
     * Last values parsed from the dialog; they are sent with the depart or return request and
     * refill the dialog when the user chooses to edit again.
     */
    public int reqEditCarKm = 0;
    /**
     * True only when launch saw the list item in state "2"; it makes a loaded detail trigger the
     * mark-read request.
     */
    public boolean needRead = false;

    protected void init()
    {
        //获取启动Intent 中带的传参
        Intent intent = getIntent();
        // Each extra is read only when its key is present, so a missing key leaves the field
        // default (taskId 0, needRead false).
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("taskId")) {
                taskId = intent.getIntExtra("taskId", -1);
            }
            if (intent.getExtras().containsKey("needRead")) {
                needRead = intent.getBooleanExtra("needRead", false);
            }
        }

        tv_center.setText("任务详情");


        //右侧划动取车按钮
        slideUnlockView.setOnTouchListener(new View.OnTouchListener()
        {
            private float startX;
            private float startY;
            // Measured once, when the listener is created, from the default display's width in
            // pixels.
            int screenW;

            {
                //获取屏幕宽度
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getSize(point);
                screenW = point.x;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    //事件被取消时重置起点
                    startX = 0;
                    startY = 0;
                } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    float endX = event.getX();
                    float endY = event.getY();
                    //如果Y轴方向滑动不明显，则可以用X轴方向的滑动代替
                    if (Math.abs(endY - startY) < SizeUtils.dp2px(100)) {
                        // Only rightward swipes count, longer than a third of the screen and
                        // shorter than its full width, with under 100dp of vertical drift.
                        // Example: on a 1080px screen, DOWN at x=100 and UP at x=600 gives 500,
                        // between 360 and 1080, so the flow starts; a leftward swipe gives a
                        // negative value and is ignored.
                        if (endX - startX < screenW && endX - startX > screenW / 3) {
                            slideUnlockView.setVisibility(View.GONE);
                            //检查GPS信息
                            checkGpsInfo();
                        }
                    }
                }
                // Consuming every event, including ACTION_DOWN, keeps the gesture's later events,
                // such as ACTION_UP, coming to this listener.
                return true;
            }
        });
        tv_return_car.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //检查GPS信息
                checkGpsInfo();
            }
        });

        // Called after both listeners are set, but until its response arrives taskDetailBean is
        // still null.
        netToGetTaskDetail(taskId);
    }

    /**
     * An outTime or backTime of 0 shows as empty text rather than a formatted date. Only states
     * "3" (swipe area shown, header text set) and "4" (return button shown) change visibility; any
     * other state leaves the views as they are.
     */
    public void updataUI(ResTaskDetailBean bean)
    {
        startTime = bean.startTime;
        //发车时间
        tv_start_time.setText(0L == bean.outTime ? "" : TimeUtils.millis2String(bean.outTime, new SimpleDateFormat("HH:mm")));
        tv_start_date.setText(0L == bean.outTime ? "" : TimeUtils.millis2String(bean.outTime, new SimpleDateFormat("yyyy-MM-dd")));
        //还车时间
        tv_end_time.setText(0L == bean.backTime ? "" : TimeUtils.millis2String(bean.backTime, new SimpleDateFormat("HH:mm")));
        tv_end_date.setText(0L == bean.backTime ? "" : TimeUtils.millis2String(bean.backTime, new SimpleDateFormat("yyyy-MM-dd")));

        //人员及车牌
        tv_driver.setText(bean.driverName);
        tv_car_card.setText(bean.licensePlate);

        //任务信息
        holder_task_name.setRightText(bean.workOrderName);
        holder_start_station.setRightText(bean.startStationName);
        holder_center_station.setRightText(bean.waySite);
        holder_end_station.setRightText(bean.endStationName);
        holder_contact.setRightText(bean.companyContacts);
        holder_remarks.setRightText(bean.remark);

        if (bean.orderStateDict != null) {
            if ("3".equals(bean.orderStateDict.id)) {
                tv_top.setText("待发车");
                slideUnlockView.setVisibility(View.VISIBLE);
            } else if ("4".equals(bean.orderStateDict.id)) {
                slideUnlockView.setVisibility(View.GONE);
                tv_return_car.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null bean is ignored. The intent targets the subclass TaskDetailAc_, which binds the views
     * and then calls init; needRead is added only for list items whose state id is "2".
     */
    public static void launch(Activity act, ResTaskListItemBean bean)
    {
        if (bean == null) {
            return;
        }
        Intent intent = new Intent(act, TaskDetailAc_.class);
        intent.putExtra("taskId", bean.id);
        //待确认状态，需要标记为已读
        if (bean.stateDict != null && "2".equals(bean.stateDict.id)) {
            intent.putExtra("needRead", true);
        }
        act.startActivity(intent);
    }


    /**
     * 滑动发车或点击还车后，有gpsId时先获取GPS信息
     */
    private void checkGpsInfo()
    {
        //是否有gpsId
        if (taskDetailBean.gpsId != null && taskDetailBean.gpsId > 0) {
            // Only a positive gpsId triggers the fetch, and the flow then resumes from the GPS
            // success callback, so the dialog appears only after that response arrives.
            netToGetGPS();
        } else {
            checkNextHandler();
        }
    }

    private void checkNextHandler()
    {
        //判断是不是发车
        //是发车
        if (taskDetailBean.orderStateDict.id.equals("3")) {
            checkOutCarTime();
        }
        //是还车
        else {
            if (gpsBean != null) {
                showDialogOfEditOutCarInfo(gpsBean.mileage, gpsBean.soc);
            } else {
                showDialogOfEditOutCarInfo(null, null);
            }
        }
    }

    /**
     * Confirmation shows only when startTime is more than 300000 ms (5*60*1000) ahead of now. A null
     * startTime skips it and goes straight to the input dialog.
     */
    private void checkOutCarTime()
    {
        // Example: with startTime ten minutes ahead, the difference is 600000 ms, above 300000 ms,
        // so the confirmation dialog appears; with startTime two minutes ahead it goes straight to
        // the input dialog.
        Long currentTime = System.currentTimeMillis();
        //当前时间与发车时间相差超过5分钟时弹窗确认
        if (startTime != null && startTime - currentTime > 5 * 60 * 1000) {
            //弹窗提示
            DialogOfDoubleButton dialog = new DialogOfDoubleButton(TaskDetailAc.this);
            dialog.setButtonText("取消", "确认发车");
            dialog.setMsgText("还不到发车时间，确认现在要发车？");
            dialog.setButtonClick(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                    // Cancelling puts the swipe area back so departure can be started again.
                    slideUnlockView.setVisibility(View.VISIBLE);
                }
            }, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                    if (gpsBean != null) {
                        showDialogOfEditOutCarInfo(gpsBean.mileage, gpsBean.soc);
                    } else {
                        showDialogOfEditOutCarInfo(null, null);
                    }
                }
            });
            dialog.show();
        } else {
            if (gpsBean != null) {
                showDialogOfEditOutCarInfo(gpsBean.mileage, gpsBean.soc);
            } else {
                showDialogOfEditOutCarInfo(null, null);
            }
        }
    }


    /**
     * 弹窗，填写公里数和SOC
     */
    private void showDialogOfEditOutCarInfo(Integer km, Integer soc)
    {
        DialogOfTwoEdiText dialogOfTwoEdiText = new DialogOfTwoEdiText(TaskDetailAc.this);
        // Not cancelable, so the dialog closes only through its two buttons.
        dialogOfTwoEdiText.setCancelable(false);
        // Prefilled only when both values are present, otherwise both fields start empty.
        if (km != null && soc != null) {
            dialogOfTwoEdiText.setTwoData(km, soc);
        }
        //发车
        if (taskDetailBean.orderStateDict.id.equals("3")) {
            dialogOfTwoEdiText.setTwoDataDesc("发车公里数", "发车SOC(%)");
        }
        //还车
        else {
            dialogOfTwoEdiText.setTwoDataDesc("还车公里数", "还车SOC(%)");
        }
        dialogOfTwoEdiText.setButtonClick(
            new DialogOfTwoEdiText.GetTextClickListener()
            {
                @Override
                public void click(String kmText, String socText)
                {
                    dialogOfTwoEdiText.dismiss();
                    //如果是发车
                    if ("3".equals(taskDetailBean.orderStateDict.id)) {
                        // Only departure restores the swipe area here; in the return flow the
                        // return button is not hidden, so no reset is needed.
                        slideUnlockView.setVisibility(View.VISIBLE);
                    }
                }
            },
            new DialogOfTwoEdiText.GetTextClickListener()
            {
                @Override
                public void click(String kmText, String socText)
                {
                    // The confirm button does not dismiss the dialog here, so a validation toast
                    // leaves the entered text open for correction.
                    checkKmAndSoc(kmText, socText);
                }
            });

        dialogOfTwoEdiText.show();
    }

    public void checkKmAndSoc(String km, String soc)
    {
        // Empty fields are rejected before parsing, each with its own toast.
        if (TextUtils.isEmpty(km)) {
            ToastUtils.showShort("请填写公里数");
            return;
        }
        if (TextUtils.isEmpty(soc)) {
            ToastUtils.showShort("请填写soc");
            return;
        }
        reqEditCarKm = Integer.parseInt(km);
        reqEditCarSoc = Integer.parseInt(soc);


        //判断是不是发车
        //是发车
        if (taskDetailBean.orderStateDict.id.equals("3")) {
            //参数判断
            if (reqEditCarSoc < 20 || reqEditCarSoc > 100) {
                ToastUtils.showShort("SOC值必须介于20%～100%之间");
                return;
            }
            if (reqEditCarKm < 0) {
                ToastUtils.showShort("公里数不能为负");
                return;
            }
        }

        //判断是发车请求，还是还车请求
        //发车请求
        if (taskDetailBean.orderStateDict.id.equals("3")) {
            //非首次发车时，进行公里数判断
            if (taskDetailBean.lastBackKm == 0 || Math.abs(reqEditCarKm - taskDetailBean.lastBackKm) <= 10) {
                netToOutCar();
            } else {
                //弹窗
                showDialogOfOutCar();
            }
        }
        //还车请求
        else {
            netToReturnCar();
        }
    }

    /**
     * The first button accepts the large mileage difference and sends the departure; the second
     * reopens the input dialog with the values just parsed.
     */
    private void showDialogOfOutCar()
    {
        DialogOfDoubleButton dialogOfDouble = new DialogOfDoubleButton(this);
        dialogOfDouble.setCancelable(false);
        dialogOfDouble.setMsgText("本次发车公里数与上次收车公里数差别较大，请确认数据是否正确？");
        dialogOfDouble.setButtonText("确认无误", "重新修改");
        dialogOfDouble.setButtonClick(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialogOfDouble.dismiss();
                //调通知发车接口
                netToOutCar();
            }
        }, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialogOfDouble.dismiss();
                showDialogOfEditOutCarInfo(reqEditCarKm, reqEditCarSoc);
            }
        });
        dialogOfDouble.show();
    }

    //查询任务详情Api
    private void netToGetTaskDetail(int taskId)
    {
        // The task id goes as a separate argument, so the params map stays empty. A failure is
        // only logged, leaving taskDetailBean null.
        ParamsMap params = new ParamsMap();

        //发送请求
        ApiUtil.req(this, NetWorkManager.getRequest().getTaskDetail(taskId, params), new ApiUtil.CallBack<ResTaskDetailBean>()
        {

            @Override
            public void success(ResTaskDetailBean bean)
            {
                //返回值
                taskDetailBean = bean;
                //更新UI
                updataUI(bean);

                //需要标记为已读时
                if (TaskDetailAc.this.needRead) {
                    // Marking read waits for the detail because netToReadMessage reads the id from
                    // taskDetailBean.
                    netToReadMessage();
                }
            }

            @Override
            public void unSuccess(ApiException e)
            {
                LogUtils.e(e.getDisplayMessage());
            }
        });
    }

    //通知发车Api
    private void netToOutCar()
    {
        ParamsMap params = new ParamsMap();

        // Sends the values stored by checkKmAndSoc, so that method must run first.
        params.put("id", taskId);
        params.put("outSoc", reqEditCarSoc);
        params.put("outKm", reqEditCarKm);

        //发送请求
        ApiUtil.req(this, NetWorkManager.getRequest().outCar(params), new ApiUtil.CallBack<Object>()
        {

            @Override
            public void success(Object bean)
            {
                tv_return_car.setVisibility(View.GONE);
                //刷新列表数据
                EventBus.getDefault().post(new EventBusBean(1));
                //弹窗
                DialogOfToast dialog = new DialogOfToast(TaskDetailAc.this);
                dialog.setCancelable(false);
                dialog.setDoSomeThing(new DialogOfToast.DoSomeThing()
                {
                    @Override
                    public void actionAfterDismiss()
                    {
                        finish();
                    }
                });
                dialog.setMsgText("发车成功");
                dialog.show();
            }

            @Override
            public void unSuccess(ApiException e)
            {
                LogUtils.e(e.getDisplayMessage());
                // On failure the swipe area comes back so the user can retry the departure.
                slideUnlockView.setVisibility(View.VISIBLE);
            }
        });
    }

    //通知还车Api
    private void netToReturnCar()
    {
        ParamsMap params = new ParamsMap();

        params.put("id", taskId);
        params.put("backSoc", reqEditCarSoc);
        params.put("backKm", reqEditCarKm);

        //发送请求
        ApiUtil.req(this, NetWorkManager.getRequest().returnCar(params), new ApiUtil.CallBack<Object>()
        {

            @Override
            public void success(Object bean)
            {
                //刷新列表数据
                EventBus.getDefault().post(new EventBusBean(1));

                //弹窗
                DialogOfToast dialog = new DialogOfToast(TaskDetailAc.this);
                dialog.setCancelable(false);
                dialog.setDoSomeThing(new DialogOfToast.DoSomeThing()
                {
                    @Override
                    public void actionAfterDismiss()
                    {
                        finish();
                    }
                });
                dialog.setMsgText("还车成功");
                dialog.show();
            }

            @Override
            public void unSuccess(ApiException e)
            {
                // A failed return is only logged; the return button stays visible, so the user can
                // tap again.
                LogUtils.e(e.getDisplayMessage());
            }
        });
    }

    //获取GPS信息，
    private void netToGetGPS()
    {
        ParamsMap params = new ParamsMap();

        // Only reached when gpsId is positive, which checkGpsInfo has already checked.
        params.put("gpsId", taskDetailBean.gpsId);

        //发送请求
        ApiUtil.req(this, NetWorkManager.getRequest().getGPS(params), new ApiUtil.CallBack<ResGPSBean>()
        {

            @Override
            public void success(ResGPSBean bean)
            {
                //返回值
                gpsBean = bean;
                //下一个方法
                checkNextHandler();
            }

            @Override
            public void unSuccess(ApiException e)
            {
                LogUtils.e(e.getDisplayMessage());
                // A GPS failure stops the flow before any dialog and restores the swipe area; the
                // return button stays as it is.
                slideUnlockView.setVisibility(View.VISIBLE);
            }
        });
    }

    //标记已读

    private void netToReadMessage()
    {
        ParamsMap params = new ParamsMap();

        // Uses the id from the loaded detail, not the taskId extra.
        params.put("taskId", taskDetailBean.id);

        //发送请求
        ApiUtil.req(this, NetWorkManager.getRequest().messageRead(params), new ApiUtil.CallBack<Object>()
        {

            @Override
            public void success(Object bean)
            {
            }

            @Override
            public void unSuccess(ApiException e)
            {
                LogUtils.e(e.getDisplayMessage());
            }
        });
    }
}
