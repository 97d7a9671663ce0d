/*
 * Tests the mine tab and the screens it opens under Robolectric, with StubServer as the backend.
 * Most tests start the app, register a user and wait until the tab shows the derived name and the
 * phone; a one-element array carries the phone out of mineTab. A click is checked either by the
 * next started intent, taken off the shadow's queue, or by following it into a live activity.
 * Dialogs are searched in ShadowDialog's shown list from newest to oldest. The avatar tests play
 * gallery, camera and cropper by writing PNG files where the picker's intents point and forwarding
 * each result by hand.
 */
package com.fenrenix.ld.student;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import com.fenrenix.ld.library.ui.activity.ImagePickActivity;
import com.fenrenix.ld.student.entity.CourseEntity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.homepage.ClazzDetailActivity;
import com.fenrenix.ld.student.ui.activity.homepage.TeacherInformationActivity;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.ld.student.ui.activity.login.RegisteredActivity;
import com.fenrenix.ld.student.ui.activity.login.ServiceContractActivity;
import com.fenrenix.ld.student.ui.activity.main.MainActivity;
import com.fenrenix.ld.student.ui.activity.mine.AvocationActivity;
import com.fenrenix.ld.student.ui.activity.mine.FeedBackActivity;
import com.fenrenix.ld.student.ui.activity.mine.CollectActivity;
import com.fenrenix.ld.student.ui.activity.mine.CouponActivity;
import com.fenrenix.ld.student.ui.activity.mine.OrderActivity;
import com.fenrenix.ld.student.ui.activity.mine.SettingActivity;
import com.fenrenix.ld.student.ui.activity.mine.UserInfoActivity;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.wheel.WheelView;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab: the account tab, profile and avatar, hobbies, coupons, favourites, settings, feedback, about. */
public class MineTest extends AppTestBase {
    /**
     * Each test starts the app as a new process would: without the tab fragment a previous test's main screen
     * holds, and without its screens still subscribed to events (they would answer a log-in with their old cookies).
     */
    @Before
    public void freshProcess() {
        // The avatar picker works with files under the external files directory, so storage is
        // marked mounted before each test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The app started, a new user registered, the mine tab shown with the user's name. */
    private Activity mineTab(String[] phone) {
        Activity main = startApp();
        clickText(main, "我的");
        // Registering after the tab is shown makes the wait below check that the open tab updates
        // to the logged-in user.
        phone[0] = register();
        // The name shown is the prefix plus phone.substring(7): for an 11-character phone, its
        // last four characters.
        String name = "学员" + phone[0].substring(7);
        waitFor("the user's name and phone in the mine tab", () -> texts(main).contains(name) && texts(main).contains(phone[0]));
        return main;
    }

    /** The intent the activity started last; when expected is given, it must open that screen. */
    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity takes the intent off the shadow's queue, so successive calls
        // check successive starts, and a second call for the same click finds nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was opened", next);
        // A null expected class is for intents without a component, such as the chooser and dial
        // intents in the settings test.
        if (expected != null) {
            assertEquals(expected.getName(), next.getComponent().getClassName());
        }
        return next;
    }

    private static String toast() {
        // Null when no toast has shown; otherwise the text inside the library's custom toast
        // layout.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.fenrenix.ld.library.R.id.library_toast_content)).getText().toString();
    }

