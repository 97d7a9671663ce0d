/*
 * Shows the contact list as an expandable list under two fixed header rows, one opening the
 * customer-service chat and one opening recent contacts. Each resume while logged in requests the
 * contacts, replaces the stored copy, hands them to the adapter and expands the groups. Group
 * clicks are swallowed, and a child click opens ChatActivity in teacher mode for that contact.
 */
package com.fenrenix.ld.student.ui.activity.message;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragment;
import com.fenrenix.ld.student.entity.ContactEntity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.ld.student.ui.adapter.ContactAdapter;
import com.fenrenix.library.db.LibraryDb4o;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.library.util.CheckUtil;

public class ContactsFragment extends BaseFragment {

    @Bind(R.id.contacts_expandable_lv)
    ExpandableListView contactsExpandableLv;

    private ContactAdapter contactAdapter;

    public static ContactsFragment newInstance() {
        return new ContactsFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        initHeaderView();
    }

    private void initHeaderView() {
        // The header rows reuse the contact row layout, filled in by addHeaderView.
        View header = LayoutInflater.from(context).inflate(R.layout.fragment_contact_header, null);
        LinearLayout layout = ButterKnife.findById(header, R.id.layout);
        layout.addView(addHeaderView(R.string.customer_service, R.drawable.customer_service_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                // No teacher id is passed, so ChatActivity runs in customer-service mode with a
                // null tid.
                intent.putExtra(ChatActivity.TYPE, ChatActivity.CUSTOM_TYPE);
                startActivity(intent);
            }
        }));
        layout.addView(addHeaderView(R.string.recent_contact, R.drawable.recent_contact, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, RecentContactActivity.class));
            }
        }));
        contactsExpandableLv.addHeaderView(header);
    }

    @Override
    public void initData() {
        super.initData();
        contactAdapter = new ContactAdapter(context);
        contactsExpandableLv.setAdapter(contactAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When not logged in, no request is made and the list keeps whatever the adapter already
        // holds.
        if (LibraryKvDbUtil.read(LoginActivity.IS_LOGIN, false)) {
            getData();
            // Runs right after the request starts, so it expands the groups the adapter held
            // before this reply arrives.
            expandDiscoverEl();
        }
    }

    public void getData() {
        LeDongLoading.getInstance().getContactData(context, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean localData, int code, String result) {
                if (code == LeDongRequest.REQUEST_OK && !CheckUtil.isEmpty(result)) {
                    // Stored contacts are deleted and replaced by the reply, and then shown.
                    LibraryDb4o.delAll(ContactEntity.Msg.class);
                    ContactEntity contactEntity = new Gson().fromJson(result, ContactEntity.class);
                    LibraryDb4o.save(contactEntity.getMsg());
                    contactAdapter.setData(contactEntity.getMsg());
                }
            }
        });
    }

    @Override
    public void setWidgetState() {
        super.setWidgetState();
        contactsExpandableLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the click as handled, so tapping a group never collapses or
                // expands it.
                return true;
            }
        });
        contactsExpandableLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra(ChatActivity.TYPE, ChatActivity.CHAT_TYPE);
                // The child is always read from group 0, whatever groupPosition was tapped.
                ContactEntity.Msg contact = (ContactEntity.Msg) contactAdapter.getChild(0, childPosition);
                intent.putExtra(ChatActivity.TEACHER_ID, contact.getTid());
                // TEACHER_MOBILE is not passed, so a conversation that ChatActivity builds from
                // extras has a null mobile.
                intent.putExtra(ChatActivity.TEACHER_NAME, contact.getTeacher().getName());
                intent.putExtra(ChatActivity.TEACHER_IMG, contact.getTeacher().getImg());
                startActivity(intent);
                return false;
            }
        });
    }

    private View addHeaderView(int actionTextRes, int actionImageRes, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_contact_list_item, null);
        TextView textTv = ButterKnife.findById(view, R.id.teacher_name_tv);
        textTv.setText(actionTextRes);
        ImageView teacher_icon = ButterKnife.findById(view, R.id.teacher_icon);
        teacher_icon.setImageResource(actionImageRes);
        View divider1 = ButterKnife.findById(view, R.id.divider1);
        divider1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The divider shows only on the customer-service row and the arrow only on the other rows,
        // decided by which icon was passed.
        divider1.setVisibility(actionImageRes == R.drawable.customer_service_icon ? View.VISIBLE : View.GONE);
        ImageView jt = ButterKnife.findById(view, R.id.jt);
        jt.setVisibility(actionImageRes != R.drawable.customer_service_icon ? View.VISIBLE : View.GONE);
        view.setOnClickListener(listener);
        return view;
    }

    private void expandDiscoverEl() {
        // Expanding every group index keeps all groups open, which matches the swallowed group
        // clicks.
        int count = contactAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            contactsExpandableLv.expandGroup(i);
        }
    }
}
