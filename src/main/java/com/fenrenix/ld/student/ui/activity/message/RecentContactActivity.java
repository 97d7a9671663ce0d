/*
 * Lists the student's recent contacts and opens a chat with the one tapped. The list is filled
 * from the ContactEntity.Msg rows kept locally. Only when none are stored does getData ask the
 * server, save the returned contacts and show them. Once a list is stored, later visits show it
 * without a request.
 */
package com.fenrenix.ld.student.ui.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.ContactEntity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.adapter.RecentContactAdapter;
import com.fenrenix.library.db.LibraryDb4o;
import com.fenrenix.library.swiperefresh.XListView;
import com.fenrenix.library.util.CheckUtil;

import java.util.List;

/**
 * 最近联系人
 */
public class RecentContactActivity extends BaseFragmentActivity {

    @Bind(R.id.activity_recent_contact_list)
    XListView activityRecentContactList;

    private RecentContactAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_contact);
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
        setActionBarTitle(R.string.recent_contact_title);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        adapter=new RecentContactAdapter(getApplicationContext());
        activityRecentContactList.setAdapter(adapter);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        // Runs after initWidget has created the adapter. A missing or empty stored list triggers
        // the network request instead.
        List<ContactEntity.Msg> list = LibraryDb4o.fetchAllRows(ContactEntity.Msg.class);
        if (!CheckUtil.isEmpty(list)) {
            adapter.resetData(list);
        } else {
            getData();
        }

        activityRecentContactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
                intent.putExtra("type", ChatActivity.CHAT_TYPE);
                // The row position is shifted down by one to index the adapter.
                ContactEntity.Msg contact = (ContactEntity.Msg) adapter.getItem(position-1);
                // The chat screen gets the contact's tid plus the teacher's name and image, taken
                // from the contact's teacher.
                intent.putExtra("teacher_id", contact.getTid());
                intent.putExtra("teacher_name", contact.getTeacher().getName());
                intent.putExtra("teacher_img", contact.getTeacher().getImg());
                startActivity(intent);
            }
        });
    }

    /**
     * 请求数据
     */
    public void getData(){
        LeDongLoading.getInstance().getContactData(this, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isLocal, int code, String result) {
                // Non-200 codes and empty bodies leave the list as it is and store nothing.
                if (code == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)) {
                    ContactEntity contactEntity=new Gson().fromJson(result,ContactEntity.class);
                    // The parsed msg list is stored and then shown as it came, without sorting.
                    LibraryDb4o.save(contactEntity.getMsg());
                    adapter.resetData(contactEntity.getMsg());
                }
            }
        });
    }
}
