/*
 * Robolectric tests of the discovery screens: home, categories, activities, search history, result
 * sorting and filters, the teacher profile and its sub-screens, favourites, and share. They run
 * against the stub server, on a tall 360x1400dp screen set by the Config qualifier. Navigation is
 * checked in two steps: started or startedClass runs an action and returns the intent it launched,
 * and start opens that intent as a new screen. Reading the screen relies on all, a walk of the
 * visible view tree including views scrolled away. seen, view, checks, names and tap build on it,
 * and until wraps waitFor to report what the screen showed when a wait fails.
 */
package com.fenrenix.ld.student;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.activity.EnlargeImageViewPager;
import com.fenrenix.ld.student.ui.activity.homepage.TeacherInformationActivity;
import com.fenrenix.ld.student.ui.activity.search.SearchActivity;
import com.fenrenix.ld.student.ui.activity.search.SearchResultActivity;
import com.fenrenix.library.swiperefresh.XListView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discovery: home, categories, activities, search, filters, teacher profile, favourites, share. */
@Config(qualifiers = "w360dp-h1400dp")
public class DiscoveryTest extends AppTestBase {

    /** Tests never destroy their screens, which stay in a static (account tab) and on the event bus. */
    @Test
    public void homeShowsBannerCategoriesActivitiesTeachersAndOpensProfiles() {
        Activity main = startApp();
        // Waits for the activity list, the teacher list and the category grid together; 物理 must
        // stay off the home page.
        until(main, "the home lists", () -> seen(main).containsAll(Arrays.asList("热门活动", "周末亲子音乐会", "热门推荐", "陈老师", "钢琴", "更多")));
        assertFalse(seen(main).contains("物理"));
        View wang = view(main.getWindow().getDecorView(), "王教练");
        // Climbs from the name to the list row, so the score is read from that teacher's own row.
        while (!(wang.getParent() instanceof AdapterView)) {
            wang = (View) wang.getParent();
        }
        assertEquals("ratings 4 and 3 average 3.5", "4", ((TextView) wang.findViewById(R.id.teacher_score)).getText().toString());
        ViewGroup dots = main.findViewById(R.id.common_banner_layout_dotes);
        // One dot per banner slide, two here.
        assertEquals(2, dots.getChildCount());
        Gallery banner = (Gallery) all(main.getWindow().getDecorView()).stream().filter(v -> v instanceof Gallery).findFirst().get();
        int shown = banner.getSelectedItemPosition();
        // Four seconds of looper time must move the banner on by exactly one slide.
        idleFor(4000);
        assertEquals("the banner turns", shown + 1, banner.getSelectedItemPosition());
        int slide = banner.getSelectedItemPosition();
        Intent profile = started(() -> banner.performItemClick(banner.getSelectedView(), slide, 0));
        Activity teacher = start(profile);
        // Slides alternate between two teachers, so the slide index tells which profile must open:
        // 李老师 on even, 王教练 on odd.
        String name = slide % 2 == 0 ? "李老师" : "王教练";
        until(teacher, "the slide's teacher", () -> texts(teacher).contains("姓名：" + name));
        Intent row = started(() -> tapRow(main, "陈老师"));
        // Class name and tid are joined into one string so a failure shows both.
        assertEquals(TeacherInformationActivity.class.getName() + " t3", row.getComponent().getClassName() + " " + row.getStringExtra("tid"));
    }

    @Test
    public void moreCategoriesOpenASubCategorysResults() {
        Activity main = startApp();
        until(main, "the category grid", () -> texts(main).contains("篮球"));
        // startedClass asserts the screen's simple name; start then opens that intent.
        Activity more = start(startedClass(() -> clickText(main, "更多"), "MoreCategoryActivity"));
        until(more, "all categories", () -> texts(more).containsAll(Arrays.asList("全部分类", "音乐", "体育", "学科", "物理")));
        Activity results = start(startedClass(() -> clickText(more, "游泳"), "SearchResultActivity"));
        until(results, "the results", () -> names(results).equals(Arrays.asList("王教练")));
    }

