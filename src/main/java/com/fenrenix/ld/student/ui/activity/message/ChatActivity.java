/*
 * Runs one chat screen in one of two modes, chosen by the type extra: a teacher conversation read
 * from the local db4o store by teacher id, or customer service read from stored rows and then
 * polled from the server every ten seconds. Both modes turn a log into list; setAdapterData shows
 * only its last 20 entries, and pull-to-refresh adds older 20-entry pages at the head. A send
 * shows the new entry at once and posts it to the server, and in teacher mode it rewrites the
 * stored conversation on success. initWidget must run before setWidgetState, since initData reads
 * type and chatAdapter.
 */
package com.fenrenix.ld.student.ui.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.AppCfg;
import com.fenrenix.ld.library.entity.CustomMessageEntity;
import com.fenrenix.ld.library.entity.LogEntity;
import com.fenrenix.ld.library.entity.UserEntity;
import com.fenrenix.ld.library.event.ChatChangeEvent;
import com.fenrenix.ld.library.event.SendMessageEvent;
import com.fenrenix.ld.library.util.ListUtil;
import com.fenrenix.ld.library.util.ToastUtil;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.MessageEntity;
import com.fenrenix.ld.student.entity.MsgEntity;
import com.fenrenix.ld.student.entity.TeacherEntity;
import com.fenrenix.ld.student.entity.UserInfoEntity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.ld.student.ui.adapter.ChatAdapter;
import com.fenrenix.library.db.LibraryDb4o;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.library.swiperefresh.XListView;
import com.fenrenix.library.ui.util.KeyboardListenLinearLayout;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;
import com.fenrenix.library.util.TelephonyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChatActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in initWidget and getChatDataFormDb. TYPE takes CHAT_TYPE or
     * CUSTOM_TYPE; any other value, such as the default 0, makes initData load nothing.
     */
    public static final String TYPE = "type";
    public static final String TEACHER_ID = "teacher_id";
    public static final String TEACHER_NAME = "teacher_name";
    public static final String TEACHER_MOBILE = "teacher_mobile";
    public static final String TEACHER_IMG = "teacher_img";
    public static final int CHAT_TYPE = 1;
    public static final int CUSTOM_TYPE = 2;
    @Bind(R.id.call_teacher_layout)
    LinearLayout callTeacherLayout;
    @Bind(R.id.ask_custom_layout)
    LinearLayout askCustomLayout;
    @Bind(R.id.chat_list)
    XListView chatList;
    @Bind(R.id.input_et)
    EditText inputEt;
    @Bind(R.id.act_chat_layout)
    KeyboardListenLinearLayout actChatLayout;//监听键盘状态
    @Bind(R.id.chatListMask)
    View chatListMask;
    /**
     * Full log of the current conversation; the adapter holds only a trailing window of it,
     * widened 20 entries at a time by pull-to-refresh.
     */
    List<LogEntity> list = new ArrayList<>();//聊天内容表
    /**
     * Stored teacher-mode conversation record; sendMessage copies its log and saves it back after
     * a successful send.
     */
    MessageEntity.Msg msg = new MessageEntity.Msg();
    private ChatAdapter chatAdapter;
    private int type;
    private UserEntity userEntity = new UserEntity();
    TeacherEntity teacherEntity = new TeacherEntity();
    /**
     * Customer-service rows, of which only the first row's log and mt are read; initData leaves at
     * least one row so sendMessage can index 0.
     */
    private List<CustomMessageEntity.Row> rowList;
    /**
     * Timestamp taken from the first customer-service row, sent with each getMessageData request
     * and updated from each non-empty reply.
     */
    private long mt;
    /**
     * Number of 20-message pages already in the adapter; the pull-to-refresh handler reads and
     * advances it, and setAdapterData sets it back to 1.
     */
    private int page = 1;
    /**
     * Teacher id from the intent; null when the extra is absent, as in the customer-service launch
     * from ContactsFragment.
     */
    private String tid;
    /**
     * Created with the activity, scheduled only in customer-service mode, and cancelled in
     * onDestroy.
     */
    private Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // type and chatAdapter are set here because initData, called from setWidgetState, switches
        // on type and fills chatAdapter.
        type = getIntent().getIntExtra(TYPE, 0);
        tid = getIntent().getStringExtra(TEACHER_ID);
        chatAdapter = new ChatAdapter(getApplicationContext());
        chatList.setAdapter(chatAdapter);
        chatList.showOrHideFooter(false);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        //初始化数据
        initData();
        callTeacherLayout.setOnClickListener(this);
        askCustomLayout.setOnClickListener(this);
        //点击除键盘以外的区域，取消焦点
        chatListMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethod();
                return false;
            }
        });

        actChatLayout.setOnKeyboardStateChangedListener(new KeyboardListenLinearLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case KeyboardListenLinearLayout.KEYBOARD_STATE_SHOW://键盘显示时，使listview显示到最后一行
                        if (chatAdapter.getCount() > 0)
                            chatList.setSelection(chatAdapter.getCount() - 1);
                        break;
                }
            }
        });

        //键盘发送消息
        inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action sends, but true is returned for every action, so all editor
                // actions are consumed here.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                }
                return true;
            }
        });

        chatList.setOnRefreshListener(new XListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                List<LogEntity> logEntities = new ArrayList<>();
                // Page n means the adapter holds the last n*20 entries. With 45 entries at page 1,
                // 45 > 40 takes entries 5 to 24 and page becomes 2. Next, 45 > 60 fails but 45 >
                // 40 holds, so entries 0 to 4 are taken and page becomes 3. A third pull shows the
                // no-more toast.
                if (list.size() > (page + 1) * 20) {
                    logEntities.clear();
                    logEntities = list.subList(list.size() - (page + 1) * 20, list.size() - page * 20);
                    chatAdapter.addMsgInHead(logEntities);
                    page++;
                } else if (list.size() > page * 20) {
                    logEntities.clear();
                    logEntities = list.subList(0, list.size() - page * 20);
                    chatAdapter.addMsgInHead(logEntities);
                    page++;
                } else {
                    ToastUtil.toast("没有更多数据啦");
                }
                // stopRefresh runs in every branch, so the refresh indicator ends even when
                // nothing was added.
                chatList.stopRefresh();
            }
        });
    }

    //初始化数据
    public void initData() {
        // Nothing loads unless the stored login flag is true, which also leaves the poll timer
        // unscheduled.
        if (LibraryKvDbUtil.read(LoginActivity.IS_LOGIN, false)) {
            switch (type) {
                case CHAT_TYPE:
                    callTeacherLayout.setVisibility(View.GONE);
                    getChatDataFormDb();
                    break;
                case CUSTOM_TYPE:
                    callTeacherLayout.setVisibility(View.GONE);
                    //设置标题
                    setActionBarTitle(getString(R.string.customer_service));
                    // Stored rows are used first so the screen has content before the first server
                    // reply.
                    rowList = LibraryDb4o.fetchAllRows(CustomMessageEntity.Row.class);
                    if (!CheckUtil.isEmpty(rowList)) {
                        userEntity.set_id(rowList.get(0).uid);
                        userEntity.setImg(rowList.get(0).icon);
                        mt = rowList.get(0).mt;
                        setCustomData();
                    } else {
                        // getUserInfo returns at once; the entity's fields are filled only when its
                        // request succeeds.
                        userEntity = getUserInfo();
                        rowList = new ArrayList<>();
                        // An empty placeholder row keeps rowList.get(0) valid for sendMessage.
                        rowList.add(new CustomMessageEntity.Row());
                    }
                    chatAdapter.setUserData(userEntity);
                    //获取服务器数据
                    getCustomData();
                    //开启定时器
                    timer.scheduleAtFixedRate(task, 10 * 1000, 10 * 1000);
                    break;
            }
        }
    }

    /**
     * Created on the main thread with the activity, so a message sent from the timer thread makes
     * getCustomData run on the main thread. what 1 is the only code handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    getCustomData();
                    break;
            }
        }
    };

    /**
     * Runs on the Timer's own thread, so it only posts message 1 instead of touching views.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further polls once the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_teacher_layout:
                // Dials the teacher's mobile from the stored record or from the TEACHER_MOBILE
                // extra.
                startActivity(TelephonyUtil.call(teacherEntity.getMobile()));
                break;
            case R.id.ask_custom_layout:
                startActivity(TelephonyUtil.call(AppCfg.CUSTOM_PHONE));
                break;
        }
    }

    //获取聊天数据
    public void getChatDataFormDb() {
        // Looks up the stored record whose tid field matches the teacher id.
        msg = LibraryDb4o.selectBySome("tid", tid, MessageEntity.Msg.class);
        if (!CheckUtil.isEmpty(msg)) {
            list = ListUtil.getChatList(msg.getLog());
            teacherEntity = msg.getTeacher();
            userEntity = msg.getUser();
            setAdapterData();
        } else {
            // With no stored record, a new one is built from the logged-in user and the teacher
            // extras; it is saved only after a send succeeds.
            msg = new MessageEntity.Msg();
            userEntity = getUserInfo();
            msg.setUser(userEntity);
            teacherEntity.set_id(tid);
            teacherEntity.setName(getIntent().getStringExtra(TEACHER_NAME));
            teacherEntity.setMobile(getIntent().getStringExtra(TEACHER_MOBILE));
            teacherEntity.setImg(getIntent().getStringExtra(TEACHER_IMG));
            msg.setTeacher(teacherEntity);
        }
        // Both branches reach here, so the adapter and the title follow the record just loaded; a
        // ChatChangeEvent reruns this whole method.
        chatAdapter.setUserData(userEntity);
        chatAdapter.setTeacherData(teacherEntity);
        setActionBarTitle(teacherEntity.getName());
    }

    //获取客服消息
    public void getCustomData() {
        // Sends the last known mt along with the mode; the timer calls this repeatedly.
        LeDongLoading.getInstance().getMessageData(ChatActivity.this, mt, type, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean localData, int code, String result) {
                if (code == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)) {
                    CustomMessageEntity customMessageEntity = new Gson().fromJson(result, CustomMessageEntity.class);
                    // A reply with no rows changes nothing, so the current rows and mt are kept.
                    if (!CheckUtil.isEmpty(customMessageEntity) && !CheckUtil.isEmpty(customMessageEntity.rows)) {
                        chatAdapter.clearData();
                        rowList = customMessageEntity.rows;
                        mt = rowList.get(0).mt;
                        // setCustomData resets page to 1, so older pages loaded by pull-to-refresh
                        // are dropped on each non-empty reply.
                        setCustomData();
                        // The stored rows are replaced wholesale by the reply, so the next start
                        // shows the latest log before polling.
                        LibraryDb4o.delAll(CustomMessageEntity.Row.class);
                        LibraryDb4o.save(customMessageEntity.rows);
                    }
                }
            }
        });
    }

    //设置CUSTOM_TYPE数据
    private void setCustomData() {
        list = ListUtil.getChatList(rowList.get(0).log);
        setAdapterData();
    }

    private void setAdapterData() {
        /**
         * 初始化只显示一页消息，减轻内存负担
         */
        chatAdapter.clearData();
        page = 1;
        // With 45 entries, entries 25 to 44 go into the adapter; with 12 entries, all of them go
        // in.
        if (list.size() > 20) {
            chatAdapter.addMsgInEnd(list.subList(list.size() - 20, list.size()));
        } else {
            chatAdapter.addMsgInEnd(list);
        }
        // Selecting position list.size() aims at the end of the list, so the newest entry is in
        // view.
        chatList.setSelection(list.size());
    }

    //获取用户信息
    private UserEntity getUserInfo() {
        // The entity is returned before the request ends. The callback later fills this same
        // object, and on failure it stays empty.
        final UserEntity entity = new UserEntity();
        LeDongLoading.getInstance().information(this, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean localData, int code, String result) {
                if (code == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)) {
                    UserInfoEntity.Msg userInfo = new Gson().fromJson(result, UserInfoEntity.class).msg;
                    entity.setName(userInfo.name);
                    entity.setImg(userInfo.icon);
                    entity.setMobile(userInfo.mobile);
                    entity.set_id(userInfo._id);
                }
            }
        });
        return entity;
    }

    //发送消息
    public void sendMessage() {
        String word = inputEt.getText().toString();
        // The input is cleared before the check, so blank text is discarded as well.
        inputEt.setText("");
        if (CheckUtil.isEmpty(word.trim())) {
            ToastUtil.toast("请输入文字");
        } else {
            final LogEntity logEntity = new LogEntity();
            // The sender is the current user's id, and ct is in seconds, the same unit as the
            // server timestamp used later.
            logEntity.setS(userEntity.get_id());
            logEntity.setCt(System.currentTimeMillis() / 1000);
            logEntity.setMsg(word);
            logEntity.setTp("txt");
            // The entry is shown at once, before the server answers; nothing removes it if the
            // request fails.
            chatAdapter.addMsgInEnd(logEntity);
            // logEntities becomes the new log: a copy of the existing one with this entry
            // appended.
            final List<LogEntity> logEntities = new ArrayList<>();
            switch (type) {
                case CHAT_TYPE:
                    if (!CheckUtil.isEmpty(msg.getLog()))
                        logEntities.addAll(msg.getLog());
                    msg.setTid(tid);
                    break;
                case CUSTOM_TYPE:
                    if (!CheckUtil.isEmpty(list))
                        logEntities.addAll(list);
                    // In customer-service mode the first row's log is replaced by this list, which
                    // gets the new entry just below; list itself is not changed.
                    rowList.get(0).log = logEntities;
                    break;
            }
            logEntities.add(logEntity);
            chatList.setSelection(chatAdapter.getCount());
            LeDongLoading.getInstance().sendMessage(this, word, tid, "txt", new LeDongRequest.LeDongRequestCallback() {
                @Override
                public void requestCallBack(boolean localData, int code, String result) {
                    if (code == LeDongRequest.REQUEST_OK) {
                        MsgEntity msgEntity = new Gson().fromJson(result, MsgEntity.class);
                        // The reply's msg field is read as the server timestamp; if it does not
                        // parse, the current time in seconds is used.
                        long mtResult = NumberUtil.parseLong(msgEntity.getMsg(), System.currentTimeMillis() / 1000);
                        switch (type) {
                            case CHAT_TYPE:
                                //logEntity和logEntities最后一个元素的时间戳以发送成功后返回的为准
                                logEntity.setCt(mtResult);
                                if (logEntities.size() >= 1) {
                                    logEntities.get(logEntities.size() - 1).setCt(mtResult);
                                }
                                // The log is taken again as it stands now, so a message sent and
                                // saved while this one waited for its reply is kept.
                                logEntities.clear();
                                if (!CheckUtil.isEmpty(msg.getLog()))
                                    logEntities.addAll(msg.getLog());
                                logEntities.add(logEntity);
                                msg.setLog(ListUtil.getChatList(logEntities));
                                msg.setMt(mtResult);
                                // The timestamp is also saved under the key mt, and
                                // SendMessageEvent is posted only after the record is stored.
                                LibraryKvDbUtil.save("mt", mtResult);
                                LibraryDb4o.save(msg);
                                EventBus.getDefault().post(new SendMessageEvent());
                                break;
                            case CUSTOM_TYPE:
                                // A successful customer-service send changes nothing locally; the
                                // next non-empty poll reply replaces the shown log.
                                break;
                        }
                    }
                }
            });
        }
    }

    //EventBus
    public void onEventMainThread(ChatChangeEvent event) {
        if (type == CHAT_TYPE)
            getChatDataFormDb();
    }
}
