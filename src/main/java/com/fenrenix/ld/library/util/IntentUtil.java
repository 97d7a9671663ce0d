/*
 * Builds intents for taking a photo, picking an image from the gallery and cropping an image. It
 * only builds them; callers start them and read the results.
 */
package com.fenrenix.ld.library.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class IntentUtil {

    /**
     * 拍照，照片写入output
     */
    public static Intent makeTakePicturesIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }

    /**
     * 从相册选图
     */
    public static Intent makePickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * 裁剪图片，结果写入out；参数为-1时不设置
     */
    public static Intent makeCropImageIntent(Uri in, Uri out, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(in, "image/*");
        intent.putExtra("crop", "true");
        // Each size pair is added only when both values are above zero, so -1 or 0 in either
        // leaves that pair out. For example, aspect 1:1 with outputX -1 keeps a square ratio with
        // no fixed output size.
        if (aspectX > 0 && aspectY > 0) {
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("scale", true);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        // With return-data false, the crop is written to out instead of being returned as bitmap
        // data in the result intent.
        intent.putExtra("return-data", false);
        return intent;
    }
}
