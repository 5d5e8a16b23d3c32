package com.dorvevia.egg.ui.WorkOrderDetail.Bean;

/**
 * Detail record of one work order. Every field is a String, so amounts, times and flags must be
 * parsed by the reader. Fields that are never set stay null.
 */
public class WorkOrderDetailBean {
    public String id;

    /**
     * outTime holds the date and startTime the time of departure, kept as separate strings.
     */
    public String outTime;//出车日期

    public String startTime;//出车时间

    /**
     * 出车前上传的公里数
     */
    public String outKm;

    /**
     * 到车时间
     */
    public String arrivalTime;

    public String vehicleId;//车辆id

    public String carSupplierId;

    public String driverId;

    public String driverName;

    public String licensePlate;//车牌号

    public String userId;//新能源派车人

    public String businessUser;// 业务跟单人

    public String orgId;//所在区域id

    public String orderName;//订单名称

    public String workOrderCode;//工单编号

    public String workOrderName;//工单名称

    public String clientId;//当前客户ID

    public String clientName;//当前客户名称

    public String invoiceId;//实际开票单位ID

    public String invoiceName;//实际开票单位名称

    public String startStationName;

    public String waySite;

    public String endStationName;

    /**
     * orderState is the status code. orderStateText is the matching text for display.
     */
    public String orderState;//订单状态

    public String orderStateText;//订单状态文字描述

    public String orderType;

    /**
     * Flags like this one and isEnergy are the text "1" or "0". Compare with "1".equals(isLoan),
     * which also handles null.
     */
    public String isLoan;//是否贷款客户(1是 0不是)

    /**
     * 回车公里数
     */
    public String backKm;

    /**
     * 回车soc
     */
    public String backSoc;

    /**
     * 回车时间
     */
    public String backTime;

    /**
     * 新能源客户能源费用填报（元）
     */
    public String energyFee;

    /**
     * 驾驶员id
     */
    public String driverWorkOrderId;//'驾驶员id（工单ID）',

    /**
     * Departure SOC, read against backSoc on return. For example, outSoc "80" and backSoc "35"
     * give 45 points used.
     */
    public String outSoc;

    /**
     * 客户联系人
     */
    public String companyContacts;


    /**
     * 司机电话
     */
    public String driverTelphone;

    /**
     * 公司电话
     */
    public String companyTelphone;

    /**
     * 报价方式	1 包车模板 2 里程计价   3 按天计费
     */
    public String overtimeType;

    /**
     * 包车价格
     */
    public String serveFee;

    /**
     * 服务日期
     */
    public String serveDate;

    /**
     * 里程单价
     */
    public String linePrice;

    /**
     * 里程额度
     */
    public String flightRoomFee;

    /**
     * 超出里程单价
     */
    public String carRentPrice;//超出里程单价

    /**
     * 其他费用
     */
    public String othersFee;

    /**
     * 其他费用--审核
     */
    public String othersFeeAudit;

    /**
     * 停车费
     */
    public String parkingFee;

    /**
     * 停车费--审核
     */
    public String parkingFeeAudit;
    /**
     * 洗车费
     */
    public String washFee;

    /**
     * 洗车费--审核
     */
    public String washFeeAudit;

    /**
     * 过路费
     */
    public String travelFee;

    /**
     * 过路费--审核
     */
    public String travelFeeAudit;
    /**
     * 公里数
     */
    public String travelKm;

    /**
     * 订单总时长
     */
    public String totalTime;

    /**
     * 车辆佣金
     */
    public String commissionFee;

    /**
     * 加油地区
     */
    public String replenishPower;

    /**
     * 充电量
     */
    public String  electricCharge;

    /**
     * 实际开票单位名称
     */
    public String name;

    /**
     * 联系人电话
     */
    public String phone;

    /**
     * 乘车人数
     */
    public String passengerNum;

    /**
     * 是否有能源费用（1是 0否）
     */
    public String isEnergy;

    /**
     * etc费用
     */
    public String etcFee;

    /**
     * etc余额
     */
    public String etcBalance;

    /**
     * 此次使用的soc（多少）
     */
    public String usedSoc;

    /**
     * 此次使用的电量（多少）
     */
    public String usedPower;

    /**
     * 充电前soc（%）
     */
    public String energyBeforeSoc;

    /**
     * 充电后soc（%）
     */
    public String energyAfterSoc;
    /**
     * 费率(%)
     */
    public String sameIndustryTax;
    /**
     * 备注
     */
    public String remark;

}
