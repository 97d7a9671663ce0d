/*
 * Turns an image Uri into a file extension or a local file path, for content and file schemes. For
 * content Uris, the extension comes from the resolver's MIME type and the path comes from the
 * media DATA column. Any case it cannot resolve returns null.
 */
package com.fenrenix.ld.library.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class PictureUtil {

    /**
     * 图片后缀（含点，如 ".jpg"），未知时返回null
     */
    public static String getExtensionFromUri(Context context, Uri uri) {
        String extension;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // For content Uris, a MIME type such as image/png maps back to an extension such as
            // png; other schemes take the extension from the URL text.
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        } else {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        // The dot is added here, so callers get ".jpg" or null.
        return TextUtils.isEmpty(extension) ? null : "." + extension;
    }

    /**
     * Uri对应的本地文件路径，取不到时返回null
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // A null or empty cursor falls through to the final null.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (IllegalArgumentException e) {
                // A provider that rejects the DATA column throws IllegalArgumentException, which
                // is also reported as null.
                return null;
            } finally {
                // Closes the cursor on every path, including the returns inside the try.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
