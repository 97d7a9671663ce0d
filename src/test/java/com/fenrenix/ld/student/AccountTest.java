/*
 * Drives the account screens end to end under Robolectric against the in-process stub server. Each
 * test walks the UI by visible text, follows the activities each screen starts, and checks the
 * stored login flags, the message database and the toasts. Users and logins that do not come from
 * this app are made with post, which calls the server directly as another device would. SMS codes
 * are read back from StubServer. waitFor keeps running the main looper until server answers
 * arrive, so steps must come in the order the screens expect.
 */
package com.fenrenix.ld.student;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.ui.activity.login.BindPhoneNumActivity;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.ld.student.ui.activity.login.RegisteredActivity;
import com.fenrenix.ld.student.ui.activity.login.ServiceContractActivity;
import com.fenrenix.ld.student.ui.activity.main.MainActivity;
import com.fenrenix.ld.student.ui.activity.mine.ChangePhoneNumberActivity;
import com.fenrenix.ld.student.ui.activity.mine.SettingActivity;
import com.fenrenix.ld.student.ui.activity.mine.UserInfoActivity;
import com.fenrenix.ld.student.entity.MessageEntity;
import com.fenrenix.library.db.LibraryDb4o;
import com.fenrenix.library.db.LibraryKvDbUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account: log in, register, WeChat sign-in with phone binding, contract, log out, forced log-out, change phone. */
public class AccountTest extends AppTestBase {

    @Test
    public void logInFromMineTabShowsTheUser() {
        // The server knows this number but the app has never logged in, so the mine tab offers the
        // log-in entry.
        String phone = serverUser();
        Activity main = mineTab();
        clickText(main, "登录");
        Activity login = follow(main);
        assertTrue(login instanceof LoginActivity);
        typeCodeFor(login, R.id.input_phone_num_et, R.id.get_auth_code_tv, R.id.input_auth_code_et, phone);
        TextView getCode = (TextView) login.findViewById(R.id.get_auth_code_tv);
        // A code request turns the button into a disabled 60-second countdown. idleFor then
        // advances the looper clock by the full 60 seconds, so the countdown ends and the label
        // comes back.
        waitFor("the countdown", () -> "60秒后重新获取".equals(getCode.getText().toString()) && !getCode.isEnabled());
        idleFor(60000);
        assertEquals("获取验证码", getCode.getText().toString());
        tap(login.findViewById(R.id.login_tv));
        // The log-in screen finishes only on success; the mine tab then shows the number instead
        // of the register entry.
        waitFor("the log-in", login::isFinishing);
        waitFor("the user on the mine tab", () -> texts(main).contains(phone));
        assertFalse(texts(main).contains("注册"));
    }

    @Test
    public void registerWithAgreeBoxAndContractLink() {
        Activity main = mineTab();
        clickText(main, "注册");
        Activity reg = follow(main);
        assertTrue(reg instanceof RegisteredActivity);
        TextView button = (TextView) reg.findViewById(R.id.reg_tv);
        // The agreement text toggles the box. One click leaves the register button disabled and a
        // second click enables it again.
        clickText(reg, "我已阅读并同意");
        assertFalse(button.isEnabled());
        clickText(reg, "我已阅读并同意");
        assertTrue(button.isEnabled());
        clickText(reg, "《服务协议》");
        // The contract screen is followed but not closed; the register screen stays usable for the
        // steps below.
        assertTrue(follow(reg) instanceof ServiceContractActivity);
        String phone = newPhone();
        typeCodeFor(reg, R.id.input_phone_num_et, R.id.get_auth_code_tv, R.id.input_auth_code_et, phone);
        tap(button);
        waitFor("the registration", reg::isFinishing);
        // A successful registration sets the stored is_login flag without a separate log-in.
        assertTrue(LibraryKvDbUtil.read("is_login", false));
        waitFor("the new user on the mine tab", () -> texts(main).contains(phone));
    }

