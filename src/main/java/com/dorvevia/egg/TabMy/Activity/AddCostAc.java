/*
 * Collects the costs of one finished task from a form and sends them to the server. launch packs
 * the task id, the ETC balance before departure and whether mid-trip charging is required into the
 * Intent. init reads them back, seeds the shared ReqAddCostBean, wires the listeners and
 * preselects one of the two charging checkboxes. After that, each edit to one of the eleven fields
 * passes through a TextWatcher that parses the text into the matching bean field and shows a hint
 * beside it, while the checkboxes keep isEnergy and the charging section in step. clickListener
 * checks the bean before netToAddCost posts it, and both cancel and a successful post return to
 * TaskHistoryDetailAc.
 */
package com.dorvevia.egg.TabMy.Activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.R;
import com.dorvevia.egg.TabMy.Bean.ReqAddCostBean;
import com.dorvevia.egg.TabMy.ViewHodler.TvAndEtAndPromptHolder;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.Util.Dialog.DialogOfOneButton;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.UtilCode.CalcUtils;

/**
 * Runs as AddCostAc_, which assigns the package-visible view fields below from the layout and then
 * calls init.
 */
public class AddCostAc extends BaseAc {

    CheckBox cb_charged;
    CheckBox cb_no_charged;
    LinearLayout ll_charge_info;
    TvAndEtAndPromptHolder holder_passenger_num;
    TvAndEtAndPromptHolder holder_charge_cost;
    TvAndEtAndPromptHolder holder_charge_befor_soc;
    TvAndEtAndPromptHolder holder_charge_after_soc;
    TvAndEtAndPromptHolder holder_etc_cost;
    TvAndEtAndPromptHolder holder_etc_balance;
    TvAndEtAndPromptHolder holder_toll;
    TvAndEtAndPromptHolder holder_sparking_cost;
    TvAndEtAndPromptHolder holder_board_lodging_cost;
    TvAndEtAndPromptHolder holder_wash_car_cost;
    TvAndEtAndPromptHolder holder_other_cost;
    Button bt_sure;
    TextView tv_cancel;
    /**
     * Request body written by every watcher and checkbox listener. It is created in the
     * constructor so it exists before any listener can write to it, and netToAddCost sends it
     * whole.
     */
    private ReqAddCostBean costBean;
    private int taskId;
    /**
     * Decides which checkbox init preselects. In clickListener it also blocks submitting while "no
     * charging" is selected.
     */
    private boolean isNeedCharge;
    /**
     * When the ETC cost field is cleared, this value is put back into the ETC balance field. It is
     * also the base for the remaining balance shown while a cost is typed.
     */
    private double etcBalanceOfBefor;//未出车，etc的余额

    /**
     * Starts AddCostAc_ rather than this class, because only the subclass binds the views. The
     * three extra keys must match the ones init reads.
     */
    public static void launch(Activity activity, int id, double etcBalanceOfBefor, boolean isNeedCharge) {
        Intent intent = AddCostAc_.intent(activity).get();
        intent.putExtra("taskId", id);
        intent.putExtra("etcBalanceOfBefor", etcBalanceOfBefor);
        intent.putExtra("isNeedCharge", isNeedCharge);
        activity.startActivity(intent);
    }

    public AddCostAc() {
        costBean = new ReqAddCostBean();
    }

    protected void init() {
        tv_center.setText("费用");
        // The extras come back as Objects. launch stored the int and the boolean boxed, so these
        // casts unbox them.
        taskId = (int) getIntent().getExtras().get("taskId");
        costBean.id = taskId;
        // The double extra is turned into text and parsed back, which gives the same value.
        // preEtcBalance in the request carries it as well.
        etcBalanceOfBefor =Double.parseDouble(getIntent().getExtras().get("etcBalanceOfBefor").toString());
        costBean.preEtcBalance=Double.parseDouble(getIntent().getExtras().get("etcBalanceOfBefor").toString()) ;
        isNeedCharge = (boolean) getIntent().getExtras().get("isNeedCharge");
        // initView must run before a checkbox is set below. When setting the checkbox changes its
        // state, the new listener fires and sets isEnergy and the visibility of the charging
        // section.
        initView();
        if(isNeedCharge)
        {
            cb_charged.setChecked(true);
        }
        else
        {
            cb_no_charged.setChecked(true);
        }
    }

