/*
 * Carries three strings captured from AdsWebActivity.JsInviteBridge and, when run, passes them in
 * the same order to showShareDialog on the bridge's activity.
 */
package com.lorvano.activity;

class AdsJsRunnable implements Runnable {
    final AdsWebActivity.JsInviteBridge jsBridge;

    final String firstArg;

    final String url;

    final String thirdArg;

    AdsJsRunnable(AdsWebActivity.JsInviteBridge jsBridge, String firstArg, String url, String thirdArg) {
        this.jsBridge = jsBridge;
        this.firstArg = firstArg;
        this.url = url;
        this.thirdArg = thirdArg;
    }

    @Override
    public void run() {
        jsBridge.activity.showShareDialog(firstArg, url, thirdArg);
    }
}
