// Backend stand-in: a user the local stand-in server keeps in memory, registered by phone.
package server;

public class User {
	public final String phone;
	public String password;
	public final String id;
	/** Set once the user's real name is certified; null until then. */
	public String realName;
	/** The user's ledger records: {due: "yyyy-MM-dd", received: "0"/"1"}. */
	public final java.util.List<com.alibaba.fastjson.JSONObject> loans = new java.util.concurrent.CopyOnWriteArrayList<>();

	User(String phone, String password, String id) {
		this.phone = phone;
		this.password = password;
		this.id = id;
	}
}
