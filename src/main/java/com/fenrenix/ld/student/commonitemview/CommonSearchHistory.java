/*
 * Binds one search history row, showing the stored keyword. A tap opens SearchResultActivity for
 * that keyword, stamps the entity with the current time and saves it through LibraryDb4o. All
 * adapters share one instance returned by newInstance.
 */
package com.fenrenix.ld.student.commonitemview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.library.ui.base.BaseCommonVerView;
import com.fenrenix.ld.student.entity.SearchHistoryEntity;
import com.fenrenix.ld.student.ui.activity.search.SearchResultActivity;
import com.fenrenix.library.db.LibraryDb4o;

public class CommonSearchHistory extends BaseCommonVerView<SearchHistoryEntity>
{
    private static CommonSearchHistory instance;

    private CommonSearchHistory()
    {
    }

    /**
     * Creates the instance only once, and each call replaces its adapter with the one passed in.
     */
    public static synchronized CommonSearchHistory newInstance(BaseAdapter adapter)
    {
        if (instance == null)
            instance = new CommonSearchHistory();

        instance.adapter = adapter;

        return instance;
    }

    @Override
    public View getView(View view, final Context context, int position, int count, SearchHistoryEntity entity)
    {
        if (view==null)
            view= View.inflate(context, R.layout.activity_search_item, null);

        TextView search_key_word = (TextView) view.findViewById(R.id.search_key_word);
        search_key_word.setText(entity.getKeyWord());

        // The tag carries the entity to the click listener, so a recycled row acts on its latest
        // entity.
        view.setTag(entity);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, SearchResultActivity.class);
                SearchHistoryEntity entity = (SearchHistoryEntity)v.getTag();
                // SearchResultActivity receives the keyword under the "key_word" extra key.
                i.putExtra("key_word",entity.getKeyWord());
                // The click time is saved on the same entity object, so its stored time reflects
                // the latest tap.
                entity.setTime(System.currentTimeMillis());
                LibraryDb4o.save(entity);
                // This flag is required when the Context passed in is not an Activity; without it,
                // startActivity from such a Context throws.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });

        return view;
    }
}