    @Test
    public void activitiesListRefreshesOpensDetailAndJoiningLeadsToPay() {
        Activity main = startApp();
        until(main, "the hot activities", () -> texts(main).contains("周末亲子音乐会"));
        Activity list = start(startedClass(() -> main.findViewById(R.id.more).performClick(), "MoreActActivity"));
        until(list, "all activities", () -> texts(list).containsAll(Arrays.asList("全部活动", "周末亲子音乐会", "少儿绘画比赛", "游泳安全讲座")));
        XListView acts = list.findViewById(R.id.act_list);
        // Drags 400px down from the list's top to open the XListView's refresh header.
        drag(acts, 0, 100, 0, 500);
        assertTrue("the refresh header opens", refreshing(acts));
        until(list, "the refresh to end", () -> !refreshing(acts) && texts(list).contains("游泳安全讲座"));

        Activity detail = start(startedClass(() -> tapRow(list, "游泳安全讲座"), "ActDetailActivity"));
        TextView countdown = detail.findViewById(R.id.act_sign_up_deadline);
        String first = countdown.getText().toString();
        assertTrue(first, first.startsWith("距报名截止还有") && first.endsWith("秒"));
        assertEquals("· 讲座\n· 现场演示\n· 问答", ((TextView) detail.findViewById(R.id.act_process_content)).getText().toString());
        // The deadline text holds seconds, so it must change as time passes.
        waitFor("the countdown to tick", () -> !countdown.getText().toString().equals(first));

        Activity join = start(startedClass(() -> clickText(detail, "报名活动"), "JoinActActivity"));
        // Opening the join screen finishes the detail screen.
        assertTrue(detail.isFinishing());
        // Submitting while logged out must lead to the log-in screen; register then logs in.
        startedClass(() -> clickText(join, "提交订单"), "LoginActivity");
        register();
        // ＋ raises the count to 2; the total of ¥20.00 is checked against that.
        clickText(join, "＋");
        assertTrue(texts(join).containsAll(Arrays.asList("2", "¥20.00", "合计：¥20.00")));
        Intent pay = startedClass(() -> {
            clickText(join, "提交订单");
            // The join screen finishes once the order is placed. The pay intent is read only after
            // that.
            waitFor("the order", join::isFinishing);
        }, "OrderPayActivity");
        Activity payScreen = start(pay);
        // The pay screen must show the same order id that the intent carries.
        String oid = pay.getStringExtra("pay_order_id");
        assertTrue(texts(payScreen).containsAll(Arrays.asList("订单号：" + oid, "订单金额：¥20.00")));
    }

    @Test
    public void searchKeepsEachKeywordOnceNewestFirstReopensAndClears() {
        Activity main = startApp();
        Intent open = startedClass(() -> main.findViewById(R.id.common_right_lay).performClick(), "SearchActivity");
        // Built through a controller so that pause and resume can be driven; the history is
        // reloaded then.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, open).setup();
        SearchActivity search = controller.get();
        EditText box = search.findViewById(R.id.search_et);
        // Spaces only: no result screen opens, and the toast asks for input.
        assertNull(started(() -> search(box, "   ")));
        assertEquals("请输入搜索内容", toast());

        Intent results = startedClass(() -> search(box, "钢琴"), "SearchResultActivity");
        assertEquals("钢琴", results.getStringExtra("key_word"));
        Activity found = start(results);
        until(found, "the piano teacher", () -> names(found).equals(Arrays.asList("李老师")));
        for (String word : new String[]{"游泳", "钢琴"}) {
            // Lets a few milliseconds pass between searches before the next one.
            settle(5);
            search(box, word);
        }
        controller.pause().resume();
        // 钢琴 was searched twice but is listed once, newest first.
        assertEquals(Arrays.asList("钢琴", "游泳"), history(search));

        settle(5);
        // Tapping a history entry reruns it and moves it to the front.
        Intent again = startedClass(() -> clickText(search, "游泳"), "SearchResultActivity");
        assertEquals("游泳", again.getStringExtra("key_word"));
        controller.pause().resume();
        assertEquals(Arrays.asList("游泳", "钢琴"), history(search));

        clickText(search, "清空搜索记录");
        assertEquals(new ArrayList<String>(), history(search));
        // Once cleared, the history list is hidden (history returns empty) and the clear button
        // goes.
        assertFalse(texts(search).contains("清空搜索记录"));
    }

