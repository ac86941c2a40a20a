/*
 * Runnable that asks the host's event dispatcher to set the position of the named item to the left
 * and top values fixed at construction.
 */
package com.uzmap.pkg.uzcore.action;

import com.uzmap.pkg.uzcore.EventDispatcher;

class PositionRunnable implements Runnable {
    private final int left;
    private final String name;
    private final int top;
    final SecureJsInterface host;

    PositionRunnable(SecureJsInterface secureJsInterface, String name, int left, int top) {
        this.host = secureJsInterface;
        this.name = name;
        this.left = left;
        this.top = top;
    }

    @Override
    public void run() {
        EventDispatcher dispatcher = this.host.getDispatcher();
        // With no dispatcher, the position change is skipped and nothing fails.
        if (dispatcher != null) {
            dispatcher.setPosition(this.name, this.left, this.top);
        }
    }
}
