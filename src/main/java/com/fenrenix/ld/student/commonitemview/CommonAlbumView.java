/*
 * Builds horizontal album rows that hold three image slots each from one flat list of URLs. A
 * click on an image opens the enlarge screen at that image's index. Only one instance is ever
 * shared: newInstance returns it and replaces its adapter on every call.
 */
package com.fenrenix.ld.student.commonitemview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.activity.EnlargeImageActivity;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.library.ui.base.BaseCommonHorView;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonAlbumView extends BaseCommonHorView<String> {

	private static CommonAlbumView instance;
	
	private CommonAlbumView() {}
	
	/**
	 * The first call creates the shared instance. Later calls return it with the adapter swapped,
	 * so whichever caller called last owns the adapter.
	 */
	public static synchronized CommonAlbumView newInstance(BaseAdapter adapter) {
		if (instance == null) {
			instance =  new  CommonAlbumView();
		}
		
		instance.adapter = adapter;
		
		return instance;
	}

	@Override
	public View getView(View convertView, final Context context, int position, int count, final List<String> entity) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fra_tc_info_album_item, null);
		}

		ImageView iv1 = (ImageView) convertView.findViewById(R.id.iv1);
		ImageView iv2 = (ImageView) convertView.findViewById(R.id.iv2);
		ImageView iv3 = (ImageView) convertView.findViewById(R.id.iv3);

		//第一张图
		String img1 = entity.get(position * 3);
		if (!CheckUtil.isEmpty(img1)) {
			// The tag holds the absolute list index rather than the slot, so the shared click
			// handler can open the enlarge screen at the right picture.
			iv1.setTag(position * 3);
			ImageLoading.getInstance().downLoadImage(iv1, img1, R.drawable.def_img);
			iv1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(context, entity, (Integer) v.getTag());
				}
			});
		}
		//第二张图
		if (position * 3 + 1 < count) {
			String img2 = entity.get(position * 3 + 1);
			iv2.setTag(position * 3 + 1);
			ImageLoading.getInstance().downLoadImage(iv2, img2, R.drawable.def_img);
			iv2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(context, entity, (Integer) v.getTag());
				}
			});
		}
		//第三张图
		if (position * 3 + 2 < count) {
			String img3 = entity.get(position * 3 + 2);
			iv3.setTag(position * 3 + 2);
			ImageLoading.getInstance().downLoadImage(iv3, img3, R.drawable.def_img);
			iv3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(context, entity, (Integer) v.getTag());
				}
			});
		}

		return convertView;
	}

	/**
	 * 缩放图片
	 */
	private void startActivity(Context ctx, List<String> urls, int position) {
		// The URLs are copied into an ArrayList so the whole album can go into the Intent as a
		// serializable extra, along with the index that was tapped.
		ArrayList<String> infos = new ArrayList<String>(urls);
		Intent intent = new Intent(ctx, EnlargeImageActivity.class);
		intent.putExtra("urls", infos);
		intent.putExtra("position", position);
		ctx.startActivity(intent);
	}
}
