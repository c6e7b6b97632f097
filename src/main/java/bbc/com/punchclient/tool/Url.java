/*
 * Holds the server endpoint URLs as string constants, each built by prefixing HOST to an api path.
 * Constants ending in "/" expect the caller to append path values, as their trailing comments
 * show, e.g. userMymsg + "42" gives HOST + "api/User/MyMsg/42"; RebindPhone5 takes two segments.
 * Constants without the trailing slash, such as addOrder or Delete, are used as they stand.
 */
package bbc.com.punchclient.tool;

/**
 * Every field is a compile-time constant, so other classes inline the values; after changing HOST
 * or a path, the classes that use them must be recompiled to pick it up.
 */
public class Url {
    //录入网络地址
    public static final String HOST = "http://service-host.example/";

//  1---------------------- 公共
    public static final String SendSMS =HOST + "api/User/SendSMS/Reg";//注册发送短信验证码

    /**
     * Login, registration and forgot-password codes share the api/User/SendSMS/ prefix and differ
     * only in the final segment.
     */
    public static final String sendLoginSms = HOST + "api/User/SendSMS/Login";//登录短信

    public static final String forgetpwdSms = HOST + "api/User/SendSMS/forgetpwd";//忘记密码短信

    /**
     * Register and Login end without a slash, so nothing is appended to them.
     */
    public static final String Register =HOST + "api/User/Reg";//用户注册

    public static final String Login = HOST + "api/User/Login";//登录

    /**
     * Sits under api/Common rather than api/User, like AddFeedBack.
     */
    public static final String CheckAndVer=HOST+"api/Common/CheckAndVer";//版本更新

//---------------------- ----------------------

//    3-----------------------   用户
//用户动态
    public static final String userMymsg =HOST + "api/User/MyMsg/";//{id}

//   用户修改手机
    public static final String RebindPhone5 =HOST + "api/User/RebindPhone/";//{id}/{guo}

//    用户完善资料
    public static final String UpdateProfile =HOST + "api/User/UpdateProfile/";//修改用户信息{id}

//  用户附近技工
    public static final String WorkersNearby =HOST + "api/User/WorkersNearby";//用户附近的技工

//    忘记密码
    public static final String ResetPwd =HOST + "api/User/ResetPwd";

//    获取用户信息
    public static final String getinfo =HOST +"api/User/GetInfo/";

//---------------------- ----------------------


//    2--------------------- 订单
//用户发单
    public static final String addOrder = HOST + "api/Order/Add";

//    用户未完成订单
    public static final String getIngOrder = HOST + "api/Order/Ing/";//{id}

//    订单列表
    public static final String myorder =HOST + "api/Order/User/";//{id}

//    获取用户订单详情
    public static final String getOrderDetail =HOST+ "api/Order/Get/";//{id}

//    查询订单支付
    public static final String CheckPay =HOST+ "api/Order/CheckPay/";//{OrderNo}

//    删除订单
    public static final String Delete =HOST + "api/Order/Delete";

//    订单评价
    public static final String orderComment=HOST + "api/Order/Comment/";//{id}

//    查询充值支付
    public static final String CheckRechargePay =HOST+ "api/Order/CheckRechargePay/";//{TXAOrderNo}

//    刷新订单
    public static final String refreshOrder =HOST + "api/Order/Refresh/";//{id}

//    查询订单状态
    public static final String getOrderStatus =HOST + "api/Order/CheckStatus/";//{id}

//    定位订单查询
    public static final String OrderNearby =HOST + "api/Order/OrderNearby";

//    用户添加实名认证
    public static final String AddRealAuth =HOST + "api/Worker/AddRealAuth";

//------------------------ ----------------------

//    4------------------------ 工作人员
//    获取技工信息
public static final String GetWorkInfo =HOST +"api/worker/GetInfo/";//{id}

//    取消订单
    public static final String orderCancel =HOST + "api/Order/Cancel/";//{id}

//    技工状态改变
    public static final String ChangeStatus =HOST + "api/Worker/ChangeStatus/";//{id}

//    投诉
    public static final String complain =HOST+ "api/Order/Complaint/";//{id}

//    用户优惠券
    public static final String userCoupon=HOST + "api/User/Coupon/";//{id}

    //发送技工位置
    public static final String sendWorkLocation =HOST + "api/Worker/Location/";//{id}
//------------------------ ----------------------
//    5------------------------
//    查询余额
public static final String MyTrans =HOST + "api/User/MyTrans/";//{id}

//  预约汇总
public static final String workSum =HOST + "api/Worker/Sum/";//{id}

//-------------------------------

//客服中心
    public  static final String AddFeedBack=HOST+"api/Common/AddFeedBack";

//    提现
    public  static final String SaveWithdraw=HOST+"api/User/SaveWithdraw";
}
