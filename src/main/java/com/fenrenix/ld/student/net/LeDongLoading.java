package com.fenrenix.ld.student.net;

import android.app.Activity;

import com.fenrenix.ld.student.net.LeDongRequest.LeDongRequestCallback;
import com.fenrenix.library.util.CheckUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：接口加载
 */
public class LeDongLoading {

    /**
     * Every endpoint is this base plus a path. LeDongRequest matches LOGIN, THIRD_LOGIN,
     * REGISTERED, HOMEPAGE, FAVORITE, GET_CHAT_MESSAGE and GET_UNREAD_STATUS by exact string
     * equality, so pass these constants unchanged or that special handling is lost.
     */
    private static final String SERVER_URL = "https://m.school-app.example/";

    /**
     * 发送验证码
     */
    public static final String VERIFY_SMS = SERVER_URL + "home/api/verifySms";

    /**
     * 注册
     */
    public static final String REGISTERED = SERVER_URL + "home/user/register";

    /**
     * 登陆
     */
    public static final String LOGIN = SERVER_URL + "home/user/login";


    /**
     * 首页
     */
    public static final String HOMEPAGE = SERVER_URL + "home/api/index";

    /**
     * 搜索
     */
    public static final String SEARCH = SERVER_URL + "home/index/search";

    /**
     * 我的课程
     */
    public static final String SELECT_COURSE = SERVER_URL + "home/user/calendar";

    /**
     * 优惠券
     */
    public static final String COUPON = SERVER_URL + "home/coupon/select";

    /**
     * 课程下单
     */
    public static final String ORDER = SERVER_URL + "home/charge/order";

    /**
     * 个人信息
     */
    public static final String INFORMATION = SERVER_URL + "home/user/me";

    /**
     * 修改个人信息
     */
    public static final String UPDATE_ME = SERVER_URL + "home/user/update_me";

    /**
     * 意见反馈
     */
    public static final String FEEDADD = SERVER_URL + "home/feed/add";

    /**
     * 获取教师信息
     */
    public static final String TEACHER_INFO = SERVER_URL + "home/teacher/find";

    /**
     * 获取基础数据
     */
    public static final String BASE_DATA = SERVER_URL + "home/api/base";

    /**
     * 收藏老师或课程
     */
    public static final String COLLECT = SERVER_URL + "home/favorite";

    /**
     * 我的订单
     */
    public static final String MYORDER = SERVER_URL + "home/charge/select";

    /**
     * 消息数据
     */
    public static final String GET_CHAT_MESSAGE = SERVER_URL + "home/chat/select";

    /**
     * 教师消息请求
     */
    public static final String GET_CUSTOM_MESSAGE = SERVER_URL + "home/im/select";

    /**
     * 我的收藏
     */
    public static final String FAVORITE = SERVER_URL + "home/favorite/select";

    /**
     * 支付宝提交信息
     */
    public static final String ALIPAY = SERVER_URL + "home/alipay/prepay";

    /**
     * 微信提交信息
     */
    public static final String WXPAY = SERVER_URL + "home/wxpay/prepay";

    /**
     * 课程下单
     */
    public static final String CONFIRM_PAY = SERVER_URL + "home/user/wopay";

    /**
     * 联系人数据
     */
    public static final String GET_CONTACT = SERVER_URL + "home/contact/select";

    /**
     * 发送信息
     */
    public static final String SEND_CHAT_MESSAGE = SERVER_URL + "home/chat/add";

    /**
     * 教师发送信息
     */
    public static final String SEND_CUSTOM_MESSAGE = SERVER_URL + "home/im/add";

    /**
     * 退款申请
     */
    public static final String REFUND = SERVER_URL + "home/user/refund";

    /**
     * 评论
     */
    public static final String COMMENT = SERVER_URL + "home/rank/add";

    /**
     * 取消课程
     */
    public static final String CANCEL_COURSE = SERVER_URL + "home/teacher/cancel";

