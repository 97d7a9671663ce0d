/*
 * Builds one row per CatEntity in a vertical category list, showing the category name. A tap opens
 * search results for that name. Like the other item views, it has one shared instance whose
 * adapter is replaced on every newInstance call.
 */
package com.fenrenix.ld.student.commonitemview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.library.ui.base.BaseCommonVerView;
import com.fenrenix.ld.student.entity.CatEntity;
import com.fenrenix.ld.student.ui.activity.search.SearchResultActivity;
import com.fenrenix.library.util.CheckUtil;

public class CommonCategory extends BaseCommonVerView<CatEntity> {

    private static CommonCategory instance;

    private CommonCategory() {
    }

    public static synchronized CommonCategory newInstance(BaseAdapter adapter) {
        if (instance == null) {
            instance = new CommonCategory();
        }
        instance.adapter = adapter;
        return instance;
    }

    @Override
    public View getView(View convertView,  final Context context, int position, int count, CatEntity entity) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_more_category_child_list_item, null);
        }
        TextView itemTitle = (TextView) convertView.findViewById(R.id.item_title);
        itemTitle.setText(entity.getName());
        convertView.setTag(entity);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CatEntity entity = (CatEntity) v.getTag();
                // The category name is passed as the search keyword, even if it is empty.
                startActivity(context, SearchResultActivity.class, entity.getName());
            }
        });
        return convertView;
    }

    private void startActivity(Context ctx, Class activityClass, String name) {
        if (!CheckUtil.isEmpty(activityClass)) {
            Intent intent = new Intent(ctx, activityClass);
            intent.putExtra("key_word", name);
            // FLAG_ACTIVITY_NEW_TASK allows the launch to work when ctx is not an Activity, for
            // example an application context handed to the adapter.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }
}
