/*
 * Stand-in for the app's backend and its OSS storage (servers that can't be had here). One small
 * NanoHTTPD server on 127.0.0.1; the app reaches it through http.proxyHost/http.proxyPort, so the
 * request line carries the full URL of whatever host the code names. State is seeded from
 * seed.json beside this file and every answer is computed from it. SMS codes are printed on the
 * console in place of an SMS gateway. The master's app is stood in for by the /stub/ routes.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import fi.iki.elonen.NanoHTTPD;

public class BackendServer extends NanoHTTPD {
    private static final String[] ORDER_TYPES = {"墙体打孔"};
    private static final String[] COMPLAINT_TYPES = {"师傅未按时上门", "服务态度差", "乱收费"};
    private static final double NEARBY_METRES = 5000;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private State state;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectUrls = new HashMap<>();

    /** What the seed file and the running server hold. */
    static class State {
        List<User> users;
        Map<String, String> withdrawPwds;
        List<Integer> firstLogin;
        double newUserCoupon;
        List<Master> masters;
        List<Coupon> coupons;
        List<Transaction> transactions;
        List<Message> messages;
        List<Order> orders;
        List<Map<String, Object>> payments = new ArrayList<>();
    }

    static class User {
        int ID;
        String Name;
        String Phone;
        int Gender;
        String Avatar;
        double Balance;
        String PushCode;
        String CreateTime;
    }

    static class Master {
        int ID;
        String Name;
        String Phone;
        String Avatar;
        double Score;
        double Latitude;
        double Longitude;
        double SpeedMetresPerSecond;
        int TotalOrderCount;
        int TotalDay;
        int BestCount;
        double ServiceIndex;
        double ServiceResponseRate;
        String CreateTime;
    }

    static class Coupon {
        int ID;
        int UserId;
        double Amount;
        boolean Used;
    }

    static class Transaction {
        int UserId;
        double Amount;
        String TransTypeDes;
        String CreateTime;
        String Pic;
    }

    static class Message {
        int UserId;
        String Title;
        String Content;
        String CreateTime;
    }

    public static class Order {
        public int ID;
        public String OrderNum;
        public int OrderType;
        public int OrderStatus;
        public String Address;
        public String Address2;
        public double Longitude;
        public double Latitude;
        public int Aperture;
        public int Num;
        public int Thickness;
        public String Phone;
        public String ServiceTime;
        public String Memo;
        public double Amount;
        public int Receiver;
        public int UserId;
        public String CreateTime;
        public String ArriveTime;
        public String CompleteTime;
        public String RefreshTime;
        public String PayWay;
        public String OrderTypeDes;
        public int ComplaintType;
        public String ComplaintTypeDes;
        public String ComplaintTime;
        public double Score;
    }

    public BackendServer() throws IOException {
        super("127.0.0.1", 0);
        reset();
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    /** Back to the seed data. */
    public synchronized void reset() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            state = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
        }
        smsCodes.clear();
        objects.clear();
        objectUrls.clear();
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized Order order(int id) {
        return findOrder(id);
    }

    public synchronized double balance(int userId) {
        return findUser(userId).Balance;
    }

    public synchronized String profile(int userId, String key) {
        User user = findUser(userId);
        return "withdrawpwd".equals(key) ? state.withdrawPwds.get(String.valueOf(userId))
                : "avatar".equals(key) ? user.Avatar : "pushcode".equals(key) ? user.PushCode : user.Name;
    }

    public synchronized List<Map<String, Object>> payments() {
        return new ArrayList<>(state.payments);
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        String uri = session.getUri();
        String path = uri.replaceFirst("^https?://[^/]+", "");
        try {
            if (session.getMethod() == Method.PUT) {
                return putObject(session, path.substring(1));
            }
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == Method.POST) {
                session.parseBody(files);
            }
            Map<String, String> p = new HashMap<>();
            for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                p.put(e.getKey(), e.getValue().get(0));
            }
            int api = path.indexOf("/api/");
            Object answer;
            if (path.startsWith("/stub/")) {
                answer = master(path.substring(6), p);
            } else if (api >= 0) {
                String[] route = path.substring(api + 5).split("/");
                answer = route(route, p);
            } else if (session.getMethod() == Method.GET && objects.containsKey(path.substring(1))) {
                byte[] bytes = objects.get(path.substring(1));
                // Always sent as image/jpeg, unlike OSS, which returns the Content-Type the object
                // was stored with.
                return newFixedLengthResponse(Response.Status.OK, "image/jpeg", new java.io.ByteArrayInputStream(bytes), bytes.length);
            } else {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no such route " + path);
            }
            System.out.println("[stand-in backend] " + session.getMethod() + " " + path + " " + p);
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", gson.toJson(answer));
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
        }
    }

    /**
     * Writes are accepted without checking the Authorization header, which OSS verifies for any
     * bucket that does not allow anonymous writes.
     */
    private Response putObject(IHTTPSession session, String key) throws Exception {
        int length = Integer.parseInt(session.getHeaders().get("content-length"));
        byte[] bytes = new byte[length];
        InputStream in = session.getInputStream();
        int read = 0;
        while (read < length) {
            int n = in.read(bytes, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        objects.put(key, bytes);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            md5.append(String.format("%02X", b));
        }
        Response response = newFixedLengthResponse(Response.Status.OK, "text/plain", "");
        objectUrls.put(md5.toString(), "http://" + session.getHeaders().get("host") + "/" + key);
        response.addHeader("ETag", "\"" + md5 + "\"");
        response.addHeader("x-oss-request-id", Long.toHexString(random.nextLong()));
        return response;
    }

    private Object route(String[] r, Map<String, String> p) {
        String name = (r[0] + "/" + (r.length > 1 ? r[1] : "")).toLowerCase();
        String last = r[r.length - 1];
        switch (name) {
            case "user/sendsms":
                return sendSms(p.get("phone"));
            case "user/login":
                return login(p.get("phone"), p.get("code"));
            case "user/getinfo":
                return userInfo(id(last));
            case "user/updateprofile":
                return updateProfile(r.length > 2 ? id(last) : 0, p.get("key"), p.get("value"));
            case "user/workersnearby":
                return nearby(p.get("lat"), p.get("lon"));
            case "user/mytrans":
                return myTrans(id(last));
            case "user/coupon":
                return coupons(id(last));
            case "user/mymsg":
                return messages(id(last));
            case "user/savewithdraw":
                return withdraw(id(p.get("UserId")), p.get("Amount"), p.get("WithdrawPwd"));
            case "order/ing":
                return ingOrder(id(last));
            case "order/add":
                return addOrder(p);
            case "order/refresh":
                return refreshOrder(id(last), id(p.get("orderId")));
            case "order/cancel":
                return cancelOrder(id(last), id(p.get("orderId")));
            case "order/checkstatus":
                Order waiting = findOrder(id(p.get("orderId")));
                return answer(waiting != null && waiting.OrderStatus >= 1 && waiting.OrderStatus != 6 ? 1 : 0, waiting != null, null);
            case "order/user":
                return userOrders(id(last), id(p.get("status")));
            case "order/get":
                Order order = findOrder(id(last));
                return answer(order, order != null, order == null ? "订单不存在" : null);
            case "order/delete":
                return deleteOrder(id(p.get("UserId")), id(p.get("ID")));
            case "order/checkpay":
                return checkPay(id(last), p);
            case "order/checkrechargepay":
                return rechargePay(id(last), p);
            case "order/comment":
                return comment(id(last), id(p.get("orderId")), p.get("score"));
            case "order/complaint":
                return complaint(id(last), id(p.get("orderId")), id(p.get("complainttype")));
            case "worker/getinfo":
                Master master = findMaster(id(last));
                return answer(master, master != null, master == null ? "师傅不存在" : null);
            case "worker/sum":
                return workerSum(id(last));
            default:
                return answer(null, false, "no such route " + name);
        }
    }

    private static int id(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return Integer.MIN_VALUE;
        }
    }

    private static Map<String, Object> answer(Object data, boolean ok, String tips) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("Data", data);
        a.put("IsSuccess", ok);
        a.put("Tips", tips);
        a.put("Reserve", null);
        return a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    private User findUser(int id) {
        for (User u : state.users) {
            if (u.ID == id) {
                return u;
            }
        }
        return null;
    }

    private Master findMaster(int id) {
        for (Master m : state.masters) {
            if (m.ID == id) {
                return m;
            }
        }
        return null;
    }

    private Order findOrder(int id) {
        for (Order o : state.orders) {
            if (o.ID == id) {
                return o;
            }
        }
        return null;
    }

    private Order userOrder(int userId, int orderId) {
        Order order = findOrder(orderId);
        return order != null && order.UserId == userId ? order : null;
    }

    private Object sendSms(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return answer(null, false, "手机号码不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stand-in SMS] code for " + phone + ": " + code);
        return answer(null, true, "验证码已发送");
    }

    private Object login(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return answer(null, false, "验证码错误");
        }
        smsCodes.remove(phone);
        User user = null;
        for (User u : state.users) {
            if (u.Phone.equals(phone)) {
                user = u;
            }
        }
        if (user == null) {
            user = new User();
            user.ID = state.users.stream().mapToInt(u -> u.ID).max().orElse(0) + 1;
            user.Name = "";
            user.Phone = phone;
            user.Avatar = "";
            user.CreateTime = now();
            state.users.add(user);
            state.firstLogin.add(user.ID);
            Coupon coupon = new Coupon();
            coupon.ID = state.coupons.stream().mapToInt(c -> c.ID).max().orElse(0) + 1;
            coupon.UserId = user.ID;
            coupon.Amount = state.newUserCoupon;
            state.coupons.add(coupon);
        }
        boolean first = state.firstLogin.remove((Integer) user.ID);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ID", user.ID);
        data.put("IsFirstLogin", first ? "0" : "1");
        return answer(data, true, "登录成功");
    }

    private Object userInfo(int userId) {
        User user = findUser(userId);
        if (user == null) {
            return answer(null, false, "用户不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        int waiting = 0;
        for (Order o : state.orders) {
            if (o.UserId == userId && o.OrderStatus == 0) {
                waiting = o.ID;
            }
        }
        data.put("UnId", waiting);
        data.put("ID", user.ID);
        data.put("Name", user.Name);
        data.put("Gender", user.Gender);
        data.put("Avatar", objectUrls.getOrDefault(user.Avatar, user.Avatar));
        data.put("Phone", user.Phone);
        data.put("Balance", user.Balance);
        data.put("CreateTime", user.CreateTime);
        return answer(data, true, null);
    }

    private Object updateProfile(int userId, String key, String value) {
        User user = findUser(userId);
        if (user == null) {
            return answer(null, false, "用户不存在");
        }
        if (value == null) {
            return answer(null, false, "内容不能为空");
        }
        switch (String.valueOf(key)) {
            case "name":
                user.Name = value;
                return answer(null, true, "昵称修改成功");
            case "avatar":
                user.Avatar = value;
                return answer(null, true, "头像修改成功");
            case "pushcode":
                user.PushCode = value;
                return answer(null, true, null);
            case "withdrawpwd":
                if (!value.matches("\\d{6}")) {
                    return answer(null, false, "提现密码须为6位数字");
                }
                state.withdrawPwds.put(String.valueOf(userId), value);
                return answer(null, true, "提现密码设置成功");
            default:
                return answer(null, false, "不支持的资料项");
        }
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    private Object nearby(String lat, String lon) {
        List<Map<String, Object>> found = new ArrayList<>();
        if (lat == null || lon == null) {
            return answer(found, false, "缺少位置");
        }
        double la = Double.parseDouble(lat);
        double lo = Double.parseDouble(lon);
        List<Master> sorted = new ArrayList<>(state.masters);
        sorted.sort((a, b) -> Double.compare(distance(la, lo, a.Latitude, a.Longitude), distance(la, lo, b.Latitude, b.Longitude)));
        for (Master m : sorted) {
            double d = distance(la, lo, m.Latitude, m.Longitude);
            if (d <= NEARBY_METRES) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ID", m.ID);
                row.put("Name", m.Name);
                row.put("Latitude", m.Latitude);
                row.put("Longitude", m.Longitude);
                row.put("d", Math.round(d));
                row.put("TimeToArrive", (int) Math.ceil(d / m.SpeedMetresPerSecond));
                found.add(row);
            }
        }
        return answer(found, true, null);
    }

    private Object myTrans(int userId) {
        List<Transaction> list = new ArrayList<>();
        for (Transaction t : state.transactions) {
            if (t.UserId == userId) {
                list.add(0, t);
            }
        }
        return answer(list, findUser(userId) != null, null);
    }

    private Object coupons(int userId) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : state.coupons) {
            if (c.UserId == userId && !c.Used) {
                list.add(c);
            }
        }
        return answer(list, true, null);
    }

    private Object messages(int userId) {
        List<Message> list = new ArrayList<>();
        for (Message m : state.messages) {
            if (m.UserId == userId) {
                list.add(0, m);
            }
        }
        return answer(list, true, null);
    }

    private void record(int userId, double amount, String what) {
        Transaction t = new Transaction();
        t.UserId = userId;
        t.Amount = amount;
        t.TransTypeDes = what;
        t.CreateTime = now();
        state.transactions.add(t);
    }

    private Object withdraw(int userId, String amountText, String pwd) {
        User user = findUser(userId);
        if (user == null) {
            return answer(null, false, "用户不存在");
        }
        String saved = state.withdrawPwds.get(String.valueOf(userId));
        if (saved == null) {
            return answer(null, false, "请先设置提现密码");
        }
        if (!saved.equals(pwd)) {
            return answer(null, false, "提现密码错误");
        }
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException | NullPointerException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return answer(null, false, "请输入正确的金额");
        }
        if (amount > user.Balance) {
            return answer(null, false, "余额不足");
        }
        user.Balance -= amount;
        record(userId, -amount, "提现");
        return answer(null, true, "提现申请已提交");
    }

    private Object ingOrder(int userId) {
        Order latest = null;
        for (Order o : state.orders) {
            if (o.UserId == userId) {
                latest = o;
            }
        }
        return answer(latest, true, null);
    }

    private Object addOrder(Map<String, String> p) {
        User user = findUser(id(p.get("UserId")));
        if (user == null || p.get("Address") == null || p.get("Phone") == null) {
            return answer(0, false, "订单信息不完整");
        }
        Order o = new Order();
        o.ID = state.orders.stream().mapToInt(x -> x.ID).max().orElse(100) + 1;
        o.OrderNum = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.ID;
        o.OrderType = id(p.get("OrderType")) == Integer.MIN_VALUE ? 0 : id(p.get("OrderType"));
        o.OrderTypeDes = ORDER_TYPES[0];
        o.Address = p.get("Address");
        o.Address2 = p.get("Address2");
        o.Longitude = Double.parseDouble(p.getOrDefault("Longitude", "0"));
        o.Latitude = Double.parseDouble(p.getOrDefault("Latitude", "0"));
        o.Phone = p.get("Phone");
        o.ServiceTime = p.get("ServiceTime");
        o.Memo = p.get("Memo");
        o.UserId = user.ID;
        o.CreateTime = now();
        state.orders.add(o);
        return answer(o.ID, true, "发布成功");
    }

    private Object refreshOrder(int userId, int orderId) {
        Order o = userOrder(userId, orderId);
        if (o == null || o.OrderStatus != 0) {
            return answer(null, false, "订单已不在等待中");
        }
        o.RefreshTime = now();
        return answer(null, true, "刷新成功");
    }

    private Object cancelOrder(int userId, int orderId) {
        Order o = userOrder(userId, orderId);
        if (o == null || o.OrderStatus > 3) {
            return answer(null, false, "订单无法取消");
        }
        if (o.OrderStatus == 3 && "余额".equals(o.PayWay)) {
            findUser(userId).Balance += o.Amount;
            record(userId, o.Amount, "订单退款");
        }
        o.OrderStatus = 6;
        return answer(null, true, "订单已取消");
    }

    private Object userOrders(int userId, int tag) {
        List<Order> list = new ArrayList<>();
        for (Order o : state.orders) {
            if (o.UserId == userId && (tag < 0 || tabOf(o.OrderStatus) == tag)) {
                list.add(0, o);
            }
        }
        return answer(list, true, null);
    }

    /** The tab an order status is listed under: 待接单 0, 待开始 1, 进行中 2 (priced or paid), 待评价 3, 已结束 4, 已取消 5. */
    static int tabOf(int status) {
        return status <= 1 ? status : status <= 3 ? 2 : status - 1;
    }

    private Object deleteOrder(int userId, int orderId) {
        Order o = userOrder(userId, orderId);
        if (o == null || (o.OrderStatus >= 1 && o.OrderStatus <= 3)) {
            return answer(null, false, "订单无法删除");
        }
        state.orders.remove(o);
        return answer(null, true, "删除成功");
    }

    private Object checkPay(int userId, Map<String, String> p) {
        Order o = userOrder(userId, id(p.get("orderId")));
        if (o == null || o.OrderStatus != 2) {
            return answer(null, false, "订单不可支付");
        }
        User user = findUser(userId);
        Coupon coupon = null;
        for (Coupon c : state.coupons) {
            if (c.ID == id(p.get("couponId")) && c.UserId == userId && !c.Used) {
                coupon = c;
            }
        }
        double price = Math.max(0, o.Amount - (coupon == null ? 0 : coupon.Amount));
        if ("1".equals(p.get("usebalance"))) {
            if (user.Balance < price) {
                return answer(null, false, "余额不足，请充值或选择其他支付方式");
            }
            user.Balance -= price;
            if (coupon != null) {
                coupon.Used = true;
            }
            o.OrderStatus = 3;
            o.PayWay = "余额";
            record(userId, -price, "订单支付");
            return answer(null, true, "支付成功");
        }
        return answer(paymentRequest(userId, o.OrderNum, price, id(p.get("paytype"))), true, null);
    }

    private Object rechargePay(int userId, Map<String, String> p) {
        if (findUser(userId) == null) {
            return answer(null, false, "用户不存在");
        }
        String number = "R" + System.currentTimeMillis();
        return answer(paymentRequest(userId, number, Double.parseDouble(p.getOrDefault("amount", "0")), id(p.get("paytype"))), true, null);
    }

    /** A pending payment in the form the payment SDKs take; it stays unpaid until their server confirms it, which never happens here. */
    private Map<String, Object> paymentRequest(int userId, String number, double price, int payType) {
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("UserId", userId);
        payment.put("Number", number);
        payment.put("Amount", price);
        payment.put("PayType", payType);
        payment.put("Paid", false);
        state.payments.add(payment);
        Map<String, Object> data = new LinkedHashMap<>();
        String nonce = Long.toHexString(random.nextLong());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Only a hash of the number, price and nonce, not a signature that the payment services'
        // servers would accept.
        String sign = Integer.toHexString((number + price + nonce).hashCode());
        if (payType == 1) {
            data.put("Data1", "wx_punchclient|1900000001|Sign=WXPay|" + nonce + "|" + timestamp);
            data.put("Data2", "prepay" + number);
            data.put("Data3", sign);
        } else {
            data.put("Data4", "out_trade_no=" + number + "&total_amount=" + price + "&timestamp=" + timestamp + "&sign=" + sign);
        }
        return data;
    }

    private Object comment(int userId, int orderId, String score) {
        Order o = userOrder(userId, orderId);
        if (o == null || o.OrderStatus != 4) {
            return answer(null, false, "订单不可评价");
        }
        o.Score = Double.parseDouble(score);
        o.OrderStatus = 5;
        Master m = findMaster(o.Receiver);
        if (m != null && o.Score >= 5) {
            m.BestCount++;
        }
        return answer(null, true, "评价成功");
    }

    private Object complaint(int userId, int orderId, int type) {
        Order o = userOrder(userId, orderId);
        if (o == null || type < 0 || type >= COMPLAINT_TYPES.length) {
            return answer(null, false, "投诉失败");
        }
        o.ComplaintType = type;
        o.ComplaintTypeDes = COMPLAINT_TYPES[type];
        o.ComplaintTime = now();
        return answer(null, true, "投诉已提交");
    }

    private Object workerSum(int masterId) {
        Master m = findMaster(masterId);
        if (m == null) {
            return answer(null, false, "师傅不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ID", m.ID);
        data.put("Name", m.Name);
        data.put("Avatar", m.Avatar);
        data.put("Score", m.Score);
        data.put("TotalOrderCount", m.TotalOrderCount);
        data.put("TotalDay", m.TotalDay);
        data.put("BestCount", m.BestCount);
        data.put("ServiceIndex", m.ServiceIndex);
        data.put("ServiceResponseRate", m.ServiceResponseRate);
        return answer(data, true, null);
    }

    /** The master's app: take (0 -> 1), price (1 -> 2) and finish (3 -> 4) an order. */
    private Object master(String action, Map<String, String> p) {
        Order o = findOrder(id(p.get("orderId")));
        if (o == null) {
            return answer(null, false, "订单不存在");
        }
        switch (action) {
            case "take":
                if (o.OrderStatus != 0 || findMaster(id(p.get("workerId"))) == null) {
                    break;
                }
                o.Receiver = id(p.get("workerId"));
                o.ArriveTime = now();
                o.OrderStatus = 1;
                return answer(o, true, null);
            case "price":
                if (o.OrderStatus != 1) {
                    break;
                }
                o.Aperture = id(p.get("Aperture"));
                o.Num = id(p.get("Num"));
                o.Thickness = id(p.get("Thickness"));
                o.Amount = Double.parseDouble(p.get("Amount"));
                o.OrderStatus = 2;
                return answer(o, true, null);
            case "finish":
                if (o.OrderStatus != 3) {
                    break;
                }
                o.CompleteTime = now();
                o.OrderStatus = 4;
                findMaster(o.Receiver).TotalOrderCount++;
                return answer(o, true, null);
            default:
                break;
        }
        return answer(o, false, "订单状态不允许此操作");
    }
}
