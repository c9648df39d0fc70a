/*
 * Holds shared constants for the order screens: Chinese button labels, operate codes, and integer
 * order status codes.
 */
package com.gardenix.v340.deal;

public class OrderConstant {
    public static final String TEXT_CANCEL                 = "取消订单";
    public static final String TEXT_DELETE                 = "删除订单";
    public static final String TEXT_REFUND                 = "申请退款";
    public static final String TEXT_PAY                    = "支付";
    public static final String TEXT_RESET_TIME             = "修改服务时间";
    public static final String TEXT_EVALUATE               = "评价";
    public static final String TEXT_SCAN_QRCODE            = "签到";
    public static final String TEXT_COMFIRM_PACKAGE        = "确认收货";
    public static final String TEXT_CLOSE                  = "关闭";
    public static final String TEXT_REFUNDDETAIL           = "退款详情";
 
    /**
     * Operate codes. REFUND has the same value as the literal operate string that
     * GoodsOrderListPage.requestRefund sends.
     */
    public static final String CLOSE             = "close";
    public static final String REFUND            = "refund";
    public static final String ACCEPT            = "accept";
    public static final String RESET_TIME        = "mtime";
    public static final String PRE_RESET_TIME    = "pre_mtime";
    public static final String REPAY             = "pay";
    public static final String REFUND_DETAIL     = "deposit";
    public static final String SIGN              = "sign";
    public static final String EXPRESS           = "express";
    public static final String DELETE            = "delete";
    
    /**
     * The values do not follow source order: CLOSED is 7 while COMPLETED is 8, and the last three
     * lie between 0xA and 0xC.
     */
    public static final int STATUS_UNPAID      = 0x0;
    public static final int STATUS_TBC         = 0x1;
    public static final int STATUS_CHECKIN     = 0x2;
    public static final int STATUS_COMPLETED   = 0x8;
    public static final int STATUS_CLOSED      = 0x7;
    
    public static final int STATUS_UNPACKAGE   = 0xB;
    public static final int STATUS_COMMENT  = 0xA;
    public static final int STATUS_CUSTOM_TBC = 0xC;
}
