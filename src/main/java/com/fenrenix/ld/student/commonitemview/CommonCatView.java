/*
 * Builds home-page category rows from a flat list of CatEntity items, with five slots per row.
 * Each slot gets a label and an icon, and a click opens either a keyword search or the full
 * category list. newInstance returns one shared instance and also sets a static fallback icon URL.
 * That URL is used for any entity that has no icon of its own.
 */
package com.fenrenix.ld.student.commonitemview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.library.ui.base.BaseCommonHorView;
import com.fenrenix.ld.student.entity.CatEntity;
import com.fenrenix.ld.student.ui.activity.homepage.MoreCategoryActivity;
import com.fenrenix.ld.student.ui.activity.search.SearchResultActivity;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;

import java.util.List;

public class CommonCatView extends BaseCommonHorView<CatEntity> {

    private static CommonCatView instance;
    /**
     * This is static and overwritten by each newInstance call, so the last URL passed in is the
     * fallback for every row.
     */
    private static String iconUrl;

    private  CommonCatView() {
    }

    public static synchronized CommonCatView newInstance(BaseAdapter adapter , String url) {
        if (instance == null) {
            instance = new CommonCatView();
        }
        instance.adapter = adapter;
        iconUrl = url;
        return instance;
    }
    @Override
    public View getView(View convertView,  final Context context, int position, int count, final List<CatEntity> entity) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_home_page_cat, null);
        }

        View cat1 = convertView.findViewById(R.id.cat1);
        View cat2 = convertView.findViewById(R.id.cat2);
        View cat3 = convertView.findViewById(R.id.cat3);
        View cat4 = convertView.findViewById(R.id.cat4);
        View cat5 = convertView.findViewById(R.id.cat5);

        CatEntity catEntity;
        catEntity = entity.get(position * 5);
        if (!CheckUtil.isEmpty(catEntity)) {
            initCategory(context, cat1, catEntity);
        }

        if ((position * 5 + 1) < count) {
            catEntity = entity.get(position * 5 + 1);
            initCategory(context, cat2, catEntity);
        }

        if ((position * 5 + 2) < count) {
            catEntity = entity.get(position * 5 + 2);
            initCategory(context, cat3, catEntity);
        }

        if ((position * 5 + 3) < count) {
            catEntity = entity.get(position * 5 + 3);
            initCategory(context, cat4, catEntity);
        }

        if ((position * 5 + 4) < count) {
            catEntity = entity.get(position * 5 + 4);
            initCategory(context, cat5, catEntity);
        }
        return convertView;
    }

    /**
     * A blank name is shown as the "more" label. The same blank name makes the click go to
     * MoreCategoryActivity, so an entity with no name serves as the "more" entry.
     */
    public void initCategory(final Context context, View view, CatEntity catEntity) {
        TextView category_tv = (TextView) view.findViewById(R.id.category_tv);
        ImageView category_icon = (ImageView) view.findViewById(R.id.category_icon);
        if (!CheckUtil.isEmpty(catEntity.getName())) {
            category_tv.setText(catEntity.getName());
        } else {
            category_tv.setText(R.string.more);
        }

        // An entity with no URL uses the shared iconUrl, and R.drawable.def_banner is the
        // placeholder image in both cases.
        if (CheckUtil.isEmpty(catEntity.getUrl())) {
            ImageLoading.getInstance().downLoadImage(category_icon, iconUrl,
                    R.drawable.def_banner);
        } else {
            ImageLoading.getInstance().downLoadImage(category_icon, catEntity.getUrl(),
                    R.drawable.def_banner);
        }
        // The entity is kept on the view's tag, so the click handler reads the entity bound to
        // that view.
        view.setTag(catEntity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(context, (CatEntity) v.getTag());
            }
        });
    }

    private void startActivity(Context context, CatEntity catEntity) {
        Intent intent = new Intent();

        // An empty name leads to MoreCategoryActivity with no extras. Any other name is sent to
        // SearchResultActivity as "key_word".
        if (CheckUtil.isEmpty(catEntity.getName())) {
            intent.setClass(context, MoreCategoryActivity.class);
        } else {
            intent.setClass(context, SearchResultActivity.class);
            intent.putExtra("key_word", catEntity.getName());
        }

        context.startActivity(intent);
    }
}
