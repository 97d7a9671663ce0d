/*
 * Shows one teacher's profile, chosen by the tid extra. setWidgetState reads the id and requests
 * the teacher info, and the callback stores the response in entity. The callback also fills the
 * header image, play button and three counts, then builds the home, class and album fragments
 * inside the container. Tabs change on header taps or on a TeacherInfoTabChangeEvent; each path
 * calls changeState to move the highlight and then current to show the matching fragment. The tap
 * handlers read the shared entity. Collect and chat first check a stored login flag and open
 * LoginActivity when it is false.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.ToastUtil;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.MsgEntity;
import com.fenrenix.ld.student.entity.TeacherEntity;
import com.fenrenix.ld.student.entity.TeacherInfoEntity;
import com.fenrenix.ld.student.event.TeacherInfoTabChangeEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.ld.student.ui.activity.message.ChatActivity;
import com.fenrenix.ld.student.ui.util.ShareUtil;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师详细信息页,含教师基本信息及教师主页,课程,相册
 */
public class TeacherInformationActivity extends BaseFragmentActivity {

    /**
     * Tab states for changeState, compared against selectNum. All three differ from the initial
     * -1, so the first changeState call always applies its highlight.
     */
    public static final int TEACHER_HOME = 0x457;
    public static final int TEACHER_CLAZZ = 0x458;
    public static final int TEACHER_ALBUM = 0x459;
    /**
     * Intent extra key for the teacher id. The id is sent in the info request and also appended to
     * the share link.
     */
    public static final String TID = "tid";

    @Bind(R.id.user_icon)
    ImageView userIcon;
    @Bind(R.id.tc_base_info_cs_num_tv)
    TextView tcBaseInfoCsNumTv;
    @Bind(R.id.tc_base_info_st_num_tv)
    TextView tcBaseInfoStNumTv;
    @Bind(R.id.tc_base_info_tt_num_tv)
    TextView tcBaseInfoTtNumTv;

    @Bind(R.id.teacher_home_tv)
    TextView teacherHomeTv;
    @Bind(R.id.teacher_home_view)
    View teacherHomeView;
    @Bind(R.id.teacher_clazz_tv)
    TextView teacherClazzTv;
    @Bind(R.id.teacher_clazz_view)
    View teacherClazzView;
    @Bind(R.id.teacher_album_tv)
    TextView teacherAlbumTv;
    @Bind(R.id.teacher_album_view)
    View teacherAlbumView;
    @Bind(R.id.play_icon)
    ImageView playIcon;

    /**
     * Parsed response. It stays null until a response with data arrives, and is replaced by each
     * later one, including a cached one followed by a network one.
     */
    private TeacherInfoEntity entity;

    private String tid;

