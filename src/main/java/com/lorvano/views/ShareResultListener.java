/*
 * Share callback for ShareSheet. A completed share shows a short success toast, an error shows a
 * failure toast, and a cancel does nothing. Toasts use the sheet's context.
 */
package com.lorvano.views;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {


    final ShareSheet shareSheet;

    ShareResultListener(ShareSheet shareSheet) {
        this.shareSheet = shareSheet;
    }


    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(shareSheet.context, " 分享成功啦", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(shareSheet.context, " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