    @Test
    public void weChatSignInBindsPhoneAndEndsLoggedIn() {
        // The device id is new, so the server has no phone for this WeChat id and the app must ask
        // for one.
        freshWeChatId();
        Activity main = mineTab();
        clickText(main, "登录");
        Activity login = follow(main);
        clickText(login, "微信登录");
        waitFor("the bind screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The log-in screen opens the bind screen for a result with request code 1002. The WeChat
        // id travels in the "wx" extra, with the same prefix freshWeChatId builds.
        Intent next = startedForResult(login, BindPhoneNumActivity.class, 1002);
        assertTrue(next.getStringExtra("wx").startsWith("wx_"));
        Activity bind = follow(login);
        assertTrue(bind instanceof BindPhoneNumActivity);
        assertTrue(texts(bind).contains("绑定手机号"));
        String phone = newPhone();
        typeCodeFor(bind, R.id.input_phone_num_et, R.id.get_auth_code_tv, R.id.input_auth_code_et, phone);
        // The code request has gone through (its countdown runs).
        waitFor("the code on the bind screen", () -> !bind.findViewById(R.id.get_auth_code_tv).isEnabled());
        tap(bind.findViewById(R.id.bind_phone_num_tv));
        waitFor("the binding", bind::isFinishing);
        // Binding returns RESULT_OK, and the log-in screen finishes too, so the whole WeChat
        // log-in ends with the user logged in.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(login.isFinishing());
        assertTrue(LibraryKvDbUtil.read("is_login", false));
        waitFor("the bound user on the mine tab", () -> texts(main).contains(phone));
        // The app keeps no number for a WeChat account; the number changes all the same.
        String other = changeNumber(main, phone, "");
        post("home/api/verifySms", "mobile", other);
        // The new number must now log in on the server by itself: a fresh SMS code, then a login
        // whose answer holds a uid.
        assertTrue(post("home/user/login", "mobile", other, "code", StubServer.smsCode(other)).contains("uid"));
    }

    @Test
    public void serviceContractShowsTheAgreementPageFromAbout() {
        Activity main = mineTab();
        clickText(main, "设置");
        Activity setting = follow(main);
        clickText(setting, "关于我们");
        Activity about = follow(setting);
        clickText(about, "服务协议");
        Activity contract = follow(about);
        assertTrue(contract instanceof ServiceContractActivity);
        assertTrue(texts(contract).contains("服务协议"));
        // The WebView id comes from the library module's R, not the app's.
        WebView web = (WebView) contract.findViewById(com.fenrenix.ld.library.R.id.terms);
        // The loaded URL is also the assertion message, so a failure shows what was loaded. Only
        // the path ending is compared.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/home/home/agreement"));
    }

    @Test
    public void logOutFromSettingsBringsMainBackLoggedOut() {
        String phone = register();
        Activity main = mineTab();
        waitFor("the user on the mine tab", () -> texts(main).contains(phone));
        clickText(main, "设置");
        Activity setting = follow(main);
        // A saved message row gives the log-out something to clear; without it the emptiness check
        // below would hold anyway.
        LibraryDb4o.save(new MessageEntity.Msg());
        clickText(setting, "退出登录");
        // Log-out starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP instead of opening a new screen
        // the test could follow.
        Intent back = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(LibraryKvDbUtil.read("is_login", false));
        assertTrue("the chat data are cleared", LibraryDb4o.fetchAllRows(MessageEntity.Msg.class).isEmpty());
        // singleTask MainActivity: the system finishes the screens above it and resumes it.
        setting.finish();
        // Pausing and resuming main by hand runs its resume path, after which the tabs must show
        // the logged-out state.
        new Instrumentation().callActivityOnPause(main);
        new Instrumentation().callActivityOnResume(main);
        waitFor("the tabs again", () -> texts(main).contains("我的"));
        clickText(main, "我的");
        waitFor("the logged-out mine tab", () -> texts(main).contains("登录") && !texts(main).contains(phone));
        clickText(main, "课程");
        // The course tab also shows the log-in and register entries once logged out.
        waitFor("the logged-out course tab", () -> texts(main).contains("登录") && texts(main).contains("注册"));
    }

    @Test
    public void loggedInElsewhereOpensLogInWithToastAndMainIsLoggedOut() throws Exception {
        String phone = register();
        Activity main = mineTab();
        waitFor("the user on the mine tab", () -> texts(main).contains(phone));
        LibraryDb4o.save(new MessageEntity.Msg());
        // With the app's own package as the top task, the app counts as foreground and warns at
        // once with a toast.
        foreground(true);
        // A second server login for the same number is what the app must notice.
        elsewhere(phone);
        // Advances the looper clock ten seconds so tasks posted with delays in that span run.
        // waitFor then lets the server's answer arrive.
        idleFor(10000);
        waitFor("the warning", () -> toasts().contains("您的账号已在其他设备登录"));
        // The forced log-out opens the log-in screen from main, clears the login flag and clears
        // the chat data.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LibraryKvDbUtil.read("is_login", false));
        assertTrue("the chat data are cleared", LibraryDb4o.fetchAllRows(MessageEntity.Msg.class).isEmpty());
        // Back from the login screen.
        new Instrumentation().callActivityOnPause(main);
        new Instrumentation().callActivityOnResume(main);
        waitFor("the tabs again", () -> texts(main).contains("我的"));
        clickText(main, "我的");
        waitFor("the logged-out mine tab", () -> texts(main).contains("登录") && !texts(main).contains(phone));
    }

    @Test
    public void changePhoneNumberFromUserInfo() {
        String phone = register();
        Activity main = mineTab();
        waitFor("the user on the mine tab", () -> texts(main).contains(phone));
        // After a normal registration the change screen shows the registered number as the current
        // one.
        String other = changeNumber(main, phone, phone);
        assertEquals(other, LibraryKvDbUtil.read("phone_num", ""));
        // The old number is no longer registered, so a login with any code gets the server's
        // not-registered message.
        assertTrue(post("home/user/login", "mobile", phone, "code", "0").contains("未注册"));
    }

    @Test
    public void turnedChangeScreenShowsOneFormAndTheServerJudgesTheCode() {
        String phone = register();
        // setup().recreate() builds the change screen and rebuilds it as a configuration change
        // would. The filter below then checks that the rebuilt screen shows the current-number
        // line exactly once.
        ActivityController<ChangePhoneNumberActivity> turned = Robolectric.buildActivity(ChangePhoneNumberActivity.class).setup().recreate();
        Activity screen = turned.get();
        assertEquals(Collections.singletonList("当前手机号：" + phone),
                texts(screen).stream().filter(t -> t.startsWith("当前手机号")).collect(Collectors.toList()));
        int number = com.fenrenix.ld.library.R.id.input_new_phone_num, code = com.fenrenix.ld.library.R.id.input_sms_code;
        String other = newPhone();
        typeCodeFor(screen, number, com.fenrenix.ld.library.R.id.get_sms_code, code, other);
        ((EditText) screen.findViewById(code)).setText(StubServer.smsCode(other).equals("0000") ? "1111" : "0000");
        clickText(screen, "确定");
        // The server, not the app, refuses the wrong code; the screen stays open.
        waitFor("the refusal", () -> "请输入正确的验证码".equals(toast()));
        // The number typed again empties the code field; the code the phone received still holds.
        ((EditText) screen.findViewById(number)).setText(other);
        ((EditText) screen.findViewById(code)).setText(StubServer.smsCode(other));
        clickText(screen, "确定");
        waitFor("the change", screen::isFinishing);
        assertEquals(other, LibraryKvDbUtil.read("phone_num", ""));
        // This controller was built here rather than through start(), so closeScreens would not
        // end it; the test ends it itself.
        turned.pause().stop().destroy();
    }

    // ---- rules and error paths

    @Test
    public void logInRefusesMalformedNumberAndShowsServerMessageOnWrongCode() {
        String phone = serverUser();
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.input_phone_num_et)).setText("1380013800");
        clickText(login, "获取验证码");
        assertEquals("请输入正确的手机号", toast());
        assertNull("no request (its wait dialog)", ShadowDialog.getLatestDialog());
        ((EditText) login.findViewById(R.id.input_phone_num_et)).setText(phone);
        tap(login.findViewById(R.id.login_tv));
        // A log-in with an empty code field is refused locally, with the code message.
        assertEquals("请输入正确的验证码", toast());
        clickText(login, "获取验证码");