    @Test
    public void resultsShowDistanceCertificationsCommentsAndSortBySixItems() {
        // Sets the GPS fix before the results open, so each row can show a distance from it.
        locate(113.33, 23.15);
        Activity results = searchFor("教");
        until(results, "three teachers", () -> names(results).size() == 3);
        assertEquals(Arrays.asList("李老师", "王教练", "陈老师"), names(results));
        assertTrue(texts(results).containsAll(Arrays.asList("十年钢琴教学经验，擅长少儿启蒙", "教龄10年", "认证2项", "1条评价", "认证1项", "0条评价")));
        String km = ((TextView) results.findViewById(R.id.distance_tv)).getText().toString();
        // The first row's distance must read 2.2 followed by any digits and km.
        assertTrue(km, km.matches("2\\.2\\d*km"));

        // Each row holds a sort label and the three names expected under it, top to bottom.
        String[][] orders = {
                {"距离最近", "李老师", "陈老师", "王教练"},
                {"评价最多", "王教练", "李老师", "陈老师"},
                {"教龄最长", "陈老师", "李老师", "王教练"},
                {"价格从低到高", "李老师", "王教练", "陈老师"},
                {"价格从高到低", "陈老师", "王教练", "李老师"},
                {"综合排序", "李老师", "王教练", "陈老师"}};
        for (String[] order : orders) {
            results.findViewById(R.id.sort_layout).performClick();
            tap(popup(), order[0]);
            // Names 1 to 3 of the row; index 0 is the label tapped in the sort popup.
            List<String> expected = Arrays.asList(order).subList(1, 4);
            until(results, order[0], () -> names(results).equals(expected));
        }
    }

    @Test
    public void filterChoicesGoWithTheNextSearch() {
        Activity results = searchFor("教");
        until(results, "three teachers", () -> names(results).size() == 3);
        clickText(results, "筛选");
        tap(popup(), "男");
        tap(popup(), "确定");
        until(results, "male teachers", () -> names(results).equals(Arrays.asList("王教练", "陈老师")));
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The results screen must hold one location listener, not one per row.
        assertEquals("one location listener however many rows", 1, shadowOf(manager).getLocationUpdateListeners().size());

        clickText(results, "筛选");
        View menu = popup();
        tap(menu, "教师");
        tap(menu, "协商地点");
        tap(menu, "初中");
        // The price item opens its own screen. Its range, 100 to 250, must show in the menu as
        // 100元-250.
        Activity price = start(startedClass(() -> tap(menu, "价格"), "PriceActivity"));
        ((EditText) price.findViewById(R.id.start_price_et)).setText("100");
        ((EditText) price.findViewById(R.id.end_price_et)).setText("250");
        clickText(price, "确定");
        assertTrue(price.isFinishing());
        assertTrue(seen(menu).contains("100元-250"));
        Activity tags = start(startedClass(() -> tap(menu, "专业能力"), "TagActivity"));
        until(tags, "the ability tags", () -> texts(tags).containsAll(Arrays.asList("985院校", "音乐学院毕业", "国家二级运动员")));
        assertFalse(texts(tags).contains("耐心细致"));
        View footer = (View) view(tags.getWindow().getDecorView(), "确定").getParent();
        // A touch down and up at one point on the footer's container, followed by a second of
        // looper time, before a tag row is tapped.
        drag((View) footer.getParent(), footer.getLeft() + 4, footer.getTop() + 4, footer.getLeft() + 4, footer.getTop() + 4);
        idleFor(1000);
        tapRow(tags, "985院校");
        clickText(tags, "确定");
        assertTrue(seen(menu).contains("985院校"));
        tap(menu, "确定");
        // Male, 教师, 协商地点, 初中, price range and the 985院校 tag together leave 陈老师 alone.
        until(results, "the filtered teacher", () -> names(results).equals(Arrays.asList("陈老师")));
    }

    @Test
    public void filterRefusesAnEndPriceAloneAndShowsAnEmptyResult() {
        Activity results = searchFor("教");
        until(results, "three teachers", () -> names(results).size() == 3);
        clickText(results, "筛选");
        View menu = popup();
        Activity price = start(startedClass(() -> tap(menu, "价格"), "PriceActivity"));
        ((EditText) price.findViewById(R.id.end_price_et)).setText("120");
        clickText(price, "确定");
        // An end price without a start price must not be shown as a range in the menu.
        assertFalse(seen(menu).toString(), seen(menu).contains("元-120"));
        tap(menu, "专业人士");
        tap(menu, "确定");
        until(results, "the empty result", () -> texts(results).contains("没有找到相关老师"));
    }

