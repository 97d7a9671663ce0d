package com.fenrenix.ld.library.commonitemview;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrenix.ld.library.R;
import com.fenrenix.ld.library.event.TeachTimeChangedEvent;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.library.ui.base.BaseCommonHorView;
import com.fenrenix.ld.library.ui.fragment.TeachTimeAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 课程表
 */
public class CommonTeachTimeView extends BaseCommonHorView<String> {

    /** 是否可点击 */
    private static boolean isCLick;

    private CommonTeachTimeView() {
    }

    /**
     * A new view for each call, so no static keeps the adapter and through it a closed screen.
     * Each call still sets the static isCLick.
     */
    public synchronized static CommonTeachTimeView newInstance(BaseAdapter adapter, boolean isClick) {
        CommonTeachTimeView instance = new CommonTeachTimeView();

        instance.adapter = adapter;
        isCLick = isClick;

        return instance;
    }

    @Override
    public View getView(View convertView, final Context context, final int position, final int count, List<String> data) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.common_teach_time_layout, null);
        }

        View layout1 = convertView.findViewById(R.id.layout1);
        View layout2 = convertView.findViewById(R.id.layout2);
        View layout3 = convertView.findViewById(R.id.layout3);
        View layout4 = convertView.findViewById(R.id.layout4);
        View layout5 = convertView.findViewById(R.id.layout5);
        View layout6 = convertView.findViewById(R.id.layout6);
        View layout7 = convertView.findViewById(R.id.layout7);
        View layout8 = convertView.findViewById(R.id.layout8);

        initTime(layout1, position);
        // Each row spans 8 flat list entries: index 0 is the time label and 1 to 7 are Monday to
        // Sunday. Cells past the list's end are left as the recycled view had them.
        if (data.size() > position * 8 + 1) {
            String item = data.get(position * 8 + 1);
            initItemView(layout2, item, position, count, 1);
        }

        if (data.size() > position * 8 + 2) {
            String item = data.get(position * 8 + 2);
            initItemView(layout3, item, position, count, 2);
        }

        if (data.size() > position * 8 + 3) {
            String item = data.get(position * 8 + 3);
            initItemView(layout4, item, position, count, 3);
        }

        if (data.size() > position * 8 + 4) {
            String item = data.get(position * 8 + 4);
            initItemView(layout5, item, position, count, 4);
        }

        if (data.size() > position * 8 + 5) {
            String item = data.get(position * 8 + 5);
            initItemView(layout6, item, position, count, 5);
        }

        if (data.size() > position * 8 + 6) {
            String item = data.get(position * 8 + 6);
            initItemView(layout7, item, position, count, 6);
        }

        if (data.size() > position * 8 + 7) {
            String item = data.get(position * 8 + 7);
            initItemView(layout8, item, position, count, 7);
        }

        return convertView;
    }

    /**
     * Row 0 is the header showing day names. Other rows show a checkbox, checked only when the
     * entry is "1".
     */
    private void initItemView(View view, String item, final int position, int count, final int column) {
        final TextView itemTitle = (TextView) view.findViewById(R.id.item_title);
        final CheckBox itemCb = (CheckBox) view.findViewById(R.id.item_cb);
        View rightView = view.findViewById(R.id.right_view);

        itemTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        itemCb.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // The last column (7) gets no right-hand view.
        rightView.setVisibility(column != 7 ? View.VISIBLE : View.GONE);

        if (position == 0) {
            switch (column) {
                case 1:
                    itemTitle.setText(getCtx().getString(R.string.monday));
                    break;
                case 2:
                    itemTitle.setText(getCtx().getString(R.string.Tuesday));
                    break;
                case 3:
                    itemTitle.setText(getCtx().getString(R.string.Wednesday));
                    break;
                case 4:
                    itemTitle.setText(getCtx().getString(R.string.Thursday));
                    break;
                case 5:
                    itemTitle.setText(getCtx().getString(R.string.Friday));
                    break;
                case 6:
                    itemTitle.setText(getCtx().getString(R.string.Saturday));
                    break;
                case 7:
                    itemTitle.setText(getCtx().getString(R.string.Sunday));
                    break;
                default:
                    break;
            }
        }

        view.setTag(item);
        itemCb.setChecked("1".equals(item));

        // Header cells never toggle. The event carries the flat index, e.g. row 2, column 3 gives
        // 2*8+3 = 19, matching TeachTimeTableEntity.getList.
        if (isCLick && position != 0) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the checkbox flips here; the data list itself is not changed.
                    itemCb.setChecked(!itemCb.isChecked());
                    TeachTimeChangedEvent event = new TeachTimeChangedEvent(position * 8 + column);
                    EventBus.getDefault().post(event);
                }
            });
        }
    }

    /**
     * Column 0 label: blank on the header, then morning, afternoon, and night for row 3 and
     * beyond.
     */
    private void initTime(View view, final int position) {
        TextView itemTitle = (TextView) view.findViewById(R.id.item_title);
        CheckBox itemCb = (CheckBox) view.findViewById(R.id.item_cb);

        itemTitle.setVisibility(View.VISIBLE);
        itemCb.setVisibility(View.GONE);

        // 时间部分
        if (position == 0) {
            itemTitle.setText(null);
        } else if (position == 1) {
            itemTitle.setText(getCtx().getString(R.string.morning));
        } else if (position == 2) {
            itemTitle.setText(getCtx().getString(R.string.afternoon));
        } else {
            itemTitle.setText(getCtx().getString(R.string.night));
        }
    }

    /**
     * The adapter must be a TeachTimeAdapter, or this cast throws ClassCastException.
     */
    private Context getCtx() {
        return ((TeachTimeAdapter) getAdapter()).getContext();
    }
}