        waitFor("the SMS code", () -> StubServer.smsCode(phone) != null);
        // The code is sure to differ from the one the server sent, so the refusal below comes from
        // the server.
        String wrong = StubServer.smsCode(phone).equals("0000") ? "1111" : "0000";
        ((EditText) login.findViewById(R.id.input_auth_code_et)).setText(wrong);
        tap(login.findViewById(R.id.login_tv));
        waitFor("the server's message", () -> "验证码错误".equals(toast()));
        // A failed log-in keeps the screen open and leaves the app logged out.
        assertFalse(login.isFinishing());
        assertFalse(LibraryKvDbUtil.read("is_login", false));
    }

    @Test
    public void registeredNumberIsRefusedAndBoundWeChatLogsInAtOnce() {
        String phone = serverUser();
        Activity reg = start(new Intent(RuntimeEnvironment.getApplication(), RegisteredActivity.class));
        typeCodeFor(reg, R.id.input_phone_num_et, R.id.get_auth_code_tv, R.id.input_auth_code_et, phone);
        tap(reg.findViewById(R.id.reg_tv));
        // A number the server already knows is refused with the server's message, and the register
        // screen stays open.
        waitFor("the server's message", () -> "该手机号已注册".equals(toast()));
        assertFalse(reg.isFinishing());
        // A WeChat id already bound to a phone logs in without the bind screen.
        String wx = freshWeChatId();
        post("home/api/verifySms", "mobile", phone);
        // Binds the fresh WeChat id to the existing number directly on the server through login3
        // with a valid SMS code.
        post("home/user/login3", "wx", wx, "mobile", phone, "code", StubServer.smsCode(phone));
        // The register screen offers WeChat log-in too; it finishes without starting any other
        // screen.
        clickText(reg, "微信登录");
        waitFor("the WeChat log-in", reg::isFinishing);
        assertNull(shadowOf(reg).peekNextStartedActivity());
        assertTrue(LibraryKvDbUtil.read("is_login", false));
    }

    @Test
    public void loggedInElsewhereInBackgroundWarnsOnceOnNextResume() throws Exception {
        String phone = register();
        Activity main = startApp();
        // Another package on top makes the app count as background, so it stores a flag instead of
        // showing a toast.
        foreground(false);
        elsewhere(phone);
        idleFor(10000);
        waitFor("the log-out", () -> LibraryKvDbUtil.read("login_in_other_devices", false));
        assertFalse(toasts().contains("您的账号已在其他设备登录"));
        Activity setting = start(new Intent(main, SettingActivity.class));
        // The warning appears when a screen next resumes, and the settings screen no longer offers
        // log-out.
        assertEquals("您的账号已在其他设备登录", toast());
        assertFalse(texts(setting).contains("退出登录"));
        start(new Intent(main, SettingActivity.class));
        // A second resume does not warn again: the toast has been shown once in all.
        assertEquals(1, Collections.frequency(toasts(), "您的账号已在其他设备登录"));
    }

    // ---- helpers

    /**
     * Changes the number through 我的 → profile → 手机号 (the change screen showing the stored
     * number) and goes back; returns the new number, which the mine tab then shows.
     */
    private static String changeNumber(Activity main, String phone, String stored) {
        // The mine tab shows the phone number as the entry to the profile; the profile shows it
        // again as the entry to the change screen.
        clickText(main, phone);
        Activity info = follow(main);
        assertTrue(info instanceof UserInfoActivity);
        waitFor("the profile", () -> texts(info).contains(phone));
        clickText(info, phone);
        Intent change = startedForResult(info, ChangePhoneNumberActivity.class, UserInfoActivity.CHANGE_PHONE_NUMBER);
        Activity screen = follow(info);
        assertTrue(screen instanceof ChangePhoneNumberActivity);
        waitFor("the current number", () -> texts(screen).contains("当前手机号：" + stored));
        String other = newPhone();
        typeCodeFor(screen, com.fenrenix.ld.library.R.id.input_new_phone_num, com.fenrenix.ld.library.R.id.get_sms_code,
                com.fenrenix.ld.library.R.id.input_sms_code, other);
        clickText(screen, "确定");
        waitFor("the change", screen::isFinishing);
        // The change screen's result code and intent are handed to the profile by hand. After that
        // the profile must list the new number.
        shadowOf(info).receiveResult(change, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(texts(info).contains(other));
        // Finishing the profile returns to main, whose mine tab must then show the new number in
        // place of the old one.
        info.finish();
        waitFor("the new number on the mine tab", () -> texts(main).contains(other) && !texts(main).contains(phone));
        return other;
    }

    /** A tap, after which the frame runs (the click handlers take one tap per frame). */
    private static void tap(View v) {
        v.performClick();
        // Running the looper right after the click lets the handler's posted work happen before
        // the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent that started the screen for a result, after checking its request code. */
    private static Intent startedForResult(Activity from, Class<?> screen, int requestCode) {
        ShadowActivity.IntentForResult r;
        // Goes through the started-for-result intents in order and skips those for other screens,
        // which are used up. It fails if none matches.
        while ((r = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (r.intent.getComponent().getClassName().equals(screen.getName())) {
                assertEquals(requestCode, r.requestCode);
                return r.intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started for a result");
    }

    private static Activity mineTab() {
        Activity main = startApp();
        clickText(main, "我的");
        waitFor("the account tab", () -> texts(main).contains("设置"));
        return main;
    }

    private static String newPhone() {
        // "137" plus eight zero-padded random digits makes eleven digits. register() uses "139",
        // so numbers from the two never collide.
        return String.format("137%08d", (int) (Math.random() * 100000000));
    }

    /** A user registered on another device, so this app is logged out. */
    private static String serverUser() {
        String phone = newPhone();
        post("home/api/verifySms", "mobile", phone);
        post("home/user/register", "mobile", phone, "code", StubServer.smsCode(phone));
        return phone;
    }

    /** The same user logs in on another device. */
    private static void elsewhere(String phone) {
        post("home/api/verifySms", "mobile", phone);
        post("home/user/login", "mobile", phone, "code", StubServer.smsCode(phone));
    }

    /** Types the number, asks for the code and types the code the phone received. */
    private static void typeCodeFor(Activity a, int phoneId, int getId, int codeId, String phone) {
        ((EditText) a.findViewById(phoneId)).setText(phone);
        tap(a.findViewById(getId));
        waitFor("the SMS code", () -> StubServer.smsCode(phone) != null);
        ((EditText) a.findViewById(codeId)).setText(StubServer.smsCode(phone));
    }

    /** A new device id, hence a WeChat id the server has not seen; returns that WeChat id. */
    private static String freshWeChatId() {
        // The bit pattern of a random double, in hex, makes a device id that is unlikely to
        // repeat. The "wx_" prefix matches what the WeChat test checks in the extra.
        String id = Long.toHexString(Double.doubleToLongBits(Math.random()));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
        return "wx_" + id;
    }

    private static void foreground(boolean app) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The top activity's package decides the case: the app's own package makes it look
        // foreground, any other makes it look background.
        task.topActivity = new ComponentName(app ? RuntimeEnvironment.getApplication().getPackageName() : "other.app", "Top");
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Reads the text from the library's own toast layout, or gives null when no toast has been
        // shown yet.
        return t == null ? null : ((TextView) t.getView().findViewById(com.fenrenix.ld.library.R.id.library_toast_content)).getText().toString();
    }

    private static List<String> toasts() {
        List<String> out = new ArrayList<>();
        // Every toast shown in the application, in the order shown, so counts and earlier warnings
        // can be checked.
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            out.add(((TextView) t.getView().findViewById(com.fenrenix.ld.library.R.id.library_toast_content)).getText().toString());
        }
        return out;
    }

    /** A request to the server from outside the app (another device). */
    private static String post(String path, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                // kv holds name and value pairs, and only the values are URL-encoded. An odd count
                // throws at kv[i + 1].
                form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            // The base URL is the system property that AppTestBase sets for each test from the
            // stub server's port.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ledong.server") + "/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(UTF_8));
            }
            // Status 400 and above reads the error stream, so the server's error bodies come back
            // as text too.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), UTF_8);
            }
        } catch (java.io.IOException e) {
            // IO failures become unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