    private void initView() {

        // Together the two listeners keep exactly one box checked: checking one clears the other,
        // and clearing one while the other is off checks it again. Example: tapping a checked
        // cb_charged unchecks it, the else branch sees cb_no_charged off and rechecks it, so the
        // user can only switch by tapping the other box.
        cb_charged.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_no_charged.setChecked(false);
                    ll_charge_info.setVisibility(View.VISIBLE);
                    // clickListener compares against the exact strings "1" and "0" set here.
                    costBean.isEnergy = "1";
                } else {
                    if(!cb_no_charged.isChecked())
                    {
                        cb_charged.setChecked(true);
                    }
                }
            }
        });

        cb_no_charged.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_charged.setChecked(false);
                    // Hiding the section does not reset energyFee or the two SOC values already
                    // stored in the bean.
                    ll_charge_info.setVisibility(View.GONE);
                    costBean.isEnergy = "0";
                } else {
                    if(!cb_charged.isChecked())
                    {
                        cb_no_charged.setChecked(true);
                    }
                }
            }
        });
        // Each holder gets its own watcher, and the watcher tells fields apart by the holder's
        // view id. A new field therefore needs both a line here and a case in getTextWatcher.
        holder_passenger_num.getEt_center().addTextChangedListener(getTextWatcher(holder_passenger_num));
        holder_charge_cost.getEt_center().addTextChangedListener(getTextWatcher(holder_charge_cost));
        holder_charge_befor_soc.getEt_center().addTextChangedListener(getTextWatcher(holder_charge_befor_soc));
        holder_charge_after_soc.getEt_center().addTextChangedListener(getTextWatcher(holder_charge_after_soc));
        holder_etc_cost.getEt_center().addTextChangedListener(getTextWatcher(holder_etc_cost));
        holder_etc_balance.getEt_center().addTextChangedListener(getTextWatcher(holder_etc_balance));
        holder_toll.getEt_center().addTextChangedListener(getTextWatcher(holder_toll));
        holder_sparking_cost.getEt_center().addTextChangedListener(getTextWatcher(holder_sparking_cost));
        holder_board_lodging_cost.getEt_center().addTextChangedListener(getTextWatcher(holder_board_lodging_cost));
        holder_wash_car_cost.getEt_center().addTextChangedListener(getTextWatcher(holder_wash_car_cost));
        holder_other_cost.getEt_center().addTextChangedListener(getTextWatcher(holder_other_cost));
    }

    /**
     * Builds a watcher that runs after each edit. It copies the holder's text into the matching
     * bean field, using 0 when the text is empty, and sets the holder's right-hand hint: a prompt
     * when empty, a warning when over the field's limit, otherwise blank.
     */
    private TextWatcher getTextWatcher(TvAndEtAndPromptHolder holder) {
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newCost = s.toString();
                // Text such as ".5" is rewritten to "0.5" and the cursor is moved to the end. The
                // setText re-enters this watcher with the new text, which then goes through the
                // switch, so the bean is updated only on that second pass.
                if (newCost.startsWith(".")) {
                    holder.getEt_center().setText("0" + newCost);
                    holder.getEt_center().setSelection(holder.getEt_center().getText().length());
                } else {
                    switch (holder.getId()) {
                        case R.id.holder_passenger_num://乘客人数
                            if (TextUtils.isEmpty(newCost)) {
                                costBean.passengerNum = 0;
                            } else {
                                costBean.passengerNum = Integer.parseInt(newCost);
                            }
                            break;
                        case R.id.holder_charge_cost://补电费用
                            if (TextUtils.isEmpty(newCost)) {
                                holder_charge_cost.setRightText("请输入补电费用");
                                costBean.energyFee = 0.0;
                            } else {
                                holder_charge_cost.setRightText("");
                                costBean.energyFee = Double.parseDouble(newCost);
                            }
                            break;
                        case R.id.holder_charge_befor_soc://补电前SOC
                            if (TextUtils.isEmpty(newCost)) {
                                holder_charge_befor_soc.setRightText("请输入补电前SOC");
                                costBean.energyBeforeSoc = 0;
                            } else {
                                // A value above 100 only gets a warning, and the number is still
                                // stored. For example, 100 passes without a warning and 101 shows
                                // one.
                                if (Double.parseDouble(newCost) > 100) {
                                    holder_charge_befor_soc.setRightText("请输入正确的SOC");
                                } else {
                                    holder_charge_befor_soc.setRightText("");
                                }
                                costBean.energyBeforeSoc = Integer.parseInt(newCost);
                            }
                            break;
                        case R.id.holder_charge_after_soc://补电后SOC
                            if (TextUtils.isEmpty(newCost)) {
                                holder_charge_after_soc.setRightText("请输入补电后SOC");
                                costBean.energyAfterSoc = 0;
                            } else {
                                if (Double.parseDouble(newCost) > 100) {
                                    holder_charge_after_soc.setRightText("请输入正确的SOC");
                                } else {
                                    holder_charge_after_soc.setRightText("");
                                }
                                costBean.energyAfterSoc = Integer.parseInt(newCost);
                            }
                            break;
                        case R.id.holder_etc_cost://etc费用
                            if (TextUtils.isEmpty(newCost)) {
                                costBean.etcFee = 0.0;
                                // Clearing the ETC cost shows the pre-departure balance again as
                                // the remaining balance.
                                holder_etc_balance.setCenterText(etcBalanceOfBefor+"");
                            } else {
                                // The limits in this switch (ETC 200, toll 400, parking 500, wash
                                // 400, other 400) are repeated in clickListener's large-amount
                                // check, so a change must be made in both places. For example,
                                // 199.99 clears the warning here and 200 shows it.
                                if (Double.parseDouble(newCost) >= 200) {
                                    holder_etc_cost.setRightText("金额过大，请核实数据无误");
                                } else {
                                    holder_etc_cost.setRightText("");
                                }
                                //显示本次剩余余额
                                holder_etc_balance.setCenterText(CalcUtils.sub(etcBalanceOfBefor,Double.parseDouble(newCost))+"");
                                costBean.etcFee = Double.parseDouble(newCost);
                            }
                            break;
                        case R.id.holder_etc_balance://etc余额
                            if (TextUtils.isEmpty(newCost)) {
                                costBean.etcBalance = 0.0;
                            } else {
                                // The typed balance is stored as is. It is not checked against the
                                // balance shown from the ETC cost.
                                costBean.etcBalance = Double.parseDouble(newCost);
                            }
                            break;
                        case R.id.holder_toll://收费费用
                            if (TextUtils.isEmpty(newCost)) {
                                holder_toll.setRightText("请输入过路费");
                                costBean.travelFee = 0.0;
                            } else {
                                if (Double.parseDouble(newCost) >= 400) {
                                    holder_toll.setRightText("金额过大，请核实数据无误");
                                } else {
                                    holder_toll.setRightText("");
                                }
                                costBean.travelFee = Double.parseDouble(newCost);
                            }
                            break;
                        case R.id.holder_sparking_cost://停车费用
                            if (TextUtils.isEmpty(newCost)) {
                                holder_sparking_cost.setRightText("请输入停车费用");
                                costBean.parkingFee = 0.0;
                            } else {
                                if (Double.parseDouble(newCost) >= 500) {
                                    holder_sparking_cost.setRightText("金额过大，请核实数据无误");
                                } else {
                                    holder_sparking_cost.setRightText("");
                                }
                                costBean.parkingFee = Double.parseDouble(newCost);
                            }
                            break;
                        case R.id.holder_wash_car_cost://洗车费用
                            if (TextUtils.isEmpty(newCost)) {
                                holder_wash_car_cost.setRightText("请输入洗车费用");
                                costBean.washFee = 0.0;
                            } else {
                                if (Double.parseDouble(newCost) >= 400) {
                                    holder_wash_car_cost.setRightText("金额过大，请核实数据无误");
                                } else {
                                    holder_wash_car_cost.setRightText("");
                                }
                                costBean.washFee = Double.parseDouble(newCost);
                            }
                            break;
                        case R.id.holder_board_lodging_cost://食宿费用
                            if (TextUtils.isEmpty(newCost)) {
                                holder_board_lodging_cost.setRightText("请输入食宿费");
                                costBean.roomFee = 0.0;
                            } else {
                                // Room cost, like charging cost, has no upper limit, only the
                                // prompt shown when the field is empty.
                                holder_board_lodging_cost.setRightText("");
                                costBean.roomFee = Double.parseDouble(newCost);
                            }
                            break;
                        case R.id.holder_other_cost://其他费用
                            if (TextUtils.isEmpty(newCost)) {
                                holder_other_cost.setRightText("请输入其他费用");
                                costBean.othersFee = 0.0;
                            } else {
                                if (Double.parseDouble(newCost) >= 400) {
                                    holder_other_cost.setRightText("金额过大，请核实数据无误");
                                } else {
                                    holder_other_cost.setRightText("");
                                }
                                costBean.othersFee = Double.parseDouble(newCost);
                            }
                            break;
                    }
                }
            }
        };
        return textWatcher;
    }

    protected void clickListener(View view) {
        // tv_cancel and bt_sure both reach this method through the click listeners that AddCostAc_
        // attaches.
        switch (view.getId()) {
            case R.id.tv_cancel://取消
                // Cancel discards the bean without sending it and returns to the detail page of
                // the same task.
                TaskHistoryDetailAc.launch(AddCostAc.this,taskId);
                finish();
                break;
            case R.id.bt_sure://确定
                // Large amounts only ask for confirmation, and only once the charging checks below
                // would pass. Confirming then sends the bean at once.
                if ((costBean.etcFee >= 200 || costBean.travelFee >= 400
                        || costBean.parkingFee >= 500 || costBean.washFee >= 400 || costBean.othersFee >= 400)
                        && (costBean.isEnergy.equals("1") ? costBean.energyFee != 0.0 && costBean.energyBeforeSoc != 0 && costBean.energyAfterSoc != 0 : !isNeedCharge)) {
                    // The first button only closes the dialog and leaves the form as it is, so it
                    // can be edited.
                    final DialogOfDoubleButton dialog = new DialogOfDoubleButton(AddCostAc.this);
                    dialog.setButtonText("取消", "确认无误");
                    dialog.setMsgText("填写的部分数据金额过大，请核实后确定无误。");
                    dialog.setButtonClick(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            netToAddCost(costBean);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Ends the click here, so the charging checks and the direct submit below only
                    // run when no amount is over its limit or the charging info is missing.
                    break;
                }
                //是否显示警告框
                String msg = null;
                // A charging value of 0 counts as missing, so a typed SOC of 0 also blocks
                // submitting. Example: isEnergy "1", fee 30, SOCs 20 and 0 gives the first
                // message.
                if (costBean.isEnergy.equals("1") && (costBean.energyFee == 0.0 || costBean.energyBeforeSoc == 0 || costBean.energyAfterSoc == 0)) {

                    msg = "请填写中途补电信息。";
                }else if(costBean.isEnergy.equals("0")&&isNeedCharge)
                {
                    // This message is reached when "no charging" is selected although launch
                    // passed isNeedCharge as true.
                    msg="本次还车SOC大于出车SOC，请填写中途补电信息。";
                }
                // Only one path is taken: either a one-button dialog that just closes, or the
                // post.
                if (!TextUtils.isEmpty(msg)) {
                    final DialogOfOneButton dialog = new DialogOfOneButton(AddCostAc.this);
                    dialog.setMsgText(msg);
                    dialog.setButtonText("好的");
                    dialog.setButtonClick(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    netToAddCost(costBean);
                }
                break;
        }
    }

    /**
     * 添加费用
     */
    private void netToAddCost(ReqAddCostBean costBean) {
        // On success the detail page of the same task opens and this page closes. unSuccess does
        // nothing, so the form stays open with its values.
        ApiUtil.req(AddCostAc.this, NetWorkManager.getRequest().addCost(costBean), new ApiUtil.CallBack<Object>() {

            @Override
            public void success(Object result) {
                TaskHistoryDetailAc.launch(AddCostAc.this,taskId);
                finish();
            }

            @Override
            public void unSuccess(ApiException e) {

            }
        });
    }
}
