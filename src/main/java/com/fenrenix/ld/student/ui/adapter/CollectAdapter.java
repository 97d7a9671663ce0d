/*
 * Lists a user's favourites, teachers or courses, in a list built on SlideBaseAdapter, with a
 * front layout and a right back layout per row. The adapter holds its own copy of the items:
 * resetData replaces them, remove drops one by index, and both refresh the list. getView binds
 * each row through a ViewHolder kept in the view's tag. The delete button only reports the row
 * position to the listener given by setOnDeleteListener, leaving the actual removal to that
 * listener, which can then call remove.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.entity.FavoriteEntity;
import com.fenrenix.ld.student.entity.FavoriteEntity.Msg;
import com.fenrenix.ld.student.ui.activity.mine.CollectActivity;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.slidingitem.listview.SlideBaseAdapter;
import com.fenrenix.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends SlideBaseAdapter {

	private CollectActivity.OnDeleteListener listener;
	private List<Msg> list = new ArrayList<FavoriteEntity.Msg>();

	public CollectAdapter(CollectActivity context) {
		super(context);
	}

	/**
	 * 重设数据
	 */
	public void resetData(List<Msg> list) {

		// Elements are copied into the adapter's own list rather than the caller's list being
		// kept, so the caller's later changes do not show until the next resetData.
		if (CheckUtil.isEmpty(this.list)) {
			this.list = new ArrayList<FavoriteEntity.Msg>();
		}

		this.list.clear();
		this.list.addAll(list);

		notifyDataSetChanged();
	}

	/**
	 * 点击删除按钮 remove item
	 */
	public void remove(int position) {

		// Out-of-range positions, such as -1 or an index that is stale because the list shrank,
		// are ignored instead of throwing.
		if (CheckUtil.isEmpty(list) || position < 0
				|| position >= list.size()) {
			return;
		}

		list.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getFrontViewId(int position) {
		return R.layout.activity_collect_list_item;
	}

	@Override
	public int getLeftBackViewId(int position) {
		return 0;
	}

	@Override
	public int getRightBackViewId(int position) {
		return R.layout.row_right_back_view;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Msg getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an item's id changes when an item above it is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (null == convertView) {
			// A new row is built only when there is no view to reuse; its child views are then
			// looked up once and kept in the holder.
			convertView = createConvertView(position);
			holder = new ViewHolder();
			holder.teacher_icon = (ImageView) convertView
					.findViewById(R.id.teacher_icon);
			holder.collect_type = (TextView) convertView
					.findViewById(R.id.collect_type);
			holder.teacher_name_tv = (TextView) convertView
					.findViewById(R.id.teacher_name_tv);
			holder.teacher_intro_tv = (TextView) convertView
					.findViewById(R.id.teacher_intro_tv);
			holder.delete = (Button) convertView.findViewById(R.id.delete);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.divider2 = convertView.findViewById(R.id.divider2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Msg msg = getItem(position);

		// The last row shows divider and hides the dotted divider2, and every other row does the
		// reverse; with 4 items, only position 3 takes the first case.
		holder.divider2.setVisibility(position == getCount()-1 ? View.GONE : View.VISIBLE);
		holder.divider.setVisibility(position == getCount() - 1 ? View.VISIBLE
				: View.GONE);
		holder.divider2.setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 用于点线

		// Only types "t" and "c" are bound; the row is reset first, so other types, or a missing
		// teacher or course, show nothing of an earlier row's content.
		holder.teacher_icon.setImageResource(R.drawable.def_head_icon);
		holder.collect_type.setText("");
		holder.teacher_intro_tv.setText("");
		holder.teacher_name_tv.setText("");
		if ("t".equals(msg.tp)) { // 老师

			if (!CheckUtil.isEmpty(msg.teacher)) {
				ImageLoading.getInstance().downLoadImage(holder.teacher_icon,
						msg.teacher.getImg(), R.drawable.def_head_icon, true);

				holder.collect_type.setText(R.string.collect_teacher);
				holder.teacher_intro_tv.setText(msg.teacher.getInfo());
				holder.teacher_name_tv.setText(msg.teacher.getName());
			}
		} else if ("c".equals(msg.tp)) { // 课程

			if (!CheckUtil.isEmpty(msg.course)) {
				// A course row takes its icon from the course's teacher when there is one;
				// otherwise an empty URL is passed, with def_head_icon as the fallback image.
				String url = CheckUtil.isEmpty(msg.teacher) ? "" : msg.teacher
						.getImg();
				ImageLoading.getInstance().downLoadImage(holder.teacher_icon,
						url, R.drawable.def_head_icon, true);

				holder.collect_type.setText(R.string.collect_clazz);
				holder.teacher_name_tv.setText(msg.course.getName());
				holder.teacher_intro_tv.setText(msg.course.getIntro());
			}
		}

		if (null != holder.delete) {
			// A new listener is set on every bind, so the captured position matches the row's
			// current position after recycling. The listener field is read at click time, so it
			// can be set after rows are drawn.
			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!CheckUtil.isEmpty(listener)) {
						listener.onDelete(position);
					}
				}
			});
		}

		return convertView;
	}

	public void setOnDeleteListener(CollectActivity.OnDeleteListener listener) {
		this.listener = listener;
	}

	/**
	 * Caches a row's child views so findViewById runs once per created row rather than on every
	 * bind.
	 */
	class ViewHolder {
		View divider2;
		View divider;
		ImageView teacher_icon;
		TextView collect_type;
		TextView teacher_name_tv;
		TextView teacher_intro_tv;
		Button delete;
	}
}
