/*
 * Robolectric tests that drive the app's buying and order screens by tapping shown text and
 * reading every shown text, against a StubServer whose orders they also mark paid or finished
 * directly. Robolectric only queues the activities the app starts, so opened() takes the next
 * queued intent and starts it by hand, clearing the queue each time. The field lastIntent carries
 * the latest such intent so a screen result can be handed back by hand. PayTask.paid is a static
 * switch for the Alipay outcome, shared across tests and reset after each one. Most tests call
 * register() before buying.
 */
package com.fenrenix.ld.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.fenrenix.ld.R;
import com.fenrenix.ld.student.entity.OrderEntity;
import com.fenrenix.ld.student.ui.activity.course.OneToOneOrderDetailActivity;
import com.fenrenix.ld.student.ui.activity.homepage.MoreActActivity;
import com.fenrenix.ld.student.ui.activity.homepage.TeacherInformationActivity;
import com.fenrenix.ld.student.ui.activity.mine.OrderActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying and orders: sign up, buy, coupon, pay, order lists, order details, refund, confirm, comment. */
@Config(qualifiers = "w360dp-h2400dp") // a tall screen: lists show every row without scrolling
public class OrderTest extends AppTestBase {
    /**
     * Intent that opened() last started; the coupon test passes it to receiveResult so the pay
     * screen takes the coupon screen's result as the answer to that request.
     */
    private Intent lastIntent;

    /**
     * PayTask.paid is static, and paidAlipayCompletesToTheOrderListAndPayAgainStays sets it to
     * true; resetting it after every test keeps the other tests on the failed-payment path.
     */
    @After
    public void unpaid() {
        PayTask.paid = false;
    }

    @Test
    public void classDetailSignUpNeedsLoginThenOpensPayScreen() {
        Activity main = startApp();
        waitFor("the home teachers", () -> texts(main).contains("李老师"));
        tap(main, "李老师");
        Activity teacher = opened();
        Activity detail = openCourse(teacher, "钢琴启蒙班");
        assertTrue(texts(detail).contains("¥800"));
        tap(detail, "立即报名");
        // Signing up while logged out starts the login screen instead of the pay screen.
        assertEquals("LoginActivity", opened().getClass().getSimpleName());
        register();
        // Drops any start requests still queued, so the next opened() returns the screen this
        // second tap starts.
        clearStarted();
        tap(detail, "立即报名");
        Activity pay = opened();
        assertTrue(detail.isFinishing());
        assertTrue(texts(pay).toString(), texts(pay).contains("订单金额：¥800.00"));
        assertTrue(texts(pay).contains("实付金额：¥800.00"));
        assertTrue(oid(pay).length() > 0);
        assertTrue(StubServer.markPaid(oid(pay)));
        // A fresh teacher page and course detail are opened so the button state is loaded again
        // after the stub server marked the order paid.
        TextView joined = openCourse(teacher("t1"), "钢琴启蒙班").findViewById(R.id.confirm_order_tv);
        assertEquals("已报名/已满", joined.getText().toString());
        assertFalse(joined.isEnabled());
    }

    @Test
    public void buyOneToOneWithModeAndLessonCount() {
        register();
        Activity buy = openCourse(teacher("t1"), "钢琴一对一");
        // Base price is 150 per lesson; choosing the teacher-visit mode raises it to 180, and one
        // tap on "＋" makes two lessons: 2 × 180 = 360.
        assertTrue(texts(buy).toString(), texts(buy).contains("¥150.00/课时"));
        tap(buy, "老师上门");
        assertTrue(texts(buy).contains("¥180.00/课时"));
        tap(buy, "＋");
        assertTrue(texts(buy).contains("合计：¥360.00"));
        tap(buy, "提交订单");
        Activity pay = opened();
        assertTrue(texts(pay).contains("订单金额：¥360.00"));
        // Type "1" is the one-to-one order list; in this file "0" lists class orders, "2" activity
        // orders and "3" refunds.
        Activity list = orders("1");
        waitFor("the order in the list", () -> texts(list).contains("合计：¥360.00") && texts(list).contains("老师上门"));
    }

