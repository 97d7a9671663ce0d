// Stand-in for the Umeng update SDK, written from the project's callers: receives the update check result.
package com.umeng.update;

public interface UmengUpdateListener {

    /** status: 0 update, 1 no update, 2 no Wi-Fi, 3 time out. */
    void onUpdateReturned(int status, UpdateResponse info);
}