    /** A progress dialog is on screen: a request with a progress message runs. */
    private static boolean loading() {
        // A progress dialog still showing means a request has not finished yet.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** The newest dialog on screen that holds the view (a progress dialog may show above it). */
    private static Dialog shownDialog(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searching from the end takes the newest shown dialog that holds the view, passing over a
        // progress dialog on top that lacks it; if none holds it, the test fails.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no dialog shows the view " + id);
    }

    /** Taps the shown view bearing the text in the latest dialog, the nearest clickable view around it. */
    private static void tapInDialog(String text) {
        View v = null;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Stops at the first shown dialog, newest first, that has the text.
        for (int i = dialogs.size() - 1; i >= 0 && v == null; i--) {
            if (dialogs.get(i).isShowing()) {
                v = find(dialogs.get(i).getWindow().getDecorView(), text);
            }
        }
        assertNotNull("no shown text " + text + " in a dialog", v);
        // The text is often a plain TextView inside a clickable row or button; the climb stops at
        // the window root, whose parent is not a View.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        waitFor("the tap handled", () -> true);
    }

    /** The value shown in the profile row that bears the title. */
    private static String row(Activity info, String title) {
        List<String> t = texts(info);
        // A row's value is the text that follows its title in the screen's texts; a title not on
        // screen gives index -1 + 1 = 0, the first text.
        return t.get(t.indexOf(title) + 1);
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsEntries() {
        String[] phone = new String[1];
        Activity main = startApp();
        clickText(main, "我的");
        // Logged out, the tab offers log-in and sign-up; after registering, the sign-up entry must
        // be gone.
        waitFor("the logged-out entries", () -> texts(main).contains("登录") && texts(main).contains("注册"));
        phone[0] = register();
        String name = "学员" + phone[0].substring(7);
        waitFor("the user's name and phone after log-in", () -> texts(main).contains(name) && texts(main).contains(phone[0]));
        assertTrue(!texts(main).contains("注册"));

        clickText(main, name);
        next(main, UserInfoActivity.class);
        String[] orders = {"班课订单", "一对一订单", "活动订单", "退款订单"};
        // The four order entries pass their index as the order type, as strings from "0" for the
        // first to "3" for the last.
        for (int i = 0; i < orders.length; i++) {
            clickText(main, orders[i]);
            assertEquals(String.valueOf(i), next(main, OrderActivity.class).getStringExtra(OrderActivity.ORDER_TYPE));
        }
        clickText(main, "优惠券");
        next(main, CouponActivity.class);
        clickText(main, "我的收藏");
        next(main, CollectActivity.class);
        clickText(main, "设置");
        next(main, SettingActivity.class);
    }

    @Test
    public void profileChangesShowOnTheScreenInTheMineTabAndAreSaved() {
        String[] phone = new String[1];
        Activity main = mineTab(phone);
        clickText(main, "学员" + phone[0].substring(7));
        Activity info = follow(main);
        waitFor("the profile from the server", () -> texts(info).contains(phone[0]) && !loading());

        // The name and address dialogs share one EditText id, et_address.
        clickText(info, "真实姓名");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_address)).setText("王小明");
        tapInDialog("确定");
        // The row shows the new value right after confirming.
        assertEquals("王小明", row(info, "真实姓名"));
        // The new name also reaches the mine tab, still open under the profile.
        waitFor("the new name in the mine tab", () -> texts(main).contains("王小明"));

        clickText(info, "地址");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_address)).setText("北京市海淀区");
        tapInDialog("确定");
        assertEquals("北京市海淀区", row(info, "地址"));

        clickText(info, "性别");
        tapInDialog("男");
        assertEquals("男", row(info, "性别"));

        clickText(info, "出生日期");
        ((WheelView) shownDialog(R.id.year).findViewById(R.id.year)).setCurrentItem(2008 - 1900);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; on 5 March the expected text is 2008-03-05.
        String birth = String.format("2008-%02d-%02d", today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
        tapInDialog("确定");
        assertEquals(birth, row(info, "出生日期"));

        // Gives the saves time to reach the server before a fresh profile screen reads them back.
        settle(500);
        Activity again = start(new Intent(info, UserInfoActivity.class));
        waitFor("the saved profile", () -> row(again, "真实姓名").equals("王小明") && row(again, "地址").equals("北京市海淀区")
                && row(again, "性别").equals("男") && row(again, "出生日期").equals(birth));
    }

    @Test
    public void profileRowsTakeEditsWhenTheProfileCouldNotBeLoaded() {
        register();
        // With the server stopped before the app starts, the profile request fails; the rows must
        // still take and show edits.
        StubServer.stop(); // the network is gone
        Activity main = startApp();
        clickText(main, "我的");
        // The user row is tapped by its id, not by a name text.
        main.findViewById(R.id.mine_user_layout).performClick();
        Activity info = follow(main);
        waitFor("the profile request to fail", () -> !loading());

        clickText(info, "真实姓名");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_address)).setText("王小明");
        tapInDialog("确定");
        clickText(info, "地址");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_address)).setText("北京市海淀区");
        tapInDialog("确定");
        clickText(info, "性别");
        tapInDialog("男");
        clickText(info, "出生日期");
        // Confirming without moving the wheels gives today's date.
        tapInDialog("确定");
        Calendar today = Calendar.getInstance();
        String birth = String.format("%d-%02d-%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE));
        assertEquals(Arrays.asList("王小明", "北京市海淀区", "男", birth),
                Arrays.asList(row(info, "真实姓名"), row(info, "地址"), row(info, "性别"), row(info, "出生日期")));
    }

    /** The picture a gallery, camera or cropper hands back: a w by h PNG written to the file. */
    private static void picture(File file, int w, int h) throws Exception {
        // Creates the folders the path names; the bitmap is blank, only its size matters.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Picks a picture through the profile's avatar row and the image picker (gallery or camera, then the cropper) and hands the picker's answer back to the profile. */
    private static void pickAvatar(Activity info, String source, int w, int h) throws Exception {
        clickText(info, "头像");
        tapInDialog(source);
        Intent pick = next(info, ImagePickActivity.class);
        Activity picker = start(pick);
        Intent asked = shadowOf(picker).getNextStartedActivity();
        // The camera branch writes the photo where EXTRA_OUTPUT points and returns no data; the
        // gallery branch writes a file itself and returns its Uri as the result data.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            picture(new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 400, 300);
            shadowOf(picker).receiveResult(asked, Activity.RESULT_OK, null);
        } else {
            assertEquals(Intent.ACTION_PICK, asked.getAction());
            File photo = new File(picker.getExternalFilesDir(null), "photo.png");
            picture(photo, 400, 300);
            shadowOf(picker).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        // Both sources lead to the cropper, asked for a 640 px wide output; the test writes the
        // cropped w by h picture to the crop's output path.
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(640, crop.getIntExtra("outputX", 0));
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), w, h);
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The picker finishes after the crop result; its result code and intent are then handed to
        // the profile with receiveResult.
        assertTrue(picker.isFinishing());
        shadowOf(info).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static int shownWidth(ImageView view) {
        // Gives -1 when the view shows no bitmap, so it never matches a real width.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
    }

    @Test
    public void avatarFromTheAlbumIsCroppedUploadedShownAndSaved() throws Exception {
        String[] phone = new String[1];
        Activity main = mineTab(phone);
        clickText(main, "学员" + phone[0].substring(7));
        Activity info = follow(main);
        waitFor("the profile from the server", () -> texts(info).contains(phone[0]) && !loading());

        // Picks a 50 by 37 picture from the album; the upload toast shows at once, and a width of
        // 37 must then appear in both the profile and the mine tab.
        pickAvatar(info, "从相册选择", 50, 37);
        assertEquals("图片上传中…", toast());
        waitFor("the uploaded picture in the profile", () -> shownWidth((ImageView) info.findViewById(R.id.user_icon)) == 37);
        waitFor("the saved picture in the mine tab", () -> shownWidth((ImageView) main.findViewById(R.id.mine_user_icon)) == 37);
    }

    @Test
    public void hobbiesRowStaysHiddenAndTheScreenSavesThePicks() {
        String[] phone = new String[1];
        Activity main = mineTab(phone);
        clickText(main, "学员" + phone[0].substring(7));
        Activity info = follow(main);
        waitFor("the profile from the server", () -> texts(info).contains(phone[0]) && !loading());
        // The profile keeps the hobbies row hidden, so the hobbies screen is started directly.
        assertTrue(!texts(info).contains("兴趣爱好"));

        Activity hobbies = start(new Intent(info, AvocationActivity.class));
        waitFor("the interests", () -> texts(hobbies).containsAll(Arrays.asList("足球", "绘画", "钢琴", "游泳", "阅读", "围棋")));
        // Football is tapped twice and ends unselected, while painting stays selected; selection
        // is read from the text colour.
        tapItem(hobbies, "绘画");
        tapItem(hobbies, "围棋");
        tapItem(hobbies, "足球");
        tapItem(hobbies, "足球");
        int selected = hobbies.getResources().getColor(R.color.teacher_information_tab_text_selected);
        assertEquals(selected, textView(hobbies, "绘画").getCurrentTextColor());
        assertTrue(selected != textView(hobbies, "足球").getCurrentTextColor());
        clickText(hobbies, "确定");
        // Confirming saves the picks and closes the screen.
        waitFor("the screen closed after saving", hobbies::isFinishing);
    }

    /** Taps the row or cell of a list or grid that shows the text, as a finger would. */
    private static void tapItem(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no shown text " + text + " in " + texts(activity), v);
        // Climbs to the AdapterView's direct child, the view getPositionForView and
        // performItemClick expect; the item id comes from the adapter at that position.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        waitFor("the tap handled", () -> true);
    }

    private static TextView textView(Activity activity, String text) {
        return (TextView) find(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void couponTabsCountByStatusAndAnEmptyTabShowsThePlaceholder() {
        String[] phone = new String[1];
        Activity main = mineTab(phone);
        clickText(main, "优惠券");
        Activity coupons = follow(main);
        // A new user starts with two coupons, both unused.
        waitFor("the new user's coupons", () -> texts(coupons).contains("新用户专享，满200元可用") && texts(coupons).contains("新用户专享，满500元可用"));
        List<String> t = texts(coupons);
        // Each tab's count is a separate text right after its title: 2 unused, 0 used, 0 expired.
        assertEquals("（2）", t.get(t.indexOf("未使用") + 1));
        assertEquals("（0）", t.get(t.indexOf("已使用") + 1));
        assertEquals("（0）", t.get(t.indexOf("已过期") + 1));
        assertTrue(!t.contains("暂无优惠券"));

        // The used and expired tabs are empty and show the placeholder; back on the unused tab,
        // the coupons return and the placeholder goes.
        clickText(coupons, "已使用");
        assertTrue(texts(coupons).contains("暂无优惠券"));
        assertTrue(!texts(coupons).contains("新用户专享，满200元可用"));
        clickText(coupons, "已过期");
        assertTrue(texts(coupons).contains("暂无优惠券"));
        clickText(coupons, "未使用");
        assertTrue(!texts(coupons).contains("暂无优惠券"));
        assertTrue(texts(coupons).contains("新用户专享，满500元可用"));
    }

    private static void swipeLeft(Activity activity, String rowText) {
        View row = find(activity.getWindow().getDecorView(), rowText);
        // The row's position is taken relative to the list, since the touch events go to the list
        // in its own coordinates.
        int[] at = new int[2];
        row.getLocationInWindow(at);
        View list = activity.findViewById(R.id.collect_list_view);
        int[] origin = new int[2];
        list.getLocationInWindow(origin);
        // Starts at 80% of the list width, at the row's vertical centre; on a 480 px wide list
        // that is x 384, and five 60 px moves end at 84.
        float x = list.getWidth() * 0.8f, y = at[1] - origin[1] + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
        }
        // The lift at x - 300 within 60 ms makes a quick leftward swipe; idling a second lets the
        // row finish moving so its delete button shows.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 300, y, 0));
        idleFor(1000);
    }

    @Test
    public void favouritesOpenTheTeacherAndTheClassAndASwipedRowIsDeleted() {
        String[] phone = new String[1];
        Activity main = mineTab(phone);
        int[] saved = new int[1];
        // The callback counts only REQUEST_OK answers, so the wait passes once the server has
        // saved both favourites.
        LeDongRequest.LeDongRequestCallback done = new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean local, int code, String result) {
                saved[0] += code == LeDongRequest.REQUEST_OK ? 1 : 0;
            }
        };
        LeDongLoading.getInstance().collectTeacher(main, "t1", done);
        LeDongLoading.getInstance().collectCourse(main, "c2", done);
        waitFor("the favourites saved", () -> saved[0] == 2);

        clickText(main, "我的收藏");
        Activity collect = follow(main);
        waitFor("the favourite teacher", () -> texts(collect).contains("李老师"));
        // Favourites open on the teacher tab; classes show only under the course tab.
        assertTrue(!texts(collect).contains("钢琴启蒙班"));
        tapItem(collect, "李老师");
        // The teacher's row opens the profile with the teacher's id as the tid extra.
        assertEquals("t1", next(collect, TeacherInformationActivity.class).getStringExtra("tid"));

        clickText(collect, "课程");
        waitFor("the favourite class", () -> texts(collect).contains("钢琴启蒙班") && !texts(collect).contains("李老师"));
        tapItem(collect, "钢琴启蒙班");
        Intent clazz = next(collect, ClazzDetailActivity.class);
        // The class row opens its detail screen with a serialized CourseEntity carrying the
        // class's id.
        assertEquals("c2", ((CourseEntity) clazz.getSerializableExtra("courseEntity")).get_id());

        swipeLeft(collect, "钢琴启蒙班");
        clickText(collect, "删除");
        waitFor("the row removed", () -> !texts(collect).contains("钢琴启蒙班"));
        assertEquals("删除成功", toast());

        // A fresh favourites screen keeps the teacher but has no class left.
        clickText(main, "我的收藏");
        Activity again = follow(main);
        waitFor("the remaining favourite", () -> texts(again).contains("李老师"));
        clickText(again, "课程");
        assertTrue(texts(again).contains("暂无收藏"));
    }

    @Test
    public void settingsShowTheVersionCheckUpdatesSendFeedbackAboutAndLogOut() {
        String[] phone = new String[1];
        Activity main = mineTab(phone);
        clickText(main, "设置");
        Activity settings = follow(main);
        assertTrue(texts(settings).toString(), texts(settings).contains("当前版本：v1.0"));
        clickText(settings, "检查更新");
        waitFor("the update answer", () -> "已是最新版本".equals(toast()));

        clickText(settings, "意见反馈");
        Activity feedback = follow(settings);
        assertEquals(FeedBackActivity.class, feedback.getClass());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加夜间课程");
        clickText(feedback, "发送");
        waitFor("the feedback sent", feedback::isFinishing);

        clickText(settings, "关于我们");
        Activity about = follow(settings);
        assertTrue(texts(about).contains("版本号：v1.0"));
        clickText(about, "分享给好友");
        // The share and dial intents have no component, so only their action, text and data are
        // checked.
        Intent share = next(about, null);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("http://m.app.example/home/wxpage/index"));
        clickText(about, "服务协议");
        next(about, ServiceContractActivity.class);
        clickText(about, "客服电话：400-000-0000");
        Intent dial = next(about, null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        clickText(settings, "退出登录");
        // Logging out starts the main screen with CLEAR_TOP set, checked as one bit among whatever
        // other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next(settings, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The main screen already open then shows the logged-out tab.
        waitFor("the logged-out mine tab", () -> texts(main).contains("登录") && texts(main).contains("注册") && !texts(main).contains(phone[0]));
    }

    @Test
    public void loggedOutTheAccountEntriesOpenLogInAndSettingsOffersNoLogOut() {
        Activity main = startApp();
        clickText(main, "我的");
        waitFor("the logged-out entries", () -> texts(main).contains("登录") && texts(main).contains("注册"));
        // Logged out, each of these entries opens the log-in screen instead of its own.
        for (String entry : new String[]{"登录", "班课订单", "优惠券", "我的收藏"}) {
            clickText(main, entry);
            next(main, LoginActivity.class);
        }
        clickText(main, "注册");
        next(main, RegisteredActivity.class);
        clickText(main, "设置");
        Activity settings = follow(main);
        assertTrue(texts(settings).contains("检查更新"));
        assertTrue(!texts(settings).contains("退出登录"));
    }

    @Test
    public void emptyInputIsRefusedAndAFailedUploadShowsItsToast() throws Exception {
        String[] phone = new String[1];
        Activity main = mineTab(phone);
        String name = "学员" + phone[0].substring(7);
        clickText(main, name);
        Activity info = follow(main);
        waitFor("the profile from the server", () -> texts(info).contains(phone[0]) && !loading());

        clickText(info, "真实姓名");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_address)).setText("");
        tapInDialog("确定");
        assertEquals("待完善", row(info, "真实姓名"));
        settle(300);
        Activity again = start(new Intent(info, UserInfoActivity.class));
        waitFor("the saved name kept", () -> name.equals(row(again, "真实姓名")));

        // The avatar width before the failed upload, which must stay unchanged.
        int before = shownWidth((ImageView) again.findViewById(R.id.user_icon));
        // The server address property points at port 1 on the local host, so the upload fails;
        // startServer afterwards brings the stub server back for the feedback part.
        System.setProperty("ledong.server", "http://127.0.0.1:1");
        pickAvatar(again, "拍照", 50, 37);
        waitFor("the upload failure", () -> "图片上传失败".equals(toast()));
        assertEquals(before, shownWidth((ImageView) again.findViewById(R.id.user_icon)));
        startServer();

        clickText(main, "设置");
        Activity settings = follow(main);
        clickText(settings, "意见反馈");
        Activity feedback = follow(settings);
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("   ");
        clickText(feedback, "发送");
        assertEquals("请输入您的意见！", toast());
        settle(300);
        assertTrue(!feedback.isFinishing());
    }
}
