/*
 * Drives the student app's messaging screens under Robolectric against StubServer, which the tests
 * feed with teacher and customer-service messages addressed to the registered phone. The main
 * screen is built through a controller kept in a field, so a test can pause and resume it around
 * other screens, and the After method can tear it down. Helpers open a teacher's profile and its
 * consult chat, wait for the chat to know its user before typing, and tap list rows through their
 * AbsListView. Tests space messages apart with nextSecond, then assert order, paging, polling and
 * what survives a log-out.
 */
package com.fenrenix.ld.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.entity.UserEntity;
import com.fenrenix.ld.student.ui.activity.homepage.TeacherInformationActivity;
import com.fenrenix.ld.student.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: notices, contacts, recent contacts, chat with a teacher, customer service, unread poll. */
public class MessageTest extends AppTestBase {
    /**
     * Texts the server side says; the tests look for them on screen to tell a reply apart from the
     * student's own messages.
     */
    private static final String REPLY_1 = "你好，周六上午可以来试听。";
    private static final String REPLY_2 = "暑期班还有名额。";
    private static final String ANSWER = "您好，退款在订单页申请。";

    /** The main screen as the splash starts it, kept by its controller so it can be left and shown again. */
    private ActivityController<MainActivity> main;

    /**
     * Each call builds a new main screen and overwrites the field, so only the latest one is torn
     * down after the test.
     */
    private MainActivity main() {
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        return main.get();
    }

    /** The main screen's fragments are kept by it; a screen left standing would keep them for the next test. */
    @After
    public void closeMain() {
        // Tests that never open the main screen leave the field null, and then nothing is closed.
        if (main != null) {
            // Pause, stop and destroy follow the lifecycle order from a resumed screen; destroying
            // it releases the fragments it holds.
            main.pause().stop().destroy();
        }
    }

