/*
 * Uploads one local image file and reports back either the hosted image URL or a failure.
 * uploadPic hands the path to FileUpLoad, with "bin" as the fourth argument. It parses the JSON
 * reply with Gson into ImgEntity and calls ImageUploadCallback with UPLOAD_OK and the URL, or
 * UPLOAD_ERROR and null. The shared instance comes from the synchronized getInstance.
 */
package com.fenrenix.ld.library.net;

import android.app.Activity;

import com.google.gson.Gson;
import com.fenrenix.ld.library.entity.ImgEntity;
import com.fenrenix.library.net.FileCallback;
import com.fenrenix.library.net.FileUpLoad;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.Lg;

/**
 * 图片上传类
 */
public class ImageUpload {

    /**
     * Lazily created shared instance, set on the first getInstance call.
     */
    private static ImageUpload upload;

    //图片上传地址
    private static final String UPLOAD_IMAGE = "http://m.lesson.example/home/api/upload";

    private ImageUpload() {
    }

    /**
     * Synchronized so that two threads calling this for the first time still create only one
     * instance.
     */
    public static synchronized ImageUpload getInstance() {
        if (upload == null) {
            upload = new ImageUpload();
        }
        return upload;
    }

    public static final int UPLOAD_ERROR = 0;
    public static final int UPLOAD_OK = 200;

    /**
     * 网络请求回调
     */
    public static abstract class ImageUploadCallback {
        /**
         * status is UPLOAD_OK or UPLOAD_ERROR; url is null whenever status is UPLOAD_ERROR.
         */
        public abstract void requestCallBack(int status, String url);
    }

    /**
     * 上传图片
     *
     * @param activity 回调方法所在 Activity
     * @param path     图片路径
     * @param callback 请求回调
     */
    public void uploadPic(final Activity activity, String path, final ImageUploadCallback callback) {
        // With a null activity nothing is sent and the callback is never called.
        if (activity != null) {

            FileUpLoad.getInstance().upLoadImage(activity, ImageUpload.UPLOAD_IMAGE, path, "bin", new FileCallback() {
                @Override
                public void onProgress(long progress, long total) {
                }

                @Override
                public void onSuccess(int code, String json) {
                    // Success needs code 200, the value of NetRequest.REQUEST_OK; any other code
                    // reports UPLOAD_ERROR.
                    if (NetRequest.REQUEST_OK == code) {
                        ImgEntity imgEntity = null;
                        // A parse failure is only printed; it leaves imgEntity null, and the check
                        // below turns that into UPLOAD_ERROR.
                        try {
                            imgEntity = new Gson().fromJson(json, ImgEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The entity and its bin part must both be non-empty; the URL read from
                        // bin gets no check of its own.
                        if (CheckUtil.isEmpty(imgEntity) || CheckUtil.isEmpty(imgEntity.getBin())) {
                            callback.requestCallBack(ImageUpload.UPLOAD_ERROR, null);
                        } else {
                            callback.requestCallBack(ImageUpload.UPLOAD_OK, imgEntity.getBin().getUrl());
                        }
                    } else {
                        callback.requestCallBack(ImageUpload.UPLOAD_ERROR, null);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Transport failures are logged, then reported like every other failure. The
                    // callback is called without a null check, so callers must pass one.
                    Lg.e("onError", e.toString());
                    e.printStackTrace();
                    callback.requestCallBack(ImageUpload.UPLOAD_ERROR, null);
                }
            });
        }
    }


}
