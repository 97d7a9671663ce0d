/*
 * Shows the student's message threads, one per teacher, with the newest first, and keeps them in
 * step with the server. On start it shows the stored threads if the user is logged in, or asks the
 * server for everything (cursor 0) when none are stored. Server replies and polling results go
 * through margeChat. It merges them into the local store on a background thread, then on the main
 * thread redraws the list and saves the largest mt as the cursor under the key MT. Chat, login,
 * send and polling events either re-enter this path or redraw from the store.
 */
package com.fenrenix.ld.student.ui.activity.message;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.entity.LogEntity;
import com.fenrenix.ld.library.event.ChatChangeEvent;
import com.fenrenix.ld.library.event.ChatEvent;
import com.fenrenix.ld.library.event.PollingEvent;
import com.fenrenix.ld.library.event.SendMessageEvent;
import com.fenrenix.ld.student.common.BaseFragment;
import com.fenrenix.ld.student.entity.MessageEntity;
import com.fenrenix.ld.student.event.LoginEvent;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.ld.student.ui.adapter.NoticeAdapter;
import com.fenrenix.library.db.LibraryDb4o;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.library.swiperefresh.XListView;
import com.fenrenix.library.util.CheckUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息通知
 */
public class NoticeFragment extends BaseFragment {

    /**
     * Key under which the newest thread's mt is kept. It is the cursor sent with incremental
     * requests and the cut-off that decides which log entries count as new.
     */
    public static final String MT = "mt";

    @Bind(R.id.notice_list)
    XListView noticeList;

    /**
     * Created in initWidget. initData, the click listener and the event handlers all use it, so
     * initWidget has to run first.
     */
    private NoticeAdapter adapter;

    public static NoticeFragment newInstance() {
        return new NoticeFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_notice;
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);

