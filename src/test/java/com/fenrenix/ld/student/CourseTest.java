/*
 * Robolectric tests of the student app's course tab, run against the stub server. Each test
 * registers and places orders through the app's own request layer from a bare helper screen, then
 * marks them paid or finished on the StubServer. It then opens the main screen's course tab and
 * checks the status lists, the weekly timetable grid, the lesson dialogs, cancelling a lesson and
 * the new-class dot. The order helpers block in waitFor until a callback fills a one-slot array.
 * The grid helpers work out a row position from a week index and a day of the week, tapping the
 * list footer to load further weeks when needed.
 */
package com.fenrenix.ld.student;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.entity.OrderEntity;
import com.fenrenix.ld.student.entity.PayEntity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.course.OneToOneOrderDetailActivity;
import com.fenrenix.ld.student.ui.activity.homepage.PayResultActivity;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.ld.student.ui.activity.login.RegisteredActivity;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;
import java.util.List;
import java.util.function.BiConsumer;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course tab: my courses by status, the weekly timetable, cancelling a lesson, the new-class dot. */
public class CourseTest extends AppTestBase {
    /**
     * One-based parts of a day; cell maps part n to the (n-1)th of title_layout2, title_layout3
     * and title_layout4, so EVENING (3) picks title_layout4.
     */
    private static final int MORNING = 1, AFTERNOON = 2, EVENING = 3;
    /**
     * Read once from the system clock when the class loads and shared by every test, so the
     * expected dates all rest on that one reading.
     */
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);

    /**
     * Builds one order per list: c1 stays paid, c5 is paid and then finished, c3 is cancelled
     * unpaid, and a1 is an activity order. The test expects each course order under its own status
     * tab.
     */
    @Test
    public void myCoursesSplitByStatusAndRowsOpenTheirDetail() {
        register();
        Activity a = helper();
        paid(a, "c1", "1");
        // markFinished returns whether the stub accepted the id; a finished order is expected
        // under 待评价 and counted by the unread badge, which must read 1.
        assertTrue(StubServer.markFinished(paid(a, "c5", "1")));
        // Cancelled without paying, so it must show under 已结束 with 已取消 and not among the orders in
        // progress.
        cancelOrder(a, order(a, "c3", "1"));
        // An id starting with "a" makes order call joinAct, so this is an activity sign-up rather
        // than a course order.
        paid(a, "a1", "1");

        Activity main = courseTab();
        clickText(main, "进行中");
        waitFor("the orders in progress", () -> texts(main).contains("钢琴一对一"));
        List<String> going = texts(list(main, R.id.teacher_course_list));
        assertTrue(going.toString(), going.containsAll(List.of("李老师", "钢琴一对一", "一对一", "老师上门", date(TOMORROW))));
        assertFalse(going.toString(), going.contains("初中数学辅导") || going.contains("游泳私教"));
        assertEquals("1", ((TextView) main.findViewById(R.id.comment_course).findViewById(R.id.unread_tv)).getText().toString());

        clickText(main, "待评价");
        List<String> comment = texts(list(main, R.id.teacher_course_list));
        assertTrue(comment.toString(), comment.containsAll(List.of("陈老师", "初中数学辅导", "去评价")));
        assertFalse(comment.toString(), comment.contains("钢琴一对一"));

        clickText(main, "已结束");
        List<String> end = texts(list(main, R.id.teacher_course_list));
        assertTrue(end.toString(), end.containsAll(List.of("初中数学辅导", "游泳私教", "已取消")));

        clickText(main, "进行中");
        ListView orders = list(main, R.id.teacher_course_list);
        // tapRow only searches rows that are laid out, so the list must be showing the order whose
        // scope is "1".
        tapRow(orders, "1");
        assertEquals(OneToOneOrderDetailActivity.class.getName(), next(main).getComponent().getClassName());
        // The paid activity order is no course: the list holds the one-to-one order alone.
        assertEquals(1, orders.getCount() - orders.getHeaderViewsCount() - orders.getFooterViewsCount());
    }

    /**
     * Ends with an order added after the list has loaded: it must appear only after a pull to
     * refresh.
     */
    @Test
    public void loggedOutPromptLogsInAndPullToRefreshReloads() {
        String phone = register();
        paid(helper(), "c1", "1");
        // Clearing the stored log-in flag makes the tab treat the registered user as logged out.
        LibraryKvDbUtil.save("is_login", false);

        Activity main = courseTab();
        assertTrue(texts(main).toString(), texts(main).contains("登录后查看您的课程"));
        assertFalse(texts(main).contains("进行中"));
        clickText(main, "注册");
        assertEquals(RegisteredActivity.class.getName(), next(main).getComponent().getClassName());
        clickText(main, "登录");
        // follow starts whatever main launched from the 登录 tap, which must be the log-in screen.
        Activity login = follow(main);
        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.input_phone_num_et)).setText(phone);
        login.findViewById(R.id.get_auth_code_tv).performClick();
        // The stub server records the SMS code per phone, so the test reads it back instead of
        // receiving a message.
        waitFor("the SMS code", () -> StubServer.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.input_auth_code_et)).setText(StubServer.smsCode(phone));
        login.findViewById(R.id.login_tv).performClick();
        waitFor("the course tabs after log-in", () -> texts(main).contains("进行中"));
        clickText(main, "进行中");
        waitFor("my courses after log-in", () -> texts(main).contains("钢琴一对一"));
        assertFalse(texts(main).contains("登录后查看您的课程"));

        // Placed after the list loaded; the assertion just below proves the list does not reload
        // on its own.
        paid(main, "c3", "1");
        assertFalse(texts(main).contains("游泳私教"));
        pull(list(main, R.id.teacher_course_list));
        waitFor("the new order after pulling to refresh", () -> texts(main).contains("游泳私教"));
    }

    /**
     * The main screen is opened before registering and ordering, so the new order can only reach
     * its lists through a reload.
     */
    @Test
    public void myCoursesAndTimetableReloadAfterASuccessfulPaymentOnly() {
        Activity main = courseTab();
        register();
        clickText(main, "进行中");
        paid(main, "c1", "1");

        // A failed payment result, dismissed with 取消, must leave my courses unchanged.
        Activity failed = payResult(false);
        clickText(failed, "取消");
        settle(500);
        assertFalse(texts(main).contains("钢琴一对一"));

        clickText(payResult(true), "完成");
        waitFor("my courses after the payment", () -> texts(main).contains("钢琴一对一"));
        clickText(main, "课程表");
        ListView grid = list(main, R.id.course_list);
        // The adapter count includes headers and footers; nine or more entries means one week's
        // eight rows are in.
        waitFor("the timetable after the payment", () -> grid.getAdapter().getCount() >= 9
                && !cellGone(grid, main, TOMORROW, EVENING));
    }

    /**
     * Orders c1 with two lessons, plus c5 and c3, then checks where each lesson lands in the grid
     * by day and part of day.
     */
    @Test
    public void weeklyTimetableShowsEachLessonInItsDayAndPartAndOpensItsLessons() {
        register();
        Activity a = helper();
        paid(a, "c1", "2");
        paid(a, "c5", "1");
        paid(a, "c3", "1");

        Activity main = timetable();
        ListView grid = list(main, R.id.course_list);
        waitFor("this week's grid", () -> grid.getAdapter().getCount() >= 9);
        // Week 0 is the week starting this Monday. Today's row is the one whose status text is
        // drawn in white.
        View today = row(grid, 0, LocalDate.now());
        assertEquals(Color.WHITE, ((TextView) today.findViewById(R.id.course_status_tv1)).getCurrentTextColor());
        // Picks yesterday, or tomorrow when today is Monday, so the other day always stays inside
        // week 0. Tomorrow from a Sunday would fall in the next week.
        View other = row(grid, 0, LocalDate.now().plusDays(LocalDate.now().getDayOfWeek() == DayOfWeek.MONDAY ? 1 : -1));
        assertNotEquals(Color.WHITE, ((TextView) other.findViewById(R.id.course_status_tv1)).getCurrentTextColor());

        View day = row(grid, main, TOMORROW);
        assertTrue(texts(day).toString(), texts(day).containsAll(List.of(weekday(TOMORROW), new SimpleDateFormat("MM-dd").format(toDate(TOMORROW)))));
        assertEquals(List.of("一对一 16:00", "等待上课"), texts(cell(day, AFTERNOON)));
        // Two lessons share tomorrow evening, so the cell shows a count and 查看全部 instead of one
        // lesson.
        assertEquals(List.of("查看全部", "2节课"), texts(cell(day, EVENING)));
        assertEquals(View.INVISIBLE, cell(day, MORNING).getVisibility());
        View weekLater = row(grid, main, TOMORROW.plusDays(7));
        assertEquals(List.of("一对一 19:00", "等待上课"), texts(cell(weekLater, EVENING)));
        assertEquals(View.INVISIBLE, cell(weekLater, AFTERNOON).getVisibility());

        cell(row(grid, main, TOMORROW), EVENING).performClick();
        Dialog lessons = ShadowDialog.getLatestDialog();
        List<String> shown = shown(lessons);
        assertTrue(shown.toString(), shown.containsAll(List.of("李老师", "钢琴一对一", "19:00-20:00", "左右滑动查看这一时段的其他课程")));
        lessons.findViewById(R.id.close_iv).performClick();
        assertFalse(lessons.isShowing());
        // The same two-lesson cell is opened again; the swipe hint is expected only on the first
        // opening.
        cell(row(grid, main, TOMORROW), EVENING).performClick();
        shown = shown(ShadowDialog.getLatestDialog());
        assertTrue(shown.toString(), shown.contains("李老师") && !shown.contains("左右滑动查看这一时段的其他课程"));
    }

    @Test
    public void cancelLessonLeavesTimetableAndMovesTheOrdersDate() {
        register();
        // Two lessons of c1: one tomorrow evening and one a week later. The test cancels the first
        // and expects the order's date to move to the second.
        paid(helper(), "c1", "2");
        Activity main = timetable();
        ListView grid = list(main, R.id.course_list);
        waitFor("this week's grid", () -> grid.getAdapter().getCount() >= 9);

        cell(row(grid, main, TOMORROW), EVENING).performClick();
        Dialog lessons = ShadowDialog.getLatestDialog();
        click(lessons.getWindow().getDecorView(), "取消课程");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shown(confirm).contains("确定要取消这节课吗？"));
        // The confirmation sends the cancel request; success is observed through the toast, then
        // the lessons dialog must close.
        click(confirm.getWindow().getDecorView(), "确定取消");
        waitFor("the success toast", () -> "取消成功".equals(toast()));
        assertFalse(lessons.isShowing());
        waitFor("the lesson gone from the timetable", () -> cellGone(grid, main, TOMORROW, EVENING));
        assertEquals(List.of("一对一 19:00", "等待上课"), texts(cell(row(grid, main, TOMORROW.plusDays(7)), EVENING)));

        clickText(main, "我的课程");
        clickText(main, "进行中");
        waitFor("the order's next lesson date", () -> texts(main).contains(date(TOMORROW.plusDays(7))));
    }

    /**
     * Orders c2, a class course (班课) a week from today in the morning, and c1, a one-to-one
     * course. Only the one-to-one lesson's dialog may offer 取消课程.
     */
    @Test
    public void cancelIsOfferedOnlyForOneToOneLessonsAndDeclinedKeepsTheLesson() {
        register();
        Activity a = helper();
        paid(a, "c1", "1");
        paid(a, "c2", "1");
        Activity main = timetable();
        ListView grid = list(main, R.id.course_list);
        waitFor("this week's grid", () -> grid.getAdapter().getCount() >= 9);

        LocalDate classDay = LocalDate.now().plusDays(7);
        cell(row(grid, main, classDay), MORNING).performClick();
        List<String> shown = shown(ShadowDialog.getLatestDialog());
        assertTrue(shown.toString(), shown.containsAll(List.of("李老师", "钢琴启蒙班", "班课", "10:00-11:30")));
        assertFalse(shown.toString(), shown.contains("取消课程"));
        ShadowDialog.getLatestDialog().dismiss();

        cell(row(grid, main, TOMORROW), EVENING).performClick();
        Dialog lessons = ShadowDialog.getLatestDialog();
        click(lessons.getWindow().getDecorView(), "取消课程");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // 再想想 declines: only the confirmation closes, and no toast means no request was answered.
        click(confirm.getWindow().getDecorView(), "再想想");
        settle(500);
        assertFalse(confirm.isShowing());
        assertTrue("the lessons stay open", lessons.isShowing());
        assertNull("nothing sent", toast());
    }

    /**
     * idleFor advances the main looper ten seconds so the periodic new-class poll can run between
     * steps.
     */
    @Test
    public void newClassDotFollowsThePollAndHidesOnRefresh() {
        register();
        Activity main = timetable();
        View dot = tabDot(main);
        idleFor(10000);
        settle(500);
        // With no orders yet, the poll must leave the dot hidden.
        assertEquals(View.GONE, dot.getVisibility());

        paid(main, "c1", "1");
        idleFor(10000);
        waitFor("the new-class dot", () -> dot.getVisibility() == View.VISIBLE);
        // 刷新 hides the dot at once. The next poll, with no newer order, must keep it hidden.
        clickText(main, "刷新");
        assertEquals(View.GONE, dot.getVisibility());
        settle(500);
        idleFor(10000);
        settle(500);
        assertEquals(View.GONE, dot.getVisibility());

        paid(main, "c3", "1");
        idleFor(10000);
        waitFor("the new-class dot again", () -> dot.getVisibility() == View.VISIBLE);
        // Pulling the timetable down hides the dot just as 刷新 does.
        pull(list(main, R.id.course_list));
        assertEquals(View.GONE, dot.getVisibility());
    }

    // ---- helpers ----

    /** A plain screen to send the set-up requests (orders) from, with the app's own request code. */
    private static Activity helper() {
        // Only a Context for LeDongLoading calls; it never shows course screens.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String order(Activity a, String id, String num) {
        // A one-slot array lets the callback lambda hand back the order id. waitFor polls until
        // the slot is set, and an empty string also ends the wait.
        String[] oid = new String[1];
        if (id.startsWith("a")) {
            LeDongLoading.getInstance().joinAct(a, id, num, 0, cb((code, body) -> oid[0] = outTradeNo(body)));
        } else {
            LeDongLoading.getInstance().order(a, id, num, 0, "0", cb((code, body) -> oid[0] = outTradeNo(body)));
        }
        waitFor("the order of " + id, () -> oid[0] != null);
        return oid[0];
    }

    /**
     * Adapts a BiConsumer to the request callback. isLocal is dropped; only the code and the body
     * are passed on.
     */
    private static LeDongRequest.LeDongRequestCallback cb(BiConsumer<Integer, String> f) {
        return new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocal, int code, String result) {
                f.accept(code, result);
            }
        };
    }

    private static String outTradeNo(String body) {
        // Reads msg.out_trade_no from a PayEntity body. A null body gives "", so a failed request
        // still ends order's wait, and paid then fails on markPaid.
        return body == null ? "" : new Gson().fromJson(body, PayEntity.class).getMsg().getOut_trade_no();
    }

    private static String paid(Activity a, String id, String num) {
        String oid = order(a, id, num);
        // The server-side paid state is set directly, with no pay screen involved.
        assertTrue(StubServer.markPaid(oid));
        return oid;
    }

    private static void cancelOrder(Activity a, String oid) {
        boolean[] done = new boolean[1];
        // done turns true only on REQUEST_OK. Any other code leaves it false, so waitFor runs out
        // instead of passing.
        LeDongLoading.getInstance().cancelOrder(a, oid, cb((code, body) -> done[0] = code == LeDongRequest.REQUEST_OK));
        waitFor("the order cancelled", () -> done[0]);
    }

    private static Activity courseTab() {
        Activity main = startApp();
        clickText(main, "课程");
        // 课程表 is the timetable switch inside the course tab; seeing it marks the tab as built.
        waitFor("the course tab", () -> texts(main).contains("课程表"));
        return main;
    }

    private static Activity timetable() {
        Activity main = courseTab();
        clickText(main, "课程表");
        // 刷新 belongs to the timetable view only, so it signals the switch has happened.
        waitFor("the timetable", () -> texts(main).contains("刷新"));
        return main;
    }

    /** The pay result screen, opened with the intent the pay screen builds. */
    private static Activity payResult(boolean ok) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class);
        // Only the failure case adds a PAY_TYPE; the success intent carries just the flag.
        intent.putExtra(PayResultActivity.IS_PAY_SUCCESS, ok);
        if (!ok) {
            intent.putExtra(PayResultActivity.PAY_TYPE, "ali");
        }
        return start(intent);
    }

    private static ListView list(Activity main, int id) {
        return (ListView) main.findViewById(id);
    }

    /** Taps the row of the order of that scope. */
    private static void tapRow(ListView list, String scope) {
        // Scans the laid-out children alone. The adapter position is the first visible position
        // plus the child index, which allows for headers and scrolling.
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getFirstVisiblePosition() + i;
            Object item = list.getItemAtPosition(position);
            if (item instanceof OrderEntity.Msg && scope.equals(((OrderEntity.Msg) item).scope)) {
                list.performItemClick(list.getChildAt(i), position, 0);
                return;
            }
        }
        throw new AssertionError("no shown order of scope " + scope);
    }

    private static Intent next(Activity a) {
        // Pops the activity's next started intent, so each call consumes one start.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String date(LocalDate d) {
        // ISO year-month-day, the form the order rows show.
        return d.toString();
    }

    private static Date toDate(LocalDate d) {
        // Midnight of that day in the default zone, for SimpleDateFormat("MM-dd").
        return Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private static String weekday(LocalDate d) {
        // getValue runs 1 for Monday to 7 for Sunday, so Wednesday (3) takes index 2 of the seven
        // day characters.
        return "星期" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1);
    }

    /** The grid row of the day, loading more weeks (the footer) until its week is shown. */
    private static View row(ListView grid, Activity main, LocalDate d) {
        // week counts whole weeks from this week's Monday. If today is Wednesday, next Tuesday is
        // 13 days after Monday, so it falls in week 1.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        int week = (int) ChronoUnit.WEEKS.between(monday, d);
        // Body rows exclude headers and footers. Week w is loaded once there are more than w*8 of
        // them, so week 1 needs at least 9.
        while (grid.getAdapter().getCount() - grid.getHeaderViewsCount() - grid.getFooterViewsCount() <= week * 8) {
            int before = grid.getAdapter().getCount();
            grid.setSelection(before - 1);
            idleFor(50);
            View footer = grid.findViewById(R.id.footer_hint_text);
            // footer_hint_text is not itself clickable, so the loop climbs to the ancestor that
            // takes the click.
            while (!footer.isClickable()) {
                footer = (View) footer.getParent();
            }
            footer.performClick();
            waitFor("the next week", () -> grid.getAdapter().getCount() > before);
        }
        return row(grid, week, d);
    }

    private static View row(ListView grid, int week, LocalDate d) {
        // Each week takes 8 rows and days sit at offsets 1 to 7. With one header, Tuesday of week
        // 0 is at 1 + 0 + 2 = 3.
        int position = grid.getHeaderViewsCount() + week * 8 + d.getDayOfWeek().getValue();
        // Scrolls the row into view first, since only laid-out children can be returned.
        grid.setSelection(position);
        idleFor(50);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getFirstVisiblePosition() + i == position) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("row " + position + " not shown");
    }

    private static View cell(View row, int part) {
        int[] ids = {R.id.title_layout2, R.id.title_layout3, R.id.title_layout4};
        return row.findViewById(ids[part - 1]);
    }

    private static boolean cellGone(ListView grid, Activity main, LocalDate d, int part) {
        // INVISIBLE and GONE both count as gone, matching how an empty part is drawn.
        return cell(row(grid, main, d), part).getVisibility() != View.VISIBLE;
    }

    private static View tabDot(Activity main) {
        // The dot is a sibling of the 课程表 label, found through the label's parent.
        View tab = find(main.getWindow().getDecorView(), "课程表");
        return ((View) tab.getParent()).findViewById(R.id.notice_dot);
    }

    /** The texts on a dialog, once it is laid out. */
    private static List<String> shown(Dialog d) {
        // Idles first so the dialog's views exist before their texts are read.
        idleFor(50);
        return texts(d.getWindow().getDecorView());
    }

    /** Taps the shown view bearing the text inside a root (a dialog's window). */
    private static void click(View root, String text) {
        idleFor(50);
        View v = find(root, text);
        assertTrue("no " + text + " in " + texts(root), v != null);
        // The text view is seldom the clickable one, so the loop climbs to its clickable ancestor.
        // idleFor(0) then runs the tasks the click posted.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idleFor(0);
    }

    /** Pulls the list down from its top and lets go, as a finger would. */
    private static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        // Scrolls to the top, because the list only refreshes when pulled from its top.
        list.setSelection(0);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves in 50px steps from y 60 to 460, with times matching y in ms, ending in an up event
        // 500ms after the down.
        for (int y = 60; y <= 460; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 460, 0));
        idleFor(0);
    }

    /** The text of the last toast, or null when none was shown. */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // The app's toasts use their own view, so the text is read from library_toast_content.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.library_toast_content)).getText().toString();
    }
}
