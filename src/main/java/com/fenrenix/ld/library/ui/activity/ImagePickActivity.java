/*
 * An activity with no layout that fetches one image from the camera or the album, as its intent
 * action says. It always sends the image through a crop step into a new temp file and returns that
 * file's Uri. The flow is: onCreate starts the camera or album request. onActivityResult then
 * starts the crop, and on CROP_FINISH sets RESULT_OK with the crop output as data. Any non-OK
 * result or unexpected request code ends the activity with RESULT_CANCELED. IntentBuilder puts
 * together the launching intent: action, aspect, size and format extras.
 */
package com.fenrenix.ld.library.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenrenix.ld.library.util.IntentUtil;
import com.fenrenix.ld.library.util.PictureUtil;
import com.fenrenix.ld.library.util.StorageUtil;
import com.fenrenix.library.util.CheckUtil;

import java.io.File;

public class ImagePickActivity extends Activity {

    private static final String INTENT_PACKAGE_PREFIX = "com.fenrenix.ld.library.";

    /**
     * Actions chosen in onCreate; they are prefixed with this package name.
     */
    public static final String INTENT_ACTION_TAKE_PHOTO = INTENT_PACKAGE_PREFIX + "TAKE_PHOTO";
    public static final String INTENT_ACTION_PICK_IMAGE = INTENT_PACKAGE_PREFIX + "PICK_IMAGE";
    /**
     * Extra keys written by IntentBuilder and read back in cropPhoto and onActivityResult.
     */
    public static final String INTENT_EXTRA_ASPECT_X = "aspectX";
    public static final String INTENT_EXTRA_ASPECT_Y = "aspectY";
    public static final String INTENT_EXTRA_OUTPUT_WIDTH = "outputX";
    public static final String INTENT_EXTRA_OUTPUT_HEIGHT = "outputY";
    public static final String INTENT_EXTRA_OUTPUT_FORMAT = "outputFormat";

    /**
     * toString gives "JPEG" or "PNG", and that text is passed as the temp file extension.
     */
    public enum ImageFormat {
        JPEG, PNG
    }

    /**
     * Request codes that tell onActivityResult which of the three steps has finished.
     */
    public static final int PIC_FROM_ALBUM = 1101;
    public static final int PIC_FROM_CAMERA = 1102;
    public static final int CROP_FINISH = 1103;

    /**
     * Where the camera writes its picture; set before the camera is launched and read again when
     * it returns.
     */
    private Uri mPicUri;
    /**
     * Crop destination, made before cropping and returned to the caller after CROP_FINISH.
     */
    private Uri mPicFixedUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With neither action, no request is started here.
        String action = getIntent().getAction();
        if (INTENT_ACTION_TAKE_PHOTO.equals(action)) {
            getPicFromCamera();
        } else if (INTENT_ACTION_PICK_IMAGE.equals(action)) {
            getPicFromAlbum();
        }
    }

    private void getPicFromCamera() {
        // The target Uri is created before launching, so the camera knows where to write.
        mPicUri = StorageUtil.createTempImageUri();

        try {
            startActivityForResult(IntentUtil.makeTakePicturesIntent(mPicUri), PIC_FROM_CAMERA);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void getPicFromAlbum() {
        try {
            startActivityForResult(IntentUtil.makePickImageIntent(), PIC_FROM_ALBUM);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void cropPhoto(Uri picUrl, Uri fixedPicUrl) {
        Intent extraIntent = getIntent();
        // Missing extras read as -1 and are passed on unchanged; without an aspectRatio call, both
        // aspectX and aspectY are -1.
        int aspectX = extraIntent.getIntExtra(INTENT_EXTRA_ASPECT_X, -1);
        int aspectY = extraIntent.getIntExtra(INTENT_EXTRA_ASPECT_Y, -1);
        int outputWidth = extraIntent.getIntExtra(INTENT_EXTRA_OUTPUT_WIDTH, -1);
        int outputHeight = extraIntent.getIntExtra(INTENT_EXTRA_OUTPUT_HEIGHT, -1);

        startActivityForResult(
                IntentUtil.makeCropImageIntent(picUrl, fixedPicUrl, aspectX, aspectY, outputWidth, outputHeight), CROP_FINISH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Covers cancel or failure in any step, the crop included.
        if (RESULT_OK != resultCode) {
            // 取消或失败时结束
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        switch (requestCode) {
            case PIC_FROM_ALBUM:
                // The extension comes from the outputFormat extra if set, else from the picked
                // image; outputFormat(PNG) gives "PNG".
                mPicFixedUri = StorageUtil.createTempImageUri(CheckUtil.isEmpty(getIntent().getStringExtra(INTENT_EXTRA_OUTPUT_FORMAT)) ? PictureUtil.getExtensionFromUri(this, data.getData()) : getIntent().getStringExtra(INTENT_EXTRA_OUTPUT_FORMAT));

                // The album Uri must resolve to a file path for cropping; if it cannot, the pick
                // is cancelled.
                String localPathByUri = PictureUtil.getPath(this, data.getData());
                if (!CheckUtil.isEmpty(localPathByUri)) {
                    cropPhoto(Uri.fromFile(new File(localPathByUri)), mPicFixedUri);
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            case PIC_FROM_CAMERA:
                // Same extension rule, using the camera's own target Uri.
                mPicFixedUri = StorageUtil.createTempImageUri(CheckUtil.isEmpty(getIntent().getStringExtra(INTENT_EXTRA_OUTPUT_FORMAT)) ? PictureUtil.getExtensionFromUri(this, mPicUri) : getIntent().getStringExtra(INTENT_EXTRA_OUTPUT_FORMAT));
                cropPhoto(mPicUri, mPicFixedUri);
                break;
            case CROP_FINISH:
                // The caller reads the cropped image's Uri from the result intent's data.
                Intent intent = new Intent();
                intent.setData(mPicFixedUri);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * Every method changes the same Intent. takePhoto and pickImage both set the action, so
     * whichever is called last wins.
     */
    public static final class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, ImagePickActivity.class);
        }

        public IntentBuilder takePhoto() {
            intent.setAction(INTENT_ACTION_TAKE_PHOTO);
            return this;
        }

        public IntentBuilder pickImage() {
            intent.setAction(INTENT_ACTION_PICK_IMAGE);
            return this;
        }

        public IntentBuilder aspectRatio(int x, int y) {
            intent.putExtra(INTENT_EXTRA_ASPECT_X, x);
            intent.putExtra(INTENT_EXTRA_ASPECT_Y, y);
            return this;
        }

        public IntentBuilder outputSize(int w, int h) {
            intent.putExtra(INTENT_EXTRA_OUTPUT_WIDTH, w);
            intent.putExtra(INTENT_EXTRA_OUTPUT_HEIGHT, h);
            return this;
        }

        public IntentBuilder outputFormat(ImageFormat f) {
            intent.putExtra(INTENT_EXTRA_OUTPUT_FORMAT, f.toString());
            return this;
        }

        /**
         * Returns the builder's own Intent, so later builder calls still change it.
         */
        public Intent build() {
            return intent;
        }
    }
}
