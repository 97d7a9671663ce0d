/*
 * Binds contact entries to list rows, each showing a teacher's name and picture taken from
 * libraryAdapterList by position.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.student.entity.ContactEntity;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;

public class RecentContactAdapter extends BaseAdapter<ContactEntity.Msg> {

    public RecentContactAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.fragment_contact_list_item, null);
    }

    @Override
    public void initItemView(int position, View convertView, ViewGroup parent) {
        super.initItemView(position, convertView, parent);

        ImageView teacher_icon = (ImageView) convertView.findViewById(R.id.teacher_icon);
        TextView teacher_name_tv = (TextView) convertView.findViewById(R.id.teacher_name_tv);
        View divider1 = convertView.findViewById(R.id.divider1);
        View divider2 = convertView.findViewById(R.id.divider2);

        ContactEntity.Msg entity = libraryAdapterList.get(position);
        // Name and picture are reset first, so a recycled row keeps neither of an earlier contact.
        teacher_name_tv.setText("");
        teacher_icon.setImageResource(R.drawable.def_head_icon);
        // A row without a teacher skips all other binding, including the dividers.
        if (!CheckUtil.isEmpty(entity.getTeacher())) {

            // An empty name keeps the cleared text, but the picture is still requested, with the
            // default head icon as fallback.
            if(!CheckUtil.isEmpty(entity.getTeacher().getName()))
            {
                teacher_name_tv.setText(entity.getTeacher().getName());
            }
            ImageLoading.getInstance().downLoadImage(teacher_icon, entity.getTeacher().getImg(), R.drawable.def_head_icon,true);

            //使用软件绘制，使虚线背景能正常显示
            divider1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            // The last row hides divider1 and shows divider2, and every other row does the
            // reverse. With three contacts, positions 0 and 1 show divider1 and position 2 shows
            // divider2.
            divider1.setVisibility(position == libraryAdapterList.size() - 1 ? View.GONE : View.VISIBLE);
            divider2.setVisibility(position == libraryAdapterList.size() - 1 ? View.VISIBLE : View.GONE);
        }
    }
}
