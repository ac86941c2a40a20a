/*
 * Runnable that writes its message to the shared Logger instance when run.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzkit.console.Logger;

class LogRunnable implements Runnable {
    private final String message;
    final SecureJsInterface host;

    LogRunnable(SecureJsInterface secureJsInterface, String message) {
        this.host = secureJsInterface;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.getInstance().log(this.message);
    }
}
