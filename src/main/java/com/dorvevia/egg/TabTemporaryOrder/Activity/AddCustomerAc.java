/*
 * Form screen that creates a customer. launch opens the subclass AddCustomerAc_ for a result with
 * REQUEST_CODE, and the title bar's right text works as the save button. Saving reads five text
 * fields, requires all of them except the invoice name, then checks that the phone is exactly 11
 * characters. It sends the fields plus the login's orgId through ApiUtil. On success it shows a
 * toast, returns RESULT_OK and closes; on failure it only logs the message and stays open.
 */
package com.dorvevia.egg.TabTemporaryOrder.Activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.Main.Bean.LoginInfo;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.dorvevia.egg.Util.UtilCode.util.ToastUtils;
import com.dorvevia.egg.Util.widgit.CommonHorizontalTextLayout;

/**
 * 创建客户
 */
public class AddCustomerAc extends BaseAc {


    /**
     * Starts the subclass, which binds the views before init runs; the caller should match
     * REQUEST_CODE in its result handler.
     */
    public static void launch(Activity activity) {
        AddCustomerAc_.intent(activity).startForResult(REQUEST_CODE);
    }

    public static final int REQUEST_CODE = 20002;
    protected CommonHorizontalTextLayout htl_clientName;
    protected CommonHorizontalTextLayout htl_companyContacts;

    protected CommonHorizontalTextLayout htl_telphone;
    protected CommonHorizontalTextLayout htl_invoiceName;
    protected CommonHorizontalTextLayout htl_taxNum;


    /**
     * Runs after the views are bound. The phone field takes phone-style input capped at 11
     * characters, which matches the length check made before sending.
     */
    protected void init() {
        initBar();
        htl_telphone.setEtInputTypePhone();
        htl_telphone.setEtMaxLen(11);

    }

    private void initBar() {
        setCenterTitle("新增客户");
        setTvRight("保存");
        tv_right.setOnClickListener(view -> {
            saveCustomer();
        });
    }

    private void saveCustomer() {
        String clientName = htl_clientName.getRightText();
        String companyContacts = htl_companyContacts.getRightText();
        String telphone = htl_telphone.getRightText();
        String invoiceName = htl_invoiceName.getRightText();
        String taxNum = htl_taxNum.getRightText();


        // Stops at the first failed check, which has already shown its own toast.
        if (!checkPamars(clientName, companyContacts, telphone, invoiceName, taxNum)) return;


        netToGetBusOrdersClients(this,clientName, companyContacts, telphone, invoiceName, taxNum);
    }



  /**
   * Checks client name, contact, phone and tax number in that order and toasts for the first empty
   * one. The invoice name is not checked, so it may be sent empty.
   */
  private boolean checkPamars(String clientName, String companyContacts, String telphone, String invoiceName, String taxNum) {

        if (TextUtils.isEmpty(clientName)){
            ToastUtils.showShort("请输入客户名称");
            return false;
        }
      if (TextUtils.isEmpty(companyContacts)){
          ToastUtils.showShort("请输入联系人");
          return false;
      }
      if (TextUtils.isEmpty(telphone)){
          ToastUtils.showShort("请输入联系电话");
          return false;
      }


      if (TextUtils.isEmpty(taxNum)){
          ToastUtils.showShort("请输入税号");
          return false;
      }


      return true;
  }



    private void netToGetBusOrdersClients(Context context,String clientName,String companyContacts,String telphone, String invoiceName,String taxNum) {


        // The phone is checked for emptiness again and must then be exactly 11 characters; a
        // 10-character entry, for example, gets the second phone toast and nothing is sent.
        if (TextUtils.isEmpty(telphone)){
            ToastUtils.showShort("请输入联系电话");
            return;
        }
        if (telphone.length()!=11){
            ToastUtils.showShort("请输入正确的联系电话");
            return;
        }

        // orgId is read from the current login info, so a user must be logged in before saving.
        LoginInfo loginInfo = LoginManager.getInstance().getLoginInfo();
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("clientName",clientName);
        paramsMap.put("orgId",loginInfo.orgId);
        paramsMap.put("companyContacts",companyContacts);
        paramsMap.put("telphone",telphone);
        paramsMap.put("invoiceName",invoiceName);
        paramsMap.put("taxNum",taxNum);


        ApiUtil.req(context, NetWorkManager.getRequest().getBusOrdersClients(paramsMap), new ApiUtil.CallBack<Object>() {
            @Override
            public void success(Object data) {
                ToastUtils.showShort("保存成功");
                // RESULT_OK tells the opener, which started this screen for a result, that a
                // customer was saved.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void unSuccess(ApiException e) {
                // A failure is only logged, with no toast, and the form stays filled so the user
                // can try again.
                LogUtils.e(e.getDisplayMessage());
            }
        });
    }

}
