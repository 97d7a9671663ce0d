package com.fenrenix.ld.student.ui.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;

/**
 * 授课地点：显示经纬度
 */
public class ClassPlaceActivity extends BaseFragmentActivity {

    public static final String LON = "lon";
    public static final String LAT = "lat";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_place);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setActionBarTitle(R.string.class_place_title);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        TextView lonTv = (TextView) findViewById(R.id.class_place_lon_tv);
        TextView latTv = (TextView) findViewById(R.id.class_place_lat_tv);
        lonTv.setText(String.format(getString(R.string.class_place_lon), getExtra(LON, "")));
        latTv.setText(String.format(getString(R.string.class_place_lat), getExtra(LAT, "")));
    }
}
