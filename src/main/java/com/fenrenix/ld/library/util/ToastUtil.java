/*
 * Shows messages as centred toasts built from a custom layout stretched to the display width.
 * Debug messages pass through the same path only while the static flag set by setDebugMode is on.
 */
package com.fenrenix.ld.library.util;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrenix.ld.library.App;
import com.fenrenix.ld.library.R;

public class ToastUtil {
	/**
	 * Off by default, so debug() shows nothing until setDebugMode(true) is called.
	 */
	private static boolean ISSHOW = false;

	/**
	 * 设置在debug模式下是否显示toast
	 * @param isShow 是否显示
	 */
	public static void setDebugMode(boolean isShow) {
		ISSHOW = isShow;
	}

	/**
	 * debug提示
	 * @param msg  提示字符
	 */
	public static void debug(String msg) {
		if (ISSHOW) {
			toast("调试：" + msg);
		}
	}

	/**
	 * toast默认提示时间短
	 */
	public static void toast(String msg) {
		toast(msg, Toast.LENGTH_SHORT);
	}

	public static void toast(String msg, int time) {
		// A new Toast and view are inflated on every call; the text view is widened to the full
		// display width, and gravity centres the toast.
		Toast toast = new Toast(App.getContext());
		View view = View.inflate(App.getContext(), R.layout.library_toast, null);
		TextView txt = (TextView) view.findViewById(R.id.library_toast_content);
		txt.setWidth(ViewUtil.getDisplayWidth(App.getContext()));
		txt.setText(msg);

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(view);
		toast.setDuration(time);
		toast.show();
	}
}