        adapter =new NoticeAdapter(context);
        noticeList.setAdapter(adapter);
        // The footer is hidden, so the list shows no load-more row.
        noticeList.showOrHideFooter(false);
    }

    @Override
    public void setWidgetState() {
        super.setWidgetState();
        noticeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(context, ChatActivity.class);
                intent.putExtra("type", ChatActivity.CHAT_TYPE);
                // The row position is shifted down by one to index the adapter. The tapped
                // thread's teacher id tells ChatActivity whose chat to open.
                intent.putExtra("teacher_id",((MessageEntity.Msg)adapter.getItem(position-1)).getTeacher().get_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Nothing is loaded unless the stored login flag is true; the flag reads as false when it
        // was never saved.
        if(LibraryKvDbUtil.read(LoginActivity.IS_LOGIN, false)) {
            List<MessageEntity.Msg> msgs = LibraryDb4o.fetchAllRows(MessageEntity.Msg.class);
            if (CheckUtil.isEmpty(msgs)) {
                // With an empty store the request uses cursor 0, so the server is asked for all
                // threads.
                getData(0);
            } else {
                adapter.resetData(getList(msgs));
            }
        }
    }

    /**
     * 请求数据
     */
    public void getData(long mt){
        LeDongLoading.getInstance().getMessageData(context, mt ,ChatActivity.CHAT_TYPE,new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocal, int code, String result) {
                // Anything other than code 200 with a non-empty body is ignored, and the list
                // keeps what it shows.
                if (code == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)) {
                    // The body is parsed as a MessageEntity, and threads are merged only when its
                    // msg list is not empty.
                    MessageEntity messageEntity=new Gson().fromJson(result,MessageEntity.class);
                    if(!CheckUtil.isEmpty(messageEntity.getMsg())){
                        margeChat(messageEntity);
                    }
                }
            }
        });
    }

    /**
     * 将聊天记录合并处理
     * @param messageEntity
     */
    private void margeChat(final MessageEntity messageEntity){
        // Merging reads and writes the store off the main thread; onPostExecute then updates the
        // adapter back on the main thread.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                for (MessageEntity.Msg entity : messageEntity.getMsg()) {
                    // Threads without a teacher are skipped, since the teacher id is the key used
                    // to find the stored thread.
                    if(!CheckUtil.isEmpty(entity.getTeacher())) {
                        MessageEntity.Msg msg = LibraryDb4o.selectBySome("tid",entity.getTeacher().get_id(), MessageEntity.Msg.class);
                        if (CheckUtil.isEmpty(msg)) {
                            // A teacher seen for the first time is saved whole, with all of its
                            // log entries.
                            LibraryDb4o.save(entity);
                        } else {
                            List<LogEntity> list = new ArrayList<>();
                            msg.setUser(entity.getUser());
                            msg.setTeacher(entity.getTeacher());
                            if(!CheckUtil.isEmpty(entity.getLog())){
                                // Only log entries newer than the stored cursor are kept. Example:
                                // with cursor 100 and incoming ct values 90, 120 and 150, the list
                                // holds [120, 150].
                                long mt=LibraryKvDbUtil.read(MT,0);
                                for(LogEntity logEntity:entity.getLog()){
                                    if(logEntity.getCt()>mt) {
                                        list.add(logEntity);
                                    }
                                }
                                if(list.size()>0) {
                                    // The stored entries go in front, so the result is the old log
                                    // followed by the new entries in incoming order, and mt
                                    // becomes the larger of the two values. When no entry is
                                    // newer, nothing here is saved and no ChatChangeEvent is
                                    // posted.
                                    list.addAll(0,msg.getLog());
                                    msg.setMt(entity.getMt()>msg.getMt()?entity.getMt():msg.getMt());
                                    msg.setLog(list);
                                    LibraryDb4o.save(msg);
                                    // Posted from the background thread, once for each thread that
                                    // gained entries.
                                    EventBus.getDefault().post(new ChatChangeEvent());
                                }
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Reads back the whole store, so the list shows merged and untouched threads
                // alike.
                List<MessageEntity.Msg> list= LibraryDb4o.fetchAllRows(MessageEntity.Msg.class);
                // The first thread after sorting has the largest mt. That value becomes the cursor
                // for the next incremental request; with no thread stored the cursor stays.
                if (!CheckUtil.isEmpty(list))
                    LibraryKvDbUtil.save(MT,getList(list).get(0).getMt());
                adapter.resetData(getList(list));
            }
        }.execute();
    }

    //将数据根据时间戳排序
    private List<MessageEntity.Msg> getList(List<MessageEntity.Msg> msgs){
        // Sorts a copy, so the caller's list keeps its order. The order is descending by mt:
        // values 5, 9 and 7 come out as 9, 7, 5, and equal mt values compare as 0.
        final List<MessageEntity.Msg> list = new ArrayList<>(msgs);
        Collections.sort(list, new Comparator<MessageEntity.Msg>() {
            @Override
            public int compare(MessageEntity.Msg lhs, MessageEntity.Msg rhs) {
                return lhs.getMt() == rhs.getMt() ? 0 : lhs.getMt() < rhs.getMt() ? 1 : -1;
            }

            @Override
            public boolean equals(Object object) {
                return !CheckUtil.isEmpty(object) && object instanceof MessageEntity.Msg;
            }
        });
        return list;
    }

    public void onEventMainThread(ChatEvent event) {
        // Fetches only what is newer than the saved cursor; with no cursor saved it reads 0 and
        // fetches all.
        getData(LibraryKvDbUtil.read(MT,0));
    }

    @Override
    public void onEventMainThread(LoginEvent event) {
        // Only login events of type 1 trigger a fetch. The cursor is the largest mt among stored
        // threads, or 0 when the store is empty; it is taken from the store rather than from the
        // saved MT key.
        if(event.getType()==1){
            List<MessageEntity.Msg> msgs = LibraryDb4o.fetchAllRows(MessageEntity.Msg.class);
            long mt;
            if (CheckUtil.isEmpty(msgs)) {
                mt=0;
            } else {
                mt=getList(msgs).get(0).getMt();
            }
            getData(mt);
        }
    }

    public void onEventMainThread(SendMessageEvent event) {
        // Redraws from the store without a request, ordered on mt by the store query rather than
        // by getList.
        List<MessageEntity.Msg> msgs = LibraryDb4o.queryAllSortBy(MessageEntity.Msg.class, true, "mt");
        adapter.resetData(msgs);
    }

    //处理轮询的请求的方法
    public void onEventMainThread(PollingEvent event) {
        // Polling results are merged only when the payload is a MessageEntity; anything else is
        // ignored.
        if (!CheckUtil.isEmpty(event.getMsg())&& event.getMsg() instanceof MessageEntity) { //如果查询的结果不为空
            margeChat((MessageEntity) event.getMsg());
        }
    }
}