    @Test
    public void profileShowsHeaderAndThreeTabsAndEnlargesTheAlbum() {
        Activity profile = profile("t1");
        assertTrue(seen(profile).toString(), seen(profile).containsAll(Arrays.asList("35", "1200", "简介：十年钢琴教学经验，擅长少儿启蒙", "授课地点：广州市天河区体育西路",
                "2010-2012", "相册（2）", "老师很耐心，孩子很喜欢", "钢琴一对一")));
        clickText(profile, "课程");
        until(profile, "the classes tab", () -> seen(profile).containsAll(Arrays.asList("钢琴一对一", "钢琴启蒙班", "课程评价")) && !seen(profile).contains("2010-2012"));
        clickText(profile, "相册");
        until(profile, "the album tab", () -> seen(profile).contains("相册（2）") && !seen(profile).contains("钢琴启蒙班"));
        // iv2 is the second album picture, so the enlarge screen must open at position 1.
        View second = all(profile.getWindow().getDecorView()).stream().filter(v -> v.getId() == R.id.iv2).findFirst().get();
        Intent big = startedClass(second::performClick, "EnlargeImageActivity");
        assertEquals(1, big.getIntExtra("position", -1));
        Activity enlarge = start(big);
        EnlargeImageViewPager pager = enlarge.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Direction 1 drags rightward, back to the first picture.
        swipe(pager, 1);
        waitFor("the first photo", () -> pager.getCurrentItem() == 0);
    }