    /**
     * 第三方登录
     */
    public static final String THIRD_LOGIN = SERVER_URL + "home/user/login3";


    /**
     * 获取活动列表
     */
    public static final String ACT_LIST = SERVER_URL + "home/act/select";

    /**
     * 取消订单
     */
    public static final String CANCEL_ORDER = SERVER_URL + "/home/charge/cancel";

    /**
     * 拉取状态
     */
    public static final String GET_UNREAD_STATUS = SERVER_URL + "/home/user/polling";

    /**
     * 单例
     */
    private static LeDongLoading leDongLoading;

    /**
     * The constructor is private, so getInstance is the only way to obtain this class.
     */
    private LeDongLoading() {
    }

    /**
     * get LeDongLoading instance
     *
     * @return LeDongLoading
     */
    public synchronized static LeDongLoading getInstance() {
        // getInstance is synchronized, so concurrent first calls still create a single instance.
        if (null == leDongLoading) {
            leDongLoading = new LeDongLoading();
        }
        return leDongLoading;
    }

    /**
     * 获取验证码
     *
     * @param activity Activity
     * @param mobile   mobile
     */
    public void getVerifySms(Activity activity, String mobile, LeDongRequestCallback cbr) {
        // Every public method here does nothing when activity is null. No request is sent and the
        // callback is never called, so a caller must not wait on it in that case.
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", mobile);
            LeDongRequest.getInstance().request(activity, VERIFY_SMS, map, false, "请稍候...", cbr);
        }
    }

    /**
     * 注册
     *
     * @param activity   Activity
     * @param mobile     手机号
     * @param verifyCode 验证码
     */
    public void registered(Activity activity, String mobile, String verifyCode, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", mobile);
            map.put("code", verifyCode);
            LeDongRequest.getInstance().request(activity, REGISTERED, map, false, "请稍候...", cbr);
        }
    }

    /**
     * 登陆
     *
     * @param activity Activity
     * @param mobile   mobile
     * @param code     验证码
     */
    public void login(Activity activity, String mobile, String code, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            map.put("mobile", mobile);
            map.put("code", code);
            // Because LOGIN is one of the URLs LeDongRequest checks, stored cookies are cleared
            // before this request is sent. REGISTERED and THIRD_LOGIN get the same treatment.
            LeDongRequest.getInstance().request(activity, LOGIN, map, false, "请稍候...", cbr);
        }
    }

    /**
     * 首页
     *
     * @param activity Activity
     */
    public void getHomePageData(Activity activity, LeDongRequestCallback cbr) {
        if (null != activity) {
            // Caching is on, so the callback may receive locally cached data flagged by isLocal.
            // LeDongRequest rewrites this endpoint's response text before the callback sees it.
            LeDongRequest.getInstance().request(activity, HOMEPAGE, null, true, "请稍候..", cbr);
        }
    }

    /**
     * 搜索
     *
     * @param activity  Activity
     * @param w         关键字
     * @param sex       性别
     * @param role      老师类型
     * @param mode      模式
     * @param price     价位
     * @param selection 学段
     * @param cbr       回调
     */
    public void search(Activity activity, String w, int sex, int role, String mode, String price, String selection, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            map.put("w", w);
            // A value of -1 means no filter. Any other value, including 0, is sent as its decimal
            // string.
            if (sex != -1) {
                map.put("sex", sex + "");
            }

            if (role != -1) {
                map.put("role", role + "");
            }

            if (!CheckUtil.isEmpty(mode)) {
                map.put("mode", mode);
            }

            if (!CheckUtil.isEmpty(price)) {
                map.put("price", price);
            }

            if (!CheckUtil.isEmpty(selection)) {
                // The school stage is sent under the key "scope", not "selection".
                map.put("scope", selection);
            }

            LeDongRequest.getInstance().request(activity, SEARCH, map, false, "请稍候..", cbr);
        }
    }

    /**
     * 预约课程
     *
     * @param activity  Activity
     * @param oid       订单ID
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param cbr       回调
     */
    public void selectCourse(Activity activity, String oid, String startTime, String endTime, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            // All three values are optional. With none set, the request is still sent with an
            // empty map, under the keys oid, st and et.
            if (!CheckUtil.isEmpty(oid)) {
                map.put("oid", oid);
            }

            if (!CheckUtil.isEmpty(startTime)) {
                map.put("st", startTime);
            }

            if (!CheckUtil.isEmpty(endTime)) {
                map.put("et", endTime);
            }

            LeDongRequest.getInstance().request(activity, SELECT_COURSE, map, true, "请稍候..", cbr);
        }
    }

    /**
     * 优惠券
     *
     * @param activity Activity
     * @param status   状态(-1 不限)
     * @param cbr      回调
     */
    public void coupon(Activity activity, int status, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            // A status of -1 means any status and omits coupon_status. Other values, including 0,
            // are sent.
            if (status != -1) {
                map.put("coupon_status", status + "");
            }
            LeDongRequest.getInstance().request(activity, COUPON, map, true, "请稍候..", cbr);
        }
    }

    /**
     * 订单
     *
     * @param activity Activity
     * @param cid      课程ID
     * @param num      购买数量
     * @param price    单价
     * @param mode     模式
     * @param cbr      回调
     */
    public void order(Activity activity, String cid, String num, int price, String mode, LeDongRequestCallback cbr) {
        // Course orders pass no activity id, so the map carries cid and never aid.
        makeOrder(activity, cid, null, num, price, mode, cbr);
    }

    /**
     * 订单
     *
     * @param activity Activity
     * @param aid      活动ID
     * @param num      购买数量
     * @param price    单价
     * @param cbr      回调
     */
    public void joinAct(Activity activity, String aid, String num, int price, LeDongRequestCallback cbr) {
        // Activity orders carry aid and no mode.
        makeOrder(activity, null, aid, num, price, null, cbr);
    }

    /**
     * 生成订单
     *
     * @param activity Activity
     * @param cid      课程ID
     * @param aid      活动ID
     * @param num      购买数量
     * @param price    单价
     * @param mode     模式
     * @param cbr      回调
     */
    private void makeOrder(Activity activity, String cid, String aid, String num, int price, String mode, LeDongRequestCallback cbr) {
        // At most one of cid and aid is set by the two public callers. If both are empty, the
        // order request still goes out with price and, when set, num and mode.
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            if (!CheckUtil.isEmpty(cid)) {
                map.put("cid", cid);
            }
            if (!CheckUtil.isEmpty(aid)) {
                map.put("aid", aid);
            }
            if (!CheckUtil.isEmpty(num)) {
                map.put("num", num);
            }
            // The price is always sent, even when it is 0. For example, a price of 150 goes out as
            // "150". The id keys and mode are left out when CheckUtil.isEmpty reports them empty.
            map.put("price", price + "");
            if (!CheckUtil.isEmpty(mode)) {
                map.put("mode", mode);
            }
            LeDongRequest.getInstance().request(activity, ORDER, map, false, "请稍候...", cbr);
        }
    }

    /**
     * 个人信息
     *
     * @param activity Activity
     * @param cbr      回调
     */
    public void information(Activity activity, LeDongRequestCallback cbr) {
        if (null != activity) {
            LeDongRequest.getInstance().request(activity, INFORMATION, null, true, "请稍候...", cbr);
        }
    }

    /**
     * 修改信息
     *
     * @param activity Activity
     * @param name     姓名
     * @param birth    生日
     * @param icon     头像
     * @param addr     地址
     * @param sex      性别(-1 不修改)
     * @param nick     昵称
     * @param shelf    个性签名
     * @param cbr      回调
     */
    public void update_me(Activity activity, String name, String birth, String icon, String addr, int sex, String nick,
                          String shelf, LeDongRequestCallback cbr) {
        // Only fields that CheckUtil.isEmpty reports non-empty are sent, so an empty string cannot
        // clear a field on this path. A sex of -1 leaves sex unchanged. The icon goes out under
        // the key "img".
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            if (!CheckUtil.isEmpty(name)) {
                map.put("name", name);
            }
            if (!CheckUtil.isEmpty(birth)) {
                map.put("birth", birth);
            }
            if (!CheckUtil.isEmpty(icon)) {
                map.put("img", icon);
            }
            if (sex != -1) {
                map.put("sex", sex + "");
            }
            if (!CheckUtil.isEmpty(nick)) {
                map.put("nick", nick);
            }
            if (!CheckUtil.isEmpty(addr)) {
                map.put("addr", addr);
            }
            if (!CheckUtil.isEmpty(shelf)) {
                map.put("shelf", shelf);
            }
            LeDongRequest.getInstance().request(activity, UPDATE_ME, map, false, "请稍候...", cbr);
        }
    }

    /**
     * 意见反馈
     *
     * @param activity Activity
     * @param message  信息
     * @param cbr      回调
     */
    public void feedAdd(Activity activity, String message, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            // The feedback text goes out under the key "q" without an emptiness check.
            map.put("q", message);
            LeDongRequest.getInstance().request(activity, FEEDADD, map, false, "请稍候...", cbr);
        }
    }

    /**
     * get Teacher Info
     *
     * @param activity Activity
     * @param tid      老师ID
     * @param cbr      回调
     */
    public void getTeacherInfo(Activity activity, String tid, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            // The teacher id is optional, and the response may come from cache.
            if (!CheckUtil.isEmpty(tid)) {
                map.put("tid", tid);
            }
            LeDongRequest.getInstance().request(activity, TEACHER_INFO, map, true, "请稍候...", cbr);
        }
    }

    /**
     * get Base Data
     *
     * @param activity Activity
     * @param cbr      回调
     */
    public void getBaseData(Activity activity, LeDongRequestCallback cbr) {
        if (null != activity) {
            LeDongRequest.getInstance().request(activity, BASE_DATA, null, true, "请稍候...", cbr);
        }
    }

    /**
     * 收藏老师
     *
     * @param activity Activity
     * @param tid      老师ID
     * @param cbr      回调
     */
    public void collectTeacher(Activity activity, String tid, LeDongRequestCallback cbr) {
        collect(activity, null, tid, cbr);
    }

    /**
     * 收藏课程
     *
     * @param activity Activity
     * @param cid      课程ID
     * @param cbr      回调
     */
    public void collectCourse(Activity activity, String cid, LeDongRequestCallback cbr) {
        collect(activity, cid, null, cbr);
    }

    /**
     * 收藏
     *
     * @param activity Activity
     * @param cid      课程ID
     * @param tid      老师ID
     * @param cbr      回调
     */
    private void collect(Activity activity, String cid, String tid, LeDongRequestCallback cbr) {
        // The two public callers each pass exactly one id and null for the other.
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            if (!CheckUtil.isEmpty(cid)) {
                map.put("cid", cid);
            }
            if (!CheckUtil.isEmpty(tid)) {
                map.put("tid", tid);
            }
            LeDongRequest.getInstance().request(activity, COLLECT, map, false, "请稍候...", cbr);
        }
    }

    /**
     * 获取订单列表
     *
     * @param activity Activity
     * @param cbr      回调
     */
    public void getOrder(Activity activity, LeDongRequestCallback cbr) {
        // Passing a null status sends no filter.
        getOrder(activity, null, cbr);
    }

    /**
     * 获取指定订单订单列表
     *
     * @param activity Activity
     * @param status   "0"-"2" 按 scope 筛选，"3" 按 status 筛选
     * @param cbr      回调
     */
    public void getOrder(Activity activity, String status, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();

            // "0", "1" and "2" go out as scope and "3" as status=3. Any other value, such as "4",
            // or an empty status sends no filter, which is the same as calling getOrder without a
            // status.
            if (!CheckUtil.isEmpty(status)) {
                switch (status) {
                    case "0":
                    case "1":
                    case "2":
                        map.put("scope", status);
                        break;

                    case "3":
                        map.put("status", "3");
                        break;
                }
            }

            LeDongRequest.getInstance().request(activity, MYORDER, map, false, "请稍候...", cbr);
        }
    }

    /**
     * 获取信息
     *
     * @param contactType 为 1 时获取聊天消息，否则获取 im 消息
     */
    public void getMessageData(Activity activity, long timestamp, int contactType, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            map.put("mt", timestamp + "");
            // A contactType of 1 reads chat messages and any other value reads im messages. The
            // empty message shows no progress bar. LeDongRequest shows no toast when
            // GET_CHAT_MESSAGE fails on the network.
            LeDongRequest.getInstance().request(activity, contactType == 1 ? GET_CHAT_MESSAGE : GET_CUSTOM_MESSAGE, map, false, "", cbr);
        }
    }

    /**
     * 我的收藏
     *
     * @param activity
     * @param cbr
     */
    public void favorite(Activity activity, LeDongRequestCallback cbr) {
        if (null != activity) {
            // Caching is off. LeDongRequest rewrites "cat" to "c" in this response before the
            // callback sees it.
            LeDongRequest.getInstance().request(activity, FAVORITE, null, false, "请稍候...", cbr);
        }
    }

    /**
     * 支付
     *
     * @param activity      Activity
     * @param out_trade_no  订单号
     * @param coupon_id     优惠券Id
     * @param cbr           回调
     */
    public void aliPay(Activity activity, String out_trade_no, String coupon_id, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            // The order number is always sent. The coupon is added only when non-empty, and wxPay
            // follows the same rule.
            map.put("out_trade_no", out_trade_no);
            if (!CheckUtil.isEmpty(coupon_id)) {
                map.put("coupon_id", coupon_id);
            }
            LeDongRequest.getInstance().request(activity, ALIPAY, map, false, "请稍候...", cbr);
        }
    }

    /**
     * 支付
     *
     * @param activity      Activity
     * @param out_trade_no  订单号
     * @param coupon_id     优惠券Id
     * @param cbr           回调
     */
    public void wxPay(Activity activity, String out_trade_no, String coupon_id, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            map.put("out_trade_no", out_trade_no);
            if (!CheckUtil.isEmpty(coupon_id)) {
                map.put("coupon_id", coupon_id);
            }
            LeDongRequest.getInstance().request(activity, WXPAY, map, false, "请稍候...", cbr);
        }
    }

    /**
     * 联系人列表
     */
    public void getContactData(Activity activity, LeDongRequestCallback cbr) {
        if (null != activity) {
            LeDongRequest.getInstance().request(activity, GET_CONTACT, null, false, "请稍候...", cbr);
        }
    }

    /**
     * 发送消息
     *
     * @param activity 上下文
     * @param message  消息
     * @param to       教师ID
     * @param type     消息类型
     * @param cbr      回调
     */
    public void sendMessage(Activity activity, String message, String to, String type, LeDongRequestCallback cbr) {
        if (null != activity) {
            // An empty recipient selects the custom (im) endpoint and leaves "to" out. A non-empty
            // one goes to the chat endpoint with "to" set. The same call therefore reaches two
            // different endpoints depending on this one argument.
            boolean isToNull = CheckUtil.isEmpty(to);
            Map<String, String> map = new HashMap<>();
            map.put("msg", message);
            if (!isToNull) {
                map.put("to", to);
            }
            map.put("tp", type);
            LeDongRequest.getInstance().request(activity, isToNull ? SEND_CUSTOM_MESSAGE : SEND_CHAT_MESSAGE, map, false, "", cbr);
        }
    }

    /**
     * 退款申请
     *
     * @param activity 上下文
     */
    public void refund(Activity activity, String oid, String reason, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            // Both values are put in the map even when empty.
            map.put("oid", oid);
            map.put("reason", reason);
            LeDongRequest.getInstance().request(activity, REFUND, map, false, "请稍候...", cbr);
        }
    }

    /**
     * 评论
     *
     * @param activity 上下文
     */
    public void comment(Activity activity, String oid, String rank, String comments, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            map.put("oid", oid);
            map.put("rank", rank);
            map.put("msg", comments);
            LeDongRequest.getInstance().request(activity, COMMENT, map, false, "请稍候...", cbr);
        }
    }

    /**
     * 课程下单
     *
     * @param activity    上下文
     * @param oid         订单ID
     * @param calendar_id 课程ID
     */
    public void confirmPay(Activity activity, String oid, String calendar_id, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            // Both ids are optional, so the request can go out with an empty map.
            if (!CheckUtil.isEmpty(calendar_id)) {
                map.put("calendar_id", calendar_id);
            }
            if (!CheckUtil.isEmpty(oid)) {
                map.put("oid", oid);
            }
            LeDongRequest.getInstance().request(activity, CONFIRM_PAY, map, false, "请稍候...", cbr);
        }
    }

    /**
     * 取消课程
     *
     * @param activity    Activity
     * @param calendar_id 课程ID
     * @param oid         订单ID
     * @param cbr         回调
     */
    public void cancelCourse(Activity activity, String calendar_id, String oid, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            // The calendar id goes out under the key "id", not "calendar_id".
            map.put("id", calendar_id);
            map.put("oid", oid);
            LeDongRequest.getInstance().request(activity, CANCEL_COURSE, map, false, "", cbr);
        }
    }

    /**
     * 第三方登录
     *
     * @param activity Activity
     * @param wx       wx
     * @param mobile   mobile
     * @param code     code
     */
    public void thirdLogin(Activity activity, String wx, String mobile, String code, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            // The wx value is always put in the map. The mobile and code keys are added only when
            // non-empty. LeDongRequest clears cookies before this endpoint is called.
            map.put("wx", wx);
            if (!CheckUtil.isEmpty(mobile)) {
                map.put("mobile", mobile);
            }

            if (!CheckUtil.isEmpty(code)) {
                map.put("code", code);
            }
            LeDongRequest.getInstance().request(activity, THIRD_LOGIN, map, false, "", cbr);
        }
    }

    /**
     * 获取活动列表
     *
     * @param activity Activity
     * @param page     页码，从1开始
     * @param cbr      cbr
     */
    public void getActList(Activity activity, int page, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            map.put("page", page + "");
            LeDongRequest.getInstance().request(activity, ACT_LIST, map, true, "请稍候...", cbr);
        }
    }

    /**
     * 取消订单
     *
     * @param activity Activity
     * @param oid      oid
     * @param cbr      cbr
     */
    public void cancelOrder(Activity activity, String oid, LeDongRequestCallback cbr) {
        if (null != activity) {
            Map<String, String> map = new HashMap<>();
            map.put("oid", oid);
            LeDongRequest.getInstance().request(activity, CANCEL_ORDER, map, false, "请稍候...", cbr);
        }
    }

    /**
     * getUnreadStatus
     *
     * @param activity Activity
     * @param cbr      cbr
     */
    public void getUnreadStatus(Activity activity, LeDongRequestCallback cbr) {
        if (null != activity) {
            // A null message shows no progress bar, and network failures of this endpoint are not
            // toasted. LeDongRequest's 401 branch also sends this request, and a 401 on this URL
            // ends that branch without a further poll.
            LeDongRequest.getInstance().request(activity, GET_UNREAD_STATUS, null, false, null, cbr);
        }
    }
}
