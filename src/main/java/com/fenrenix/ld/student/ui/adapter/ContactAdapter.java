/*
 * Shows the user's teachers in an expandable list with one fixed group titled by my_teacher, whose
 * children are the contacts in mData. Every child position maps straight onto mData, ignoring the
 * group index. Each child shows the teacher's name and avatar, with dividers that mark the last
 * row. setData swaps in a new contact list and refreshes the view.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.entity.ContactEntity;
import com.fenrenix.ld.student.entity.TeacherEntity;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.ui.adapter.LibraryBaseExpandableListAdapter;
import com.fenrenix.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends LibraryBaseExpandableListAdapter {

    private List<ContactEntity.Msg> mData = new ArrayList<ContactEntity.Msg>();

    public ContactAdapter(Context context) {
        super(context);
    }

    /**
     * The passed list is kept by reference, not copied, so the caller's later edits to it appear
     * on the next refresh; a null or empty argument leaves the held list emptied by clear.
     */
    public void setData(List<ContactEntity.Msg> msgs) {
        mData.clear();
        if (!CheckUtil.isEmpty(msgs)) {
            mData = msgs;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView() {
        return LayoutInflater.from(ctx).inflate(R.layout.fragment_contract_group_item, null);
    }

    @Override
    public View getChildView() {
        return View.inflate(ctx, R.layout.fragment_contact_list_item, null);
    }

    @Override
    public void initChildData(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parentView) {
        ImageView teacher_icon = (ImageView) view.findViewById(R.id.teacher_icon);
        TextView teacher_name_tv = (TextView) view.findViewById(R.id.teacher_name_tv);
        View divider1 = view.findViewById(R.id.divider1);
        View divider2= view.findViewById(R.id.divider2);
        ContactEntity.Msg msg = (ContactEntity.Msg) getChild(groupPosition, childPosition);
        TeacherEntity entity = msg.getTeacher();
        if (!CheckUtil.isEmpty(entity)) {
            teacher_name_tv.setText(entity.getName());
            ImageLoading.getInstance().downLoadImage(teacher_icon, entity.getImg(), R.drawable.def_head_icon, true);
        }
        divider1.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 用于点线
        // The last child hides the dotted divider1 and shows divider2 instead; with 5 contacts,
        // only child 4 does so.
        divider1.setVisibility(childPosition == getChildrenCount(groupPosition) - 1 ? View.GONE
                : View.VISIBLE);
        divider2.setVisibility(childPosition == getChildrenCount(groupPosition) - 1 ? View.VISIBLE
                : View.GONE);
    }

    @Override
    public void initGroupData(int groupPosition, boolean isExpanded, View view, ViewGroup parentView) {
        TextView group_title = (TextView) view.findViewById(R.id.group_title);
        // Every group shows the same title, since there is only ever one group.
        group_title.setText(R.string.my_teacher);
    }

    @Override
    protected boolean isRelayout() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupCount() {
        // A single group holds all contacts, which is why getChild and getChildrenCount ignore
        // groupPosition.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mData.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and hasStableIds returns false, so the list cannot rely on ids to track
        // items.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
