/*
 * Shows a chat conversation in one list, placing the signed-in user's messages on the right and
 * everyone else's on the left. Messages live in the adapter's own mData rather than the base
 * adapter's list, and getCount reads mData, so rows come only from the add and clear methods.
 * Older history goes in at the head and new messages at the end, each followed by a refresh.
 * setUserData and setTeacherData supply the avatars and the identity used to pick a side; they
 * trigger no refresh, so they take effect when rows are next bound.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.entity.LogEntity;
import com.fenrenix.ld.library.entity.UserEntity;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.student.entity.TeacherEntity;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/** 即时消息适配器 */
public class ChatAdapter extends BaseAdapter<LogEntity> {

    /**
     * Source of the left-side avatar; while it is unset, incoming messages show the customer
     * service icon instead.
     */
    private TeacherEntity teacherEntity;
    /**
     * Its id decides which messages are the user's own; while it is unset, every message is drawn
     * on the left.
     */
    private UserEntity userEntity;
    private List<LogEntity> mData = new ArrayList<LogEntity>();

    public ChatAdapter(Context context) {
        super(context);
    }

    public void addMsgInEnd(LogEntity logEntity) {
        mData.add(logEntity);
        notifyDataSetChanged();
    }

    /**
     * Prepends a page of earlier messages in their given order, so the list stays oldest first; a
     * null or empty page changes nothing and causes no refresh.
     */
    public void addMsgInHead(List<LogEntity> list) {
        if (!CheckUtil.isEmpty(list)) {
            mData.addAll(0, list);
            notifyDataSetChanged();
        }
    }

    public void addMsgInEnd(List<LogEntity> list) {
        if (!CheckUtil.isEmpty(list)) {
            mData.addAll(mData.size(), list);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空数据
     */
    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setUserData(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public void setTeacherData(TeacherEntity teacherEntity) {
        this.teacherEntity = teacherEntity;
    }

    @Override
    public View getItemView() {
        return LayoutInflater.from(ctx).inflate(R.layout.activity_chat_item, null);
    }

    @Override
    public void initItemView(int position, View view, ViewGroup parent) {
        super.initItemView(position, view, parent);

        TextView chat_time = (TextView) view.findViewById(R.id.chat_time);
        LinearLayout chat_left_layout = (LinearLayout) view.findViewById(R.id.chat_left_layout);
        ImageView chat_left_icon = (ImageView) view.findViewById(R.id.chat_left_icon);
        TextView chat_left_content = (TextView) view.findViewById(R.id.chat_left_content);
        RelativeLayout chat_right_layout = (RelativeLayout) view.findViewById(R.id.chat_right_layout);
        ImageView chat_right_icon = (ImageView) view.findViewById(R.id.chat_right_icon);
        TextView chat_right_content = (TextView) view.findViewById(R.id.chat_right_content);
        // Rows are read from mData at the position the list asks for, which stays in range because
        // getCount returns mData.size().
        LogEntity logEntity = mData.get(position);
        // 第一条记录或者跟上一条记录比，间隔超过10分钟就显示时间
        if (position > 0) {
            long date1 = mData.get(position).getCt();
            long date2 = mData.get(position - 1).getCt();
            // Integer division of the ct difference: 660 gives 11 and shows the time, while 600 or
            // 659 give 10 and hide it, so the gap must exceed ten full units of 60.
            if (((date1 - date2) / 60) > 10) {
                chat_time.setVisibility(View.VISIBLE);
            } else {
                chat_time.setVisibility(View.GONE);
            }
        } else {
            chat_time.setVisibility(View.VISIBLE);
        }
        // 设置时间
        chat_time.setText(DataUtils.timeStrForChatList(logEntity.getCt()));
        // A message counts as the user's own only when userEntity is set and the sender s equals
        // its _id. Each branch sets the visibility of both layouts, so a recycled row never shows
        // both sides.
        if (!CheckUtil.isEmpty(userEntity) && logEntity.getS().equals(userEntity.get_id())) {
            ImageLoading.getInstance().downLoadImage(chat_right_icon,
                    userEntity.getImg(), R.drawable.def_head_icon, true);
            chat_left_layout.setVisibility(View.GONE);
            chat_right_layout.setVisibility(View.VISIBLE);
            chat_right_content.setText(logEntity.getMsg());// 设置内容
        } else {
            if (!CheckUtil.isEmpty(teacherEntity)) {
                ImageLoading.getInstance().downLoadImage(chat_left_icon,
                        teacherEntity.getImg(), R.drawable.def_head_icon, true);
            } else {
                // Without a teacher the left avatar is a fixed icon, which also replaces any image
                // a recycled row was showing.
                chat_left_icon.setImageResource(R.drawable.customer_service_icon);
            }

            chat_left_layout.setVisibility(View.VISIBLE);
            chat_right_layout.setVisibility(View.GONE);
            chat_left_content.setText(logEntity.getMsg());// 设置内容
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }
}