    @Test
    public void profileOpensPastResultsFreeHoursPlaceAndVideo() {
        Activity profile = profile("t1");
        Activity past = start(startedClass(() -> tap(profile, "全部经历"), "TeacherPastActivity"));
        until(past, "the past", () -> texts(past).containsAll(Arrays.asList("2010-2012", "在琴行教授钢琴", "2012-2020", "一对一钢琴教学")));
        Activity done = start(startedClass(() -> tap(profile, "全部成果"), "TeacherResultActivity"));
        until(done, "the results", () -> texts(done).containsAll(Arrays.asList("2018-2018", "2019-2020")));
        Activity hours = start(startedClass(() -> tap(profile, "可授课时间"), "TeachTimeActivity"));
        // Every check box in layout order, as 1 or 0, must match the teacher's free hours.
        until(hours, "the free hours", () -> checks(hours).equals("110011011001101100110"));
        assertTrue(texts(hours).contains("李老师"));
        Activity place = start(startedClass(() -> tap(profile, "授课地点：广州市天河区体育西路"), "ClassPlaceActivity"));
        // The place screen shows the teacher's coordinates.
        assertTrue(texts(place).toString(), texts(place).containsAll(Arrays.asList("经度：113.33", "纬度：23.13")));
        Activity video = start(startedClass(() -> profile.findViewById(R.id.play_icon).performClick(), "WebViewActivity"));
        // The play icon opens a WebView on the teacher's video URL.
        assertEquals("http://img.school-app.example/video/t1.mp4", shadowOf((WebView) video.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void allCommentsSplitIntoGoodMidAndBad() {
        Activity profile = profile("t2");
        Activity all = start(startedClass(() -> tap(profile, "全部评价"), "AllCommentActivity"));
        until(all, "both comments", () -> texts(all).containsAll(Arrays.asList("共2条评价", "教得很专业，进步很快", "一般般，时间经常调整")));
        View good = all.findViewById(R.id.good_comment_layout);
        View mid = all.findViewById(R.id.mid_comment_layout);
        // One good and one middle comment, each counted as （1）.
        assertTrue(texts(good).contains("（1）") && texts(mid).contains("（1）"));
        mid.performClick();
        // The middle filter must hide the good comment.
        until(all, "the mid comment alone", () -> texts(all).contains("一般般，时间经常调整") && !texts(all).contains("教得很专业，进步很快"));
    }

    @Test
    public void collectAndUncollectATeacherAfterLogIn() {
        Activity profile = profile("t3");
        // Collecting needs a log-in first; after register the same tap collects, and the next tap
        // uncollects.
        startedClass(() -> clickText(profile, "收藏"), "LoginActivity");
        register();
        clickText(profile, "收藏");
        waitFor("collected", () -> "收藏成功".equals(toast()));
        clickText(profile, "收藏");
        waitFor("uncollected", () -> "已取消收藏".equals(toast()));
    }

    @Test
    public void shareSendsTitleTextAndLink() {
        Activity profile = profile("t2");
        Intent chooser = started(() -> clickText(profile, "分享"));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which holds the subject and text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("学生端：推荐老师王教练", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("国家二级运动员，专业游泳教练") && text.contains("http://m.teachers.example/home/home/teacher_find?id=t2"));
    }

    @Test
    public void unknownTeacherShowsTheServersMessage() {
        // An unknown tid brings the server's message as a toast and an empty profile with zero
        // views.
        Activity profile = start(new Intent(RuntimeEnvironment.getApplication(), TeacherInformationActivity.class).putExtra("tid", "t404"));
        waitFor("the server's message", () -> "老师不存在".equals(toast()));
        until(profile, "the empty tabs", () -> seen(profile).contains("浏览0次"));
        // With no teacher loaded, share, place, hours and collect must start nothing, even once
        // logged in.
        assertNull(started(() -> clickText(profile, "分享")));
        assertNull(started(() -> profile.findViewById(R.id.place_layout).performClick()));
        assertNull(started(() -> profile.findViewById(R.id.teach_time_layout).performClick()));
        register();
        assertNull(started(() -> clickText(profile, "收藏")));
    }

    @Test
    public void aProfileKeepsItsTeacherWhenAnotherOpensAndTabsWaitForIt() {
        // Two profiles are open together. Each tap on the first must still use t1's data after t2
        // has loaded.
        Activity first = profile("t1");
        Activity second = profile("t2");
        Activity course = start(startedClass(() -> tap(first, "钢琴启蒙班"), "ClazzDetailActivity"));
        assertTrue(texts(course).toString(), texts(course).contains("李老师"));
        Activity place = start(startedClass(() -> tap(first, "授课地点：广州市天河区体育西路"), "ClassPlaceActivity"));
        assertTrue(texts(place).toString(), texts(place).contains("经度：113.33"));
        Activity hours = start(startedClass(() -> tap(first, "可授课时间"), "TeachTimeActivity"));
        until(hours, "the first teacher's hours", () -> checks(hours).equals("110011011001101100110"));
        Activity other = start(startedClass(() -> tap(second, "可授课时间"), "TeachTimeActivity"));
        // The second teacher's hours differ, proving each hours screen follows its own profile.
        until(other, "the second teacher's hours", () -> checks(other).equals("000001100000110000011"));
        clickText(first, "课程");
        until(first, "the first teacher's classes", () -> seen(first).contains("钢琴一对一") && !seen(first).contains("游泳私教"));
        clickText(first, "相册");
        until(first, "the first teacher's album", () -> seen(first).contains("相册（2）"));

        Activity early;
        synchronized (StubServer.class) { // a slow server: the tab is tapped before the teacher arrives
            early = start(new Intent(app(), TeacherInformationActivity.class).putExtra("tid", "t3"));
            clickText(early, "课程");
        }
        // The wait comes after the lock is released, so the profile can load and the early tab tap
        // must still end in the teacher's data.
        until(early, "the profile", () -> seen(early).contains("姓名：陈老师"));
    }

    @Test
    public void joinRefusesMorePlacesThanLeftBeforeAnyRequest() {
        Activity main = startApp();
        until(main, "the hot activities", () -> texts(main).contains("少儿绘画比赛"));
        Activity detail = start(startedClass(() -> tapRow(main, "少儿绘画比赛"), "ActDetailActivity"));
        Activity join = start(startedClass(() -> clickText(detail, "报名活动"), "JoinActActivity"));
        register();
        // － from the starting count leaves a total of ¥50.00.
        clickText(join, "－");
        assertTrue(texts(join).contains("合计：¥50.00"));
        ((EditText) join.findViewById(R.id.join_num)).setText("999");
        // 999 exceeds the places left: only a toast, with no request and no pay screen.
        assertNull(started(() -> clickText(join, "提交订单")));
        assertEquals("报名人数已达上限", toast());
        settle(300);
        assertFalse(join.isFinishing());
        clickText(join, "＋");
        // ＋ at the limit leaves the count at 999.
        assertEquals("999", ((EditText) join.findViewById(R.id.join_num)).getText().toString());
    }

    // ---- helpers ----

    /** waitFor, telling what the screen showed on failure. */
    private static void until(Activity screen, String what, java.util.function.BooleanSupplier condition) {
        // Rethrows with the screen's simple name and its visible texts, keeping the first error as
        // the cause.
        try {
            waitFor(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on " + screen.getClass().getSimpleName() + ": " + seen(screen), e);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the action and returns the intent of the activity it started, or null. */
    private static Intent started(Runnable action) {
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        action.run();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Like started, checking that the screen started is the named one. */
    private static Intent startedClass(Runnable action, String screen) {
        Intent intent = started(action);
        // The simple name is what follows the last dot, so …search.SearchResultActivity gives
        // SearchResultActivity. An intent with no component yields null.
        String name = intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
        assertEquals(screen, name == null ? null : name.substring(name.lastIndexOf('.') + 1));
        return intent;
    }

    private static Activity profile(String tid) {
        Activity profile = start(new Intent(app(), TeacherInformationActivity.class).putExtra("tid", tid));
        // A profile counts as loaded once any text starts with the name label.
        until(profile, "the profile", () -> seen(profile).stream().anyMatch(t -> t.startsWith("姓名：")));
        return profile;
    }

    private static Activity searchFor(String word) {
        return start(new Intent(app(), SearchResultActivity.class).putExtra(SearchResultActivity.KEYWORD, word));
    }

    private static void search(EditText box, String word) {
        // Sends the editor's search action, as the keyboard's search key would.
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> history(Activity search) {
        View rows = search.findViewById(R.id.search_history_list);
        // A hidden history list reads as empty, which is how the cleared state is checked.
        return rows.isShown() ? seen(rows) : new ArrayList<>();
    }

    /** Teacher names in the result list, top to bottom. */
    private static List<String> names(Activity results) {
        ListView list = results.findViewById(R.id.search_result_list);
        List<String> out = new ArrayList<>();
        // Reads laid-out rows only, and only while the list is shown. Rows without a name view are
        // skipped.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.teacher_name_tv);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /** Taps the list row showing the text, as a finger would. */
    private static void tapRow(Activity activity, String text) {
        View v = view(activity.getWindow().getDecorView(), text);
        // Climbs to the AdapterView's direct child, the row itself, because getPositionForView
        // needs the row.
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        // Runs the main looper's pending tasks so the click's effects are in place on return.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View popup() {
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    /** Taps the visible view bearing the text under root (a popup's content). */
    private static void tap(View root, String text) {
        View v = view(root, text);
        assertTrue("no " + text + " in " + texts(root), v != null);
        // Stops at the root, where the parent is no longer a View, if no clickable ancestor
        // exists.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The visible views under v, in layout order, including those scrolled away. */
    private static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        // A hidden view prunes its whole subtree. Views outside the viewport are kept, since the
        // walk follows children and not screen bounds, in preorder.
        if (v.getVisibility() == View.VISIBLE) {
            out.add(v);
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static List<String> seen(View v) {
        List<String> out = new ArrayList<>();
        for (View x : all(v)) {
            // Empty texts are left out, so blank labels never appear in assertions.
            if (x instanceof TextView && ((TextView) x).getText().length() > 0) {
                out.add(((TextView) x).getText().toString());
            }
        }
        return out;
    }

    private static List<String> seen(Activity activity) {
        return seen(activity.getWindow().getDecorView());
    }

    private static View view(View root, String text) {
        // First exact match in preorder, or null when none is visible.
        return all(root).stream().filter(x -> x instanceof TextView && text.equals(((TextView) x).getText().toString())).findFirst().orElse(null);
    }

    /** The check boxes on the screen, in layout order, as 1 (checked) and 0. */
    private static String checks(Activity activity) {
        StringBuilder out = new StringBuilder();
        all(activity.getWindow().getDecorView()).stream().filter(x -> x instanceof CheckBox).forEach(x -> out.append(((CheckBox) x).isChecked() ? 1 : 0));
        return out.toString();
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.library_toast_content)).getText().toString();
    }

    /** The device's last GPS fix. */
    private static void locate(double lon, double lat) {
        // Grants the permission, turns the GPS provider on and sets its last fix; the longitude
        // comes first.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(lon);
        here.setLatitude(lat);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static boolean refreshing(View list) {
        View header = view(list, "正在刷新...");
        // The header stays in the tree when closed; a height of 0 marks it as collapsed.
        return header != null && header.getLayoutParams().height > 0;
    }

    private static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Swipes the pager one page: direction 1 shows the previous page, -1 the next. */
    private static void swipe(View pager, int direction) {
        // An unlaid pager gets 360 as its width. With w 360 and direction 1 it drags from x 60 to
        // x 300.
        int w = pager.getWidth() == 0 ? 360 : pager.getWidth();
        drag(pager, w / 2 - direction * w / 3, 100, w / 2 + direction * w / 3, 100);
    }

    private static void drag(View target, float x0, float y0, float x1, float y1) {
        // One down event, five evenly spaced moves 10ms apart, then an up event at 60ms. From y
        // 100 to 500 each move adds 80.
        long down = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
