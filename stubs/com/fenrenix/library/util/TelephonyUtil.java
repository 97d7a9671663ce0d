// Replacement of the maker's library, written from the project's callers: the dial intent for a number.
package com.fenrenix.library.util;

import android.content.Intent;
import android.net.Uri;

public class TelephonyUtil {

    public static Intent call(String number) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
    }
}
