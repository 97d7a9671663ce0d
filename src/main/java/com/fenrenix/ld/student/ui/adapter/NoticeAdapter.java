/*
 * Binds notice messages to rows showing the teacher's name and avatar, the text of the last log
 * entry and a formatted time. Fields are cleared before they are filled. A missing teacher or an
 * empty log therefore leaves those fields blank, with the default avatar. Two dividers mark
 * position: divider1 separates rows and divider2 appears only under the last one.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.entity.LogEntity;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.student.entity.MessageEntity;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;

import java.util.List;

/**
 * 通知消息 适配器
 */
public class NoticeAdapter extends BaseAdapter<MessageEntity.Msg> {

    public NoticeAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getItemView() {
        return LayoutInflater.from(ctx).inflate(R.layout.fragment_notice_list_item, null);
    }

    @Override
    public void initItemView(int i, View view, ViewGroup viewGroup) {

        super.initItemView(i, view, viewGroup);
        ImageView teacher_icon = (ImageView) view.findViewById(R.id.teacher_icon);
        TextView teacher_name_tv = (TextView) view.findViewById(R.id.teacher_name_tv);
        TextView teacher_content_tv = (TextView) view.findViewById(R.id.teacher_content_tv);
        TextView time_tv = (TextView) view.findViewById(R.id.time_tv);
        View divider1 = view.findViewById(R.id.divider1);
        View divider2 = view.findViewById(R.id.divider2);

        // 设置老师信息
        // Reset first, so a recycled row keeps nothing of an earlier message.
        teacher_name_tv.setText("");
        teacher_icon.setImageResource(R.drawable.def_head_icon);
        teacher_content_tv.setText("");
        // Name and avatar are filled only when CheckUtil reports a teacher.
        if (!CheckUtil.isEmpty(libraryAdapterList.get(i).getTeacher())) {
            teacher_name_tv.setText(libraryAdapterList.get(i).getTeacher().getName());
            ImageLoading.getInstance().downLoadImage(teacher_icon, libraryAdapterList.get(i).getTeacher().getImg(), R.drawable.def_head_icon, true);
        }

        // Only the last entry of the log list is shown. A log that CheckUtil reports as empty
        // keeps the cleared text.
        List<LogEntity> logEntityList = libraryAdapterList.get(i).getLog();
        if (!CheckUtil.isEmpty(logEntityList)) {
            // 获取到Log列表的最后一条数据
            LogEntity logEntity = logEntityList.get(logEntityList.size() - 1);
            teacher_content_tv.setText(logEntity.getMsg());
        }
        // The row's time comes from getMt, formatted by DataUtils.getDateString.
        time_tv.setText(DataUtils.getDateString(libraryAdapterList.get(i).getMt()));
        // divider1 is drawn with a software layer. It appears between rows, and divider2 takes its
        // place under the last row.
        divider1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        divider1.setVisibility(i == libraryAdapterList.size() - 1 ? View.GONE : View.VISIBLE);
        divider2.setVisibility(i == libraryAdapterList.size() - 1 ? View.VISIBLE : View.GONE);
    }


}
