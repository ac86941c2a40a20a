// Backend stand-in: a user the local stand-in server keeps in memory, registered by phone.
package server;

public class User {
	public final String phone;
	public String password;
	public final String id;
	/** Set once the user's real name is certified; null until then. */
	public String realName;
	/** The certified ID card, the trading password, and the ticket a verified SMS code hands out. */
	public String idCard, tradingPassword, ticket;
	/** 乐投宝 shares the user holds (bought on the web pages). */
	public int ltbShares;

	User(String phone, String password, String id) {
		this.phone = phone;
		this.password = password;
		this.id = id;
	}
}
