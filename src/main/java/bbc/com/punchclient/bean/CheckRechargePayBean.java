package bbc.com.punchclient.bean;

/**
 * 充值前的查询结果，与订单支付的查询结果同形
 */
public class CheckRechargePayBean extends CheckPayBean {
}