    /** Leaves the main screen for another one and comes back, as the user's screen changes do. */
    private void leaveAndReturn(Runnable elsewhere) {
        // Pausing first lets the main screen see that it was left; resuming runs what it does when
        // shown again, and idling the main looper runs the work that resume posted before the test
        // looks.
        main.pause();
        elsewhere.run();
        main.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A teacher's profile, as the home list opens it, then its consult button. */
    private static Activity chatFromProfile(String tid) {
        Activity profile = start(new Intent(RuntimeEnvironment.getApplication(), TeacherInformationActivity.class).putExtra("tid", tid));
        // The consult button sits in the profile's tab container, which fills only after the
        // profile has loaded; clicking earlier would find no such text.
        waitFor("the teacher's profile and its tabs", () -> ((ViewGroup) profile.findViewById(R.id.container)).getChildCount() > 0);
        clickText(profile, "咨询");
        return follow(profile);
    }

    /** Signs up for the teacher's class from the profile's course tab: an order with that teacher. */
    private static void orderClass(String tid, String course) {
        Activity profile = start(new Intent(RuntimeEnvironment.getApplication(), TeacherInformationActivity.class).putExtra("tid", tid));
        waitFor("the teacher's profile and its tabs", () -> ((ViewGroup) profile.findViewById(R.id.container)).getChildCount() > 0);
        // The course tab lists this teacher's classes; the wait makes sure the named course is
        // there before it is tapped.
        clickText(profile, "课程");
        waitFor("the course list", () -> texts(profile).contains(course));
        clickText(profile, course);
        Activity detail = follow(profile);
        clickText(detail, "立即报名");
        // The detail screen finishes once the sign-up goes through, which the wait takes as the
        // order being placed.
        waitFor("the order", detail::isFinishing);
    }

    /** Once the chat knows its user (read from the server when nothing is stored), types and presses the keyboard's send key. */
    private static void send(Activity chat, String text) {
        // The chat's private userEntity field is read by reflection; until its _id is set the chat
        // may not know who is sending, so typing waits for it.
        waitFor("the user in the chat", () -> {
            try {
                Field user = chat.getClass().getDeclaredField("userEntity");
                user.setAccessible(true);
                return ((UserEntity) user.get(chat)).get_id() != null;
            } catch (ReflectiveOperationException e) {
                // A missing or renamed field fails the test at once instead of being treated as
                // not yet ready.
                throw new AssertionError(e);
            }
        });
        EditText input = chat.findViewById(R.id.input_et);
        input.setText(text);
        // Sending goes through the editor action, as the keyboard's send key does, not through a
        // button; the looper idle then runs the chat's reaction.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list row that shows the text and returns the screen it opened. */
    private static Activity clickRow(Activity activity, String text) {
        View row = find(activity.getWindow().getDecorView(), text);
        assertTrue("no row " + text + " in " + texts(activity), row != null);
        // Climbs from the text view to the row that is the list's direct child, since
        // getPositionForView and performItemClick take that row, not a view inside it.
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        AbsListView list = (AbsListView) row.getParent();
        // The item id passed is 0, whatever the adapter holds.
        list.performItemClick(row, list.getPositionForView(row), 0);
        return follow(activity);
    }

    /** Shows another tab and then the messages tab again, which asks the server for new messages. */
    private static void reopenMessages(Activity main) {
        // Showing another tab first makes the return to the messages tab a fresh show, which is
        // when it asks the server for new messages.
        clickText(main, "发现");
        clickText(main, "消息");
    }

    /** Customer service answers a second later; it shows with the screen's next poll, a Timer's ten real seconds after it opened. */
    private static void serviceAnswers(String phone, Activity service) {
        // The answer must be stamped in a later second than the student's question so it comes
        // after it.
        nextSecond();
        StubServer.serviceSays(phone, ANSWER);
        settle(3000);
        waitFor("the service's answer", () -> texts(service).contains(ANSWER));
    }

    private static void nextSecond() {
        // Whole seconds since the epoch: at 1000.4 s this is 1000, and the wait ends once the
        // clock reaches 1001.0 s, so a message stamped afterwards falls in a later second than
        // anything stamped before.
        long now = System.currentTimeMillis() / 1000;
        waitFor("the next second", () -> System.currentTimeMillis() / 1000 > now);
    }

    @Test
    public void noticesShowConversationsNewestFirstAndOpenTheChat() {
        // The phone register returns is what StubServer uses to address messages to this user.
        String phone = register();
        Activity main = main();
        clickText(main, "消息");
        Activity chat = chatFromProfile("t1");
        send(chat, "你好李老师");
        // The sent text shows in the notices of the main screen, which stays open under the chat.
        waitFor("the sent message in the notices", () -> texts(main).contains("你好李老师"));
        nextSecond();
        StubServer.teacherSays(phone, "t1", REPLY_1);
        reopenMessages(main);
        waitFor("the teacher's reply from the server", () -> texts(main).contains(REPLY_1));
        nextSecond();
        send(chatFromProfile("t2"), "你好王教练");
        waitFor("the second sent message", () -> texts(main).contains("你好王教练"));
        nextSecond();
        StubServer.teacherSays(phone, "t2", REPLY_2);
        reopenMessages(main);
        waitFor("the second reply", () -> texts(main).contains(REPLY_2));
        List<String> shown = texts(main);
        // The conversation with t2 was touched last, so it sits above the one with t1: newest
        // first.
        assertTrue(shown.toString(), shown.indexOf("王教练") < shown.indexOf("李老师"));
        // Each conversation shows the date in yyyy-MM-dd form, here today's, as all its messages
        // were sent today.
        assertTrue(shown.toString(), shown.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        // Opening the older conversation must show both sides: the student's message and the
        // teacher's reply.
        Activity opened = clickRow(main, "李老师");
        waitFor("the conversation", () -> texts(opened).containsAll(List.of("李老师", "你好李老师", REPLY_1)));
    }

    @Test
    public void contactsListTheUsersTeachersAndOpenChatServiceAndRecentContacts() {
        register();
        // Ordering a class with t1 makes that teacher one of the user's teachers; t2 has no order,
        // so it must not be listed.
        orderClass("t1", "钢琴启蒙班");
        Activity main = main();
        clickText(main, "消息");
        clickText(main, "联系人");
        waitFor("the user's teacher", () -> texts(main).containsAll(List.of("客服", "最近联系人", "我的老师", "李老师")));
        assertFalse(texts(main).contains("王教练"));

        Activity chat = clickRow(main, "李老师");
        waitFor("the chat with the teacher", () -> texts(chat).contains("李老师"));
        // Customer service and recent contacts are entries in the same contacts view as the
        // teachers; each opens its own screen.
        clickText(main, "客服");
        Activity service = follow(main);
        assertTrue(texts(service).toString(), texts(service).contains("客服"));
        clickText(main, "最近联系人");
        Activity recent = follow(main);
        waitFor("the recent contacts", () -> texts(recent).contains("李老师"));
    }

    @Test
    public void recentContactsComeFromTheServerWhenNoneAreStoredAndOpenTheChat() {
        register();
        orderClass("t2", "暑期游泳班");
        // With nothing stored yet, the recent contacts come from the server, which knows t2 from
        // the order.
        Activity recent = start(new Intent(RuntimeEnvironment.getApplication(),
                com.fenrenix.ld.student.ui.activity.message.RecentContactActivity.class));
        waitFor("the contacts from the server", () -> texts(recent).containsAll(List.of("最近联系人", "王教练")));
        Activity chat = clickRow(recent, "王教练");
        waitFor("the chat", () -> texts(chat).contains("王教练"));

        // After an order with t1, a second visit still shows only t2, so the list read before is
        // kept; the fixed settle stands in for a wait because an absence cannot be waited for.
        orderClass("t1", "钢琴启蒙班");
        Activity again = start(new Intent(RuntimeEnvironment.getApplication(),
                com.fenrenix.ld.student.ui.activity.message.RecentContactActivity.class));
        settle(300);
        assertTrue(texts(again).toString(), texts(again).contains("王教练") && !texts(again).contains("李老师"));
    }

    @Test
    public void chatSendsAMessageThatShowsAtOnceAndStaysAfterReopening() {
        register();
        Activity chat = chatFromProfile("t1");
        waitFor("the chat title", () -> texts(chat).contains("李老师"));
        // Whitespace-only input is refused with a toast shown in the library's own toast layout.
        send(chat, "   ");
        assertEquals("请输入文字", ((android.widget.TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.fenrenix.ld.library.R.id.library_toast_content)).getText().toString());
        send(chat, "你好李老师");
        assertTrue(texts(chat).toString(), texts(chat).contains("你好李老师"));
        settle(500);
        // Two more, the second sent before the first one's reply.
        EditText input = chat.findViewById(R.id.input_et);
        // No idle between the two sends, so the second one goes out before the first one's reply;
        // both must still be stored.
        for (String text : List.of("周六有课吗", "几点开始")) {
            input.setText(text);
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        }
        settle(500);
        chat.finish();

        // Reopening the chat reads the stored messages; the first message must appear exactly
        // once, so later sends did not store it again.
        Activity again = chatFromProfile("t1");
        waitFor("the stored messages", () -> texts(again).containsAll(List.of("你好李老师", "周六有课吗", "几点开始")));
        assertEquals(texts(again).toString(), 1, texts(again).stream().filter("你好李老师"::equals).count());
    }

    @Test
    public void chatPullsOlderPagesInTurnAlsoAfterATeachersMessageReloadsIt() {
        String phone = register();
        Activity main = main();
        clickText(main, "消息");
        settle(500);
        // 45 messages from t1 are more than two pages of 20, so two pulls can load up to 40 rows
        // and leave 5.
        for (int i = 1; i <= 45; i++) {
            StubServer.teacherSays(phone, "t1", "第" + i + "条");
        }
        reopenMessages(main);
        waitFor("the teacher's messages", () -> texts(main).contains("第45条"));
        Activity chat = chatFromProfile("t1");
        ListView list = chat.findViewById(R.id.chat_list);
        // The chat opens with only the newest page: 20 rows.
        waitFor("the newest page", () -> rows(list) == 20);
        pull(list);
        assertEquals(40, rows(list));
        nextSecond();
        StubServer.teacherSays(phone, "t1", REPLY_1);
        reopenMessages(main);
        // The teacher's new message makes the open chat reload from its newest page, back to 20
        // rows; the next pull must start again from there and reach 40.
        waitFor("the chat reloaded with the teacher's message", () -> rows(list) == 20);
        pull(list);
        assertEquals(40, rows(list));
    }

    private static int rows(ListView list) {
        // The adapter count includes header and footer views; with one header and 20 messages it
        // is 21, and this returns 20.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Pulls the list down from its top, as a finger would. */
    private static void pull(ListView list) {
        // A pull loads older rows from the top of the list, so the list first scrolls there and
        // idles for layout.
        list.setSelection(0);
        idleFor(100);
        long t = SystemClock.uptimeMillis();
        // Finger down at y 10, then nine moves from y 60 to 460 in 50 px steps, each event y ms
        // after the down, then the lift at y 460: a 450 px drag straight down.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 460; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 460, 0));
        // Runs what the release posted, such as loading the older page, before the caller counts
        // rows.
        idleFor(0);
    }

    /** The customer-service chat, opened from the main screen's messages tab and its contacts. */
    private static Activity serviceChat(Activity main) {
        clickText(main, "消息");
        clickText(main, "联系人");
        clickText(main, "客服");
        return follow(main);
    }

    @Test
    public void customerServiceSendsAndPollsEveryTenSeconds() {
        String phone = register();
        Activity service = serviceChat(main());
        // Lets the service chat finish opening before the question is typed.
        settle(300);
        send(service, "怎么退款");
        // The question shows at once, before any answer.
        assertTrue(texts(service).toString(), texts(service).contains("怎么退款"));
        serviceAnswers(phone, service);
        assertTrue(texts(service).contains("客服"));
    }

    @Test
    public void unreadPollBringsTheTeachersMessageIntoNoticesAndTheOpenChat() {
        String phone = register();
        Activity main = main();
        Activity service = serviceChat(main);
        Activity chat = chatFromProfile("t1");
        // The chat covers the main screen; the teacher answers after the student's two texts.
        this.main.pause();
        send(chat, "你好李老师");
        nextSecond();
        send(chat, "周六有课吗");
        settle(500);
        nextSecond();
        StubServer.teacherSays(phone, "t1", REPLY_1);
        // Idles ten seconds, the poll's period, so the unread poll comes round while the chat is
        // open.
        idleFor(10000);
        waitFor("the teacher's message in the open chat", () -> texts(chat).containsAll(List.of("你好李老师", "周六有课吗", REPLY_1)));
        // Back on the main screen, the notices tab must show the message the poll brought.
        this.main.resume();
        clickText(main, "通知");
        waitFor("the teacher's message in the notices", () -> texts(main).contains(REPLY_1));
        // The service chat opened at the start still stands with its title.
        assertTrue("service title: " + texts(service), texts(service).contains("客服"));
    }

    @Test
    public void afterLogoutNoticesAndServiceShowNothingOfThePreviousUser() {
        String phone = register();
        Activity main = main();
        clickText(main, "消息");
        send(chatFromProfile("t1"), "你好李老师");
        clickText(main, "联系人");
        clickText(main, "客服");
        Activity before = follow(main);
        send(before, "怎么退款");
        serviceAnswers(phone, before);
        clickText(main, "通知");
        waitFor("the conversation", () -> texts(main).contains("李老师"));

        // Logging out happens on other screens while the main screen is paused, as when the user
        // goes to settings and back.
        leaveAndReturn(() -> {
            clickText(main, "我的");
            clickText(main, "设置");
            Activity settings = follow(main);
            clickText(settings, "退出登录");
        });
        clickText(main, "消息");
        clickText(main, "通知");
        // After log-out the notices must hold nothing of the previous user's conversation.
        assertFalse(texts(main).toString(), texts(main).contains("李老师"));

        // A new user registers while the main screen is paused; on return, neither the notices nor
        // the customer-service chat may show the previous user's messages.
        leaveAndReturn(AppTestBase::register);
        settle(500);
        assertFalse(texts(main).toString(), texts(main).contains("李老师"));
        clickText(main, "联系人");
        clickText(main, "客服");
        Activity service = follow(main);
        settle(500);
        assertFalse(texts(service).toString(), texts(service).contains("怎么退款"));
    }
}
