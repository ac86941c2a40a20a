/*
 * Runnable that calls MoreActivity.initUdeskUser on whatever thread runs it.
 */
package com.lorvano.activity;

class MoreRefreshRunnable implements Runnable{
	final MoreActivity activity;
	MoreRefreshRunnable(MoreActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 连接udesk
		activity.initUdeskUser();
	}
}