    @Test
    public void couponLowersTheAmountToPay() {
        register();
        Activity pay = buy("t1", "钢琴启蒙班", "立即报名");
        assertTrue(texts(pay).contains("不使用优惠券"));
        pay.findViewById(R.id.use_coupon_layout).performClick();
        Activity coupons = opened();
        waitFor("the coupons", () -> texts(coupons).contains("50") && texts(coupons).contains("20"));
        tap(coupons, "50");
        assertTrue(coupons.isFinishing());
        // The pay screen was started by hand, so the finished coupon screen's result code and data
        // are delivered manually, keyed by the coupon screen's intent. With the 50 coupon, 800 −
        // 50 leaves 750 to pay while the order amount stays 800.
        shadowOf(pay).receiveResult(lastIntent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertTrue(texts(pay).contains("已优惠50元"));
        assertTrue(texts(pay).contains("实付金额：¥750.00"));
        assertTrue(texts(pay).contains("订单金额：¥800.00"));
    }

    @Test
    public void alipayUnpaidShowsResultThenOrderListAndCancelOrder() {
        register();
        Activity pay = buy("t1", "钢琴一对一", "提交订单");
        String oid = oid(pay);
        tap(pay, "支付宝支付");
        Activity result = opened();
        // PayTask.paid is false here, so Alipay fails: a toast plus the result screen offering
        // retry or cancel.
        assertEquals("支付失败", toast());
        assertTrue(texts(result).containsAll(List.of("支付失败", "重新支付", "取消")));
        tap(result, "取消");
        assertTrue(result.isFinishing());
        // Cancelling the failed result opens the order list and finishes the pay screen.
        Activity list = opened();
        assertTrue(pay.isFinishing());
        waitFor("the unpaid order", () -> texts(list).contains("待付款") && texts(list).contains("立即支付"));
        tap(list, "钢琴一对一");
        Activity again = opened();
        // Tapping the unpaid row reopens the pay screen for the same order id; one lesson in the
        // default mode costs 150.
        assertEquals(oid, oid(again));
        assertTrue(texts(again).contains("订单金额：¥150.00"));
        tap(again, "删除");
        dialogTap("确定");
        waitFor("the order deleted", again::isFinishing);
        assertEquals("删除成功", toast());
        waitFor("the list reloaded", () -> texts(list).contains("已取消"));
        // A cancelled order can no longer be marked paid, so markPaid reports false.
        assertFalse(StubServer.markPaid(oid));
    }

    @Test
    public void orderListPerTypeWithStatusTabsAndCounts() {
        register();
        // Two unpaid orders of 200 each; only the first is marked paid, giving one unpaid, one
        // ongoing and none awaiting comment.
        String paid = oid(buy("t2", "游泳私教", "提交订单"));
        buy("t2", "游泳私教", "提交订单");
        assertTrue(StubServer.markPaid(paid));
        Activity main = startApp();
        tap(main, "我的");
        tap(main, "一对一订单");
        Activity list = opened();
        waitFor("the orders", () -> texts(list).contains("待付款") && texts(list).contains("进行中"));
        assertTrue(texts(list).contains("一对一订单"));
        List<String> shown = texts(list);
        // Each tab's count is the shown text that comes right after the tab's title.
        assertEquals(shown.toString(), "（1）", shown.get(shown.indexOf("待付款") + 1));
        assertEquals("（1）", shown.get(shown.indexOf("进行中") + 1));
        assertEquals("（0）", shown.get(shown.indexOf("待评价") + 1));
        tap(list, "待付款");
        // Waits until the row with "查看详情" is gone, which shows the list has been filtered to the
        // unpaid tab before its pay button is tapped.
        waitFor("the unpaid tab", () -> !texts(list).contains("查看详情"));
        tap(list, "立即支付");
        Activity pay = opened();
        assertTrue(texts(pay).contains("订单金额：¥200.00"));
    }

    @Test
    public void orderDetailsOfEachKindAndRefundFollowedByTheList() {
        register();
        String clazz = oid(buy("t1", "钢琴启蒙班", "立即报名"));
        String one = oid(buy("t1", "钢琴一对一", "提交订单"));
        assertTrue(StubServer.markPaid(clazz) && StubServer.markPaid(one));
        Activity list = orders("0");
        waitFor("the class order", () -> texts(list).contains("进行中"));
        tap(list, "钢琴启蒙班");
        Activity detail = opened();
        assertTrue(texts(detail).containsAll(List.of("进行中", "¥800.00", clazz, "申请退款")));
        tap(detail, "申请退款");
        dialogTap("确定");
        waitFor("the refund", () -> texts(detail).contains("退款中"));
        // The list opened before the refund reloads by itself and shows the refunding state.
        waitFor("the list following the refund", () -> texts(list).contains("退款中"));
        Activity refunds = orders("3");
        waitFor("the refund order", () -> texts(refunds).contains("钢琴启蒙班") && texts(refunds).contains("退款中"));
        // An activity order refunded as well heads the reloaded list, in the row the class order had.
        Activity acts = start(new Intent(RuntimeEnvironment.getApplication(), MoreActActivity.class));
        waitFor("the activities", () -> texts(acts).contains("游泳安全讲座"));
        tap(acts, "游泳安全讲座");
        tap(opened(), "报名活动");
        tap(opened(), "提交订单");
        assertTrue(StubServer.markPaid(oid(opened())));
        Activity actList = orders("2");
        waitFor("the activity order", () -> texts(actList).contains("游泳安全讲座"));
        tap(actList, "游泳安全讲座");
        tap(opened(), "申请退款");
        dialogTap("确定");
        // The refund list opened earlier also picks up the activity refund, and its row shows one
        // participant.
        waitFor("the refunded activity", () -> texts(refunds).contains("游泳安全讲座"));
        assertTrue(texts(refunds).toString(), texts(refunds).contains("人数:1人"));

        Activity ones = orders("1");
        waitFor("the one-to-one order", () -> texts(ones).contains("钢琴一对一"));
        tap(ones, "钢琴一对一");
        Activity oneDetail = opened();
        // The one-to-one detail loads its lessons after opening, so the check waits for them.
        waitFor("its lessons", () -> texts(oneDetail).contains("等待上课"));
        assertTrue(texts(oneDetail).containsAll(List.of("学生上门", "¥150.00", one)));
    }

    @Test
    public void activityOrderDetail() {
        register();
        Activity main = startApp();
        waitFor("the home activities", () -> texts(main).contains("游泳安全讲座"));
        tap(main, "游泳安全讲座");
        Activity act = opened();
        tap(act, "报名活动");
        Activity join = opened();
        tap(join, "提交订单");
        Activity pay = opened();
        assertFalse(texts(pay).contains("优惠券"));
        assertTrue(StubServer.markPaid(oid(pay)));
        Activity list = orders("2");
        waitFor("the activity order", () -> texts(list).contains("游泳安全讲座"));
        tap(list, "游泳安全讲座");
        Activity detail = opened();
        assertEquals("ActOrderDetailActivity", detail.getClass().getSimpleName());
        assertTrue(texts(detail).containsAll(List.of("游泳安全讲座", "进行中", "¥10.00", "申请退款")));
    }

    @Test
    public void confirmPaymentOfAFinishedOrder() {
        register();
        String oid = oid(buy("t3", "初中数学辅导", "提交订单"));
        assertTrue(StubServer.markPaid(oid) && StubServer.markFinished(oid));
        Activity detail = finishedDetail();
        assertTrue(texts(detail).containsAll(List.of("已完成", "确认付款", "评价老师")));
        tap(detail, "确认付款");
        dialogTap("确定");
        waitFor("the confirmation", () -> !texts(detail).contains("确认付款"));
        // A newly opened detail also lacks the button, so the confirmation persisted on the stub
        // server.
        assertFalse(texts(finishedDetail()).contains("确认付款"));
    }

    /** The course tab opens a finished order's details with the order as the list serves it. */
    private Activity finishedDetail() {
        // Opens the one-to-one list and waits for the finished order's comment button. It then
        // reads the entry at adapter position 1, which must be an OrderEntity.Msg for the cast to
        // succeed, and passes it as the clazz_entity extra of a new detail screen.
        Activity list = orders("1");
        waitFor("the finished order", () -> texts(list).contains("立即评价"));
        AdapterView<?> rows = list.findViewById(R.id.order_list);
        return start(new Intent(RuntimeEnvironment.getApplication(), OneToOneOrderDetailActivity.class)
                .putExtra("clazz_entity", (OrderEntity.Msg) rows.getItemAtPosition(1)));
    }

    @Test
    public void commentWithStarsAndTextMarksTheOrderCommented() {
        register();
        String oid = oid(buy("t3", "初中数学辅导", "提交订单"));
        assertTrue(StubServer.markPaid(oid) && StubServer.markFinished(oid));
        Activity list = orders("1");
        waitFor("the order to comment", () -> texts(list).contains("立即评价"));
        tap(list, "待评价");
        tap(list, "立即评价");
        Activity comment = opened();
        ((RatingBar) comment.findViewById(R.id.teacher_attitude_rating_bar)).setRating(4);
        ((RatingBar) comment.findViewById(R.id.teaching_quality_rating_bar)).setRating(3);
        ((RatingBar) comment.findViewById(R.id.response_speed_rating_bar)).setRating(5);
        // Each rating bar shows its value as a decimal text, so ratings 4, 3 and 5 appear as
        // "4.0", "3.0" and "5.0".
        assertTrue(texts(comment).containsAll(List.of("4.0", "3.0", "5.0")));
        tap(comment, "提交评价");
        // Submitting with an empty comment gives a toast and keeps the screen open.
        assertEquals("请填写评价内容", toast());
        assertFalse(comment.isFinishing());
        ((EditText) comment.findViewById(R.id.input_comment_et)).setText("讲解清楚，很有耐心");
        tap(comment, "提交评价");
        waitFor("the comment sent", comment::isFinishing);
        waitFor("the list reloaded", () -> !texts(list).contains("立即评价") && texts(list).contains("已完成"));
        // After the reload the list returns to the all-orders tab, and the to-comment tab is no
        // longer selected.
        assertTrue(list.findViewById(R.id.all_order_tv).isSelected());
        assertFalse(list.findViewById(R.id.comment_order_layout).findViewById(R.id.order_title_tv).isSelected());
        Activity teacher = teacher("t3");
        waitFor("the comment on the teacher", () -> texts(teacher).contains("讲解清楚，很有耐心"));
    }

    // ---- rules and error paths

    @Test
    public void paidAlipayCompletesToTheOrderListAndPayAgainStays() {
        register();
        Activity pay = buy("t1", "钢琴一对一", "提交订单");
        tap(pay, "支付宝支付");
        Activity failed = opened();
        tap(failed, "重新支付");
        // Retrying only closes the failed result screen: the pay screen stays and no new screen is
        // queued.
        assertTrue(failed.isFinishing());
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PayTask.paid = true;
        tap(pay, "支付宝支付");
        Activity ok = opened();
        assertTrue(texts(ok).contains("支付成功"));
        assertFalse(texts(ok).contains("重新支付"));
        tap(ok, "完成");
        Activity list = opened();
        assertEquals("OrderActivity", list.getClass().getSimpleName());
        assertTrue(pay.isFinishing());
        assertTrue(texts(list).contains("一对一订单"));
    }

    @Test
    public void wechatNeedsTheAppThenReachesTheResultScreen() {
        register();
        Activity pay = buy("t1", "钢琴一对一", "提交订单");
        tap(pay, "微信支付");
        assertEquals("未安装微信", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Registering a package named com.tencent.mm with Robolectric's package manager makes
        // WeChat count as installed, so the second tap gets past the check.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        tap(pay, "微信支付");
        Activity result = opened();
        assertTrue(texts(result).contains("支付失败"));
    }

    @Test
    public void serverRefusalsShowItsMessage() {
        register();
        Activity pay = buy("t1", "钢琴一对一", "提交订单");
        String oid = oid(pay);
        // The order is paid on the stub server first, so paying again and deleting are both
        // refused with the server's message, and no screen changes.
        assertTrue(StubServer.markPaid(oid));
        tap(pay, "支付宝支付");
        waitFor("the server's answer", () -> "订单状态错误".equals(toast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(pay, "删除");
        dialogTap("确定");
        waitFor("the server's answer", () -> "该订单不能取消".equals(toast()));
        assertFalse(pay.isFinishing());
    }

    // ---- helpers

    /** The teacher page, opened with the intent the home list builds. */
    private Activity teacher(String tid) {
        return start(new Intent(RuntimeEnvironment.getApplication(), TeacherInformationActivity.class).putExtra("tid", tid));
    }

    /** The order list of one type, opened with the intent the account tab builds. */
    private Activity orders(String type) {
        // OrderActivity.ORDER_TYPE carries the list type as a string code such as "1".
        return start(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra(OrderActivity.ORDER_TYPE, type));
    }

    private Activity openCourse(Activity teacher, String course) {
        // Course rows load after the page opens, so the method waits for the name before tapping
        // it.
        waitFor("the course " + course, () -> texts(teacher).contains(course));
        tap(teacher, course);
        return opened();
    }

    /** Orders a course from its teacher's page and returns the pay screen. */
    private Activity buy(String tid, String course, String button) {
        // The tapped button decides the flow: "立即报名" for class courses, "提交订单" for one-to-one
        // courses.
        Activity screen = openCourse(teacher(tid), course);
        tap(screen, button);
        return opened();
    }

    /**
     * Returns the text after the four-character prefix "订单号：" of the first text that starts with
     * it, or "" when no order number is shown.
     */
    private static String oid(Activity pay) {
        for (String t : texts(pay)) {
            if (t.startsWith("订单号：")) {
                return t.substring(4);
            }
        }
        return "";
    }

    private static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Waits for the next screen the app starts, and starts it. */
    private Activity opened() {
        // A one-slot array lets the lambda store the intent it pops, since lambdas cannot assign a
        // local variable.
        Intent[] next = new Intent[1];
        waitFor("a new screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Clears any further queued starts so a later opened() cannot return a stale screen.
        clearStarted();
        lastIntent = next[0];
        return start(next[0]);
    }

    /** Taps the shown text: the nearest clickable view around it, or its row in a list. */
    private static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        // On failure the message lists every shown text, which helps when a label has changed.
        assertNotNull("no shown text " + text + " in " + texts(activity), v);
        press(v);
    }

    private static void press(View v) {
        // Walks up from the found view: the first clickable ancestor is clicked. A clickable view
        // inside a list row therefore wins over the row itself, which is how "立即支付" or "立即评价" tap
        // their buttons rather than open the row.
        for (View c = v; ; c = (View) c.getParent()) {
            if (c.isClickable()) {
                c.performClick();
                break;
            }
            // A non-clickable view that is a direct child of a list counts as a row and gets an
            // item click at its own position, with id 0.
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                list.performItemClick(c, list.getPositionForView(c), 0);
                break;
            }
            // Fails once the walk reaches a parent that is not a View, such as the window root,
            // without finding anything to click.
            assertTrue("nothing to tap around " + v, c.getParent() instanceof View);
        }
        // Passes each tap through waitFor once with a condition that already holds, before
        // returning.
        waitFor("the tap", () -> true);
    }

    private static void dialogTap(String text) {
        // Takes only the most recent dialog, so the dialog must be the one the preceding tap
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View v = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", v);
        press(v);
    }

    /** The text of the last toast shown. */
    private static String toast() {
        // Returns null when no toast has been shown yet; polling callers such as
        // serverRefusalsShowItsMessage rely on that.
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        // A toast built with a custom view has its text read from the view's first TextView; a
        // plain toast's text comes from ShadowToast.
        if (t.getView() != null) {
            return firstText(t.getView());
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first search in child order; returns the first TextView's text, where a Button also
     * counts, or null if the tree has none.
     */
    private static String firstText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = firstText(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
