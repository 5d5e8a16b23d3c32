/*
 * Lets the user edit an order's start station, way site and end station, and hands them back to
 * the caller as an activity result. launch sends the order under the key orderDetailBeam with
 * REQUEST_CODE, and onCreate reads it back. init fills the rows from it, and the Save button
 * validates the texts before finishing with an EditSiteInfo under the key EditSiteInfo.
 */
package com.dorvevia.egg.TabTemporaryOrder.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.TabTemporaryOrder.Bean.EditSiteInfo;
import com.dorvevia.egg.TabTemporaryOrder.Bean.TempOrderDetailBeam;
import com.dorvevia.egg.Util.UtilCode.util.ToastUtils;
import com.dorvevia.egg.Util.widgit.CommonHorizontalTextLayout;

public class EditSiteAc extends BaseAc {

    public static final int REQUEST_CODE = 20006;
    public CommonHorizontalTextLayout htl_startStationName, htl_waySite, htl_endStationName;

    private TempOrderDetailBeam mOrderDetailBeam;

    public static void launch(Activity activity, TempOrderDetailBeam orderDetailBeam) {
        EditSiteAc_.intent(activity).extra("orderDetailBeam", orderDetailBeam).startForResult(REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This can be null when the screen is launched without the extra, and init then skips
        // filling the rows. It is read before EditSiteAc_ inflates the layout, so it is ready when
        // init runs.
        mOrderDetailBeam = getIntent().getParcelableExtra("orderDetailBeam");
    }

    protected void init() {
        initBar();
        if (mOrderDetailBeam != null) {
            dealUi();
        }
    }

    private void dealUi() {
        htl_startStationName.setRightText(mOrderDetailBeam.startStationName);
        htl_waySite.setRightText(mOrderDetailBeam.waySite);
        htl_endStationName.setRightText(mOrderDetailBeam.endStationName);
    }

    private void initBar() {
        setCenterTitle("编辑站点");
        setTvRight("保存");
        tv_right.setOnClickListener(view -> save());
    }

    private void save() {
        EditSiteInfo info = new EditSiteInfo();
        info.startStationName = htl_startStationName.getRightText();
        info.waySite = htl_waySite.getRightText();
        info.endStationName = htl_endStationName.getRightText();
        if (!checkParams(info.startStationName, info.waySite, info.endStationName)) {
            return;
        }
        finish4Result(info);
    }

    /**
     * Only start and end are required. A form with start A, an empty way site and end B passes,
     * while an empty end station shows a toast and returns false.
     */
    private boolean checkParams(String startStationName, String waySite, String endStationName) {
        if (TextUtils.isEmpty(startStationName)) {
            ToastUtils.showShort("请输入始发站");
            return false;
        }
        if (TextUtils.isEmpty(endStationName)) {
            ToastUtils.showShort("请输入终点站");
            return false;
        }
        return true;
    }

    private void finish4Result(EditSiteInfo info) {
        Intent intent = new Intent();
        intent.putExtra("EditSiteInfo", info);
        // The caller should match REQUEST_CODE 20006 and RESULT_OK before reading EditSiteInfo.
        // Backing out instead returns no data.
        setResult(RESULT_OK, intent);
        finish();
    }
}
