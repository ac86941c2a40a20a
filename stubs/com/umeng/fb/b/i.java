// Stands in for com.umeng.fb.b.i, the feedback service's reply: its text, type ("user_reply" or "dev_reply"),
// status ("not_sent", "sending" or "sent") and creation time aZN in milliseconds.
package com.umeng.fb.b;

public class i {
	public final String content;
	public final String type;
	public String status;
	public final long aZN;

	i(String content, String type, String status) {
		this.content = content;
		this.type = type;
		this.status = status;
		this.aZN = System.currentTimeMillis();
	}
}