    private FragmentManager fragmentManager;
    /**
     * Filled by initFragment with fragments built from entity as it stands at that moment. On the
     * error path entity may still be null when they are built.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    // 标识当前是何状态
    private int selectNum = -1;

    /**
     * Only decides whether the play icon is visible. showWebView reads the video address from
     * entity again rather than from this field.
     */
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_information);
    }

    /**
     * The tid must be read before getTeacherData, because the request sends it. If the extra is
     * missing, tid is null.
     */
    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        tid = getIntent().getStringExtra(TID);

        getTeacherData();
    }

    /**
     * An empty teacher leaves the header untouched. Otherwise the image loads with def_banner as
     * its placeholder, and the play icon is shown only when a video address is present.
     */
    public void initTeacherData(TeacherEntity teacherEntity) {
        if (CheckUtil.isEmpty(teacherEntity)) return;
        ImageLoading.getInstance().downLoadImage(userIcon, teacherEntity.getImg(), R.drawable.def_banner);
        // 用于播放视频
        videoUrl = teacherEntity.getVideo();
        if (CheckUtil.isEmpty(videoUrl)) playIcon.setVisibility(View.GONE);
        else playIcon.setVisibility(View.VISIBLE);
    }

    // 获取教师信息
    private void getTeacherData() {
        // The callback can run with cached data (isLocalData true) and again with network data. On
        // a network or request error the fragments are still built so the tabs appear. Empty data
        // returns without building them. Cached data fills the header but defers fragments until
        // the network result arrives.
        LeDongLoading.getInstance().getTeacherInfo(this, tid, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocalData, int status, String data) {
                if (status == LeDongRequest.NET_ERROR || status == LeDongRequest.REQUEST_ERROR) {
                    initFragment();
                    return;
                }
                if (CheckUtil.isEmpty(data)) return;
                entity = new Gson().fromJson(data, TeacherInfoEntity.class);
                if (!CheckUtil.isEmpty(entity) && !CheckUtil.isEmpty(entity.getMsg())) {
                    // 初始化顶部View
                    initTeacherData(entity.getMsg().getTeacher());
                    // 初始化数量信息
                    initNumData(entity.getMsg());
                }

                // Building fragments only for the network result means they receive the fresh
                // entity instead of the cached one.
                if (!isLocalData) {
                    // 非缓存数据
                    initFragment();
                }
            }
        });
    }

    private void initNumData(TeacherInfoEntity.Msg msgEntity) {
        // The count is converted to a String by concatenating with "", so setText takes text
        // rather than treating the int as a resource id. The 0 passed to NumberUtil.parseInt is
        // the fallback argument.
        tcBaseInfoCsNumTv.setText(""+NumberUtil.parseInt(msgEntity.getCourse_count(),0));
        tcBaseInfoStNumTv.setText(""+NumberUtil.parseInt(msgEntity.getTeacher().getStudent(),0));
        tcBaseInfoTtNumTv.setText(""+NumberUtil.parseInt(msgEntity.getCourse_num(),0));
    }

    /**
     * Only the home fragment is added now. The class and album fragments are added later by
     * current the first time their tab is opened. changeState highlights the home tab to match.
     */
    public void initFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        fragments.add(TeacherInfoHomeFragment.getInstance(entity));
        fragments.add(TeacherInfoClazzFragment.getInstance(entity));
        fragments.add(TeacherInfoAlbumFragment.getInstance(entity));
        changeState(TEACHER_HOME);

        transaction.add(R.id.container, fragments.get(0));
        transaction.commit();

    }

    /**
     * The tab is an index into fragments (0 home, 1 class, 2 album); before initFragment has run it
     * does nothing. A fragment is added at most once, and later visits only change which one is shown.
     */
    public void current(int tab) {
        if (fragments.isEmpty()) return;
        Fragment fragment = fragments.get(tab);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) { // 先判断是否被add过
            switch (tab) {
                case 0:
                    ft.add(R.id.container, fragments.get(tab));
                    break;
                case 1:
                    ft.add(R.id.container, fragments.get(tab));
                    break;
                case 2:
                    ft.add(R.id.container, fragments.get(tab));
                    break;
            }
        }
        showTab(tab); // 显示目标tab
        ft.commit();
    }

    /**
     * 显示某个tab
     *
     * @param idx
     */
    private void showTab(int idx) {
        // Each fragment gets its own transaction, which shows the target and hides the rest. For
        // example, idx 2 shows fragments.get(2) and hides indexes 0 and 1.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
    }

    /**
     * Repeating the current state returns at once, so tapping the selected tab again changes
     * nothing. Otherwise every indicator is cleared first, so a state outside the three constants
     * leaves no tab highlighted.
     */
    public void changeState(int state) {
        if (state == selectNum) return;
        selectNum = state;
        clearSelected();
        switch (state) {
            case TEACHER_HOME:
                teacherHomeView.setSelected(true);
                teacherHomeTv.setSelected(true);
                break;
            case TEACHER_CLAZZ:
                teacherClazzView.setSelected(true);
                teacherClazzTv.setSelected(true);
                break;
            case TEACHER_ALBUM:
                teacherAlbumView.setSelected(true);
                teacherAlbumTv.setSelected(true);
                break;
        }
    }

    private void clearSelected() {
        teacherHomeView.setSelected(false);
        teacherClazzView.setSelected(false);
        teacherAlbumView.setSelected(false);
        teacherHomeTv.setSelected(false);
        teacherClazzTv.setSelected(false);
        teacherAlbumTv.setSelected(false);
    }

    /**
     * Applies one colour to all three count labels together.
     */
    public void setTextColor(int color) {
        tcBaseInfoCsNumTv.setTextColor(color);
        tcBaseInfoStNumTv.setTextColor(color);
        tcBaseInfoTtNumTv.setTextColor(color);
    }

    /**
     * 跳转到webview展示视频
     */
    @OnClick(R.id.play_icon)
    void showWebView() {
        // The address is read from entity and passed under the "video_url" extra.
        Intent intent = new Intent(TeacherInformationActivity.this, WebViewActivity.class);
        intent.putExtra("video_url", entity.getMsg().getTeacher().getVideo());
        startActivity(intent);
    }

    @OnClick(R.id.back_layout)
    void finishActivity() {
        finish();
    }

    @OnClick(R.id.teacher_home_layout)
    void showTeacherHome() {
        changeState(TEACHER_HOME);
        current(0);
    }

    @OnClick(R.id.teacher_clazz_layout)
    void showTeacherClazz() {
        changeState(TEACHER_CLAZZ);
        current(1);
    }

    @OnClick(R.id.teacher_album_layout)
    void showTeacherAlbum() {
        changeState(TEACHER_ALBUM);
        current(2);
    }

    @OnClick(R.id.collect_tv)
    void setCollect() {
        // The login flag is read with a default of false, so a missing entry counts as logged out
        // and opens the login screen.
        if (!isLogin()) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        } else {
            collect();
        }
    }

    @OnClick(R.id.chat_tv)
    void chat() {
        if (!isLogin()) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        } else {
            // Chat opens only when the teacher and its id have arrived. The id, image, name and
            // mobile travel as extras to ChatActivity.
            if(!CheckUtil.isEmpty(entity)&&!CheckUtil.isEmpty(entity.getMsg())&&!CheckUtil.isEmpty(entity.getMsg().getTeacher())&&!CheckUtil.isEmpty(entity.getMsg().getTeacher().get_id())){
                Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                intent.putExtra("type", ChatActivity.CHAT_TYPE);
                intent.putExtra("teacher_id",entity.getMsg().getTeacher().get_id());
                intent.putExtra("teacher_img", entity.getMsg().getTeacher().getImg());
                intent.putExtra("teacher_name", entity.getMsg().getTeacher().getName());
                intent.putExtra("teacher_mobile", entity.getMsg().getTeacher().getMobile());
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.share_tv)
    void share() {
        // Like chat, the tap does nothing until the teacher has arrived. The share link carries the
        // tid received in the intent, not an id taken from the response.
        if (CheckUtil.isEmpty(entity) || CheckUtil.isEmpty(entity.getMsg()) || CheckUtil.isEmpty(entity.getMsg().getTeacher())) return;
        // The title fills share_title with the app name and the teacher's name, and the teacher's
        // info text becomes the message body.
        ShareUtil shareUtil = new ShareUtil(this, String.format(getString(R.string.share_title), getString(R.string.app_name),
                entity.getMsg().getTeacher().getName()), entity.getMsg().getTeacher().getInfo(), "http://m.teachers.example/home/home/teacher_find?id=" + tid);
        shareUtil.shareDefault();
    }

    private boolean isLogin() {
        // Reads the flag stored under LoginActivity.IS_LOGIN, with false as the default when
        // nothing has been stored.
        return LibraryKvDbUtil.read(LoginActivity.IS_LOGIN, false);
    }

    private void collect() {
        // Like chat, the tap does nothing until the teacher has arrived.
        if (CheckUtil.isEmpty(entity) || CheckUtil.isEmpty(entity.getMsg()) || CheckUtil.isEmpty(entity.getMsg().getTeacher())) return;
        LeDongLoading.getInstance().collectTeacher(this, entity.getMsg().getTeacher().get_id(), new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocalData, int status, String data) {
                // Only a REQUEST_OK status with non-empty data produces a toast. A msg of "1"
                // shows the collect-succeeded text, and any other value shows the cancel-succeeded
                // text.
                if (status != LeDongRequest.REQUEST_OK) return;

                if (CheckUtil.isEmpty(data)) return;
                MsgEntity msgEntity = new Gson().fromJson(data, MsgEntity.class);
                ToastUtil.toast(getString(msgEntity.getMsg().equals("1") ? R.string.collect_succeed : R.string.cancel_collect_succeed));
            }
        });
    }

    public void onEventMainThread(TeacherInfoTabChangeEvent event) {
        // Tab 1 highlights the class tab and any other value highlights the album tab. The raw tab
        // number is then used as the fragment index, so tab 2 shows fragments.get(2).
        changeState(event.getTab() == 1 ? TEACHER_CLAZZ : TEACHER_ALBUM);
        current(event.getTab());
    }
}
