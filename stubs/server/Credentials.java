// Backend stand-in: SMS-code checks, log-in password reset and change, real-name certification and the
// trading password, as SetLoginPwd*, SetMarketPwd* and Authentication* call them. A checked SMS code
// hands out a one-use ticket ("code") that the next screen's request carries.
package server;

import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

class Credentials {
	static void install(BackendServer b) {
		b.route("/Usernewmobile/validation_code", Credentials::checkCode);
		b.route("/Usernewmobile/forget_pwd", Credentials::forgetPassword);
		b.route("/Generalsituationnewmobile/modify_login_pwd", Credentials::modifyPassword);
		b.route("/Certificationnewmobile/certification_id_card", Credentials::certify);
		b.route("/Certificationnewmobile/pre_modify_trading_pwd", Credentials::checkTradingCode);
		b.route("/Certificationnewmobile/set_trading_pwd", Credentials::setTradingPassword);
	}

	static void ticket(Call c, User u) throws Exception {
		u.ticket = BackendServer.hex(8);
		JSONObject data = new JSONObject();
		data.put("code", u.ticket);
		c.state("0", "", data);
	}

	/** The user holding the ticket; the ticket is used up. */
	static User useTicket(BackendServer b, String ticket) {
		for (User u : b.users.values()) {
			if (ticket != null && ticket.equals(u.ticket)) {
				u.ticket = null;
				return u;
			}
		}
		return null;
	}

	// phoneNum, code (the SMS code) -> state 0 + {code: ticket}
	static void checkCode(Call c) throws Exception {
		String phone = c.param("phoneNum");
		User u = phone == null ? null : c.server.user(phone);
		if (u == null) {
			c.state("1", "该手机号未注册", null);
		} else if (!c.server.useSmsCode(phone, c.param("code"))) {
			c.state("1", "验证码错误", null);
		} else {
			ticket(c, u);
		}
	}

	// code (ticket), passwd, passwdconfirm -> state 0; the new password replaces the old
	static void forgetPassword(Call c) throws Exception {
		String pwd = c.param("passwd");
		if (pwd == null || !pwd.equals(c.param("passwdconfirm"))) {
			c.state("1", "两次输入的密码不一致", null);
			return;
		}
		User u = useTicket(c.server, c.param("code"));
		if (u == null) {
			c.state("1", "验证码已失效", null);
		} else {
			u.password = pwd;
			c.state("0", "", null);
		}
	}

	// token; named pwd, pwd_confirm, validation_code (ticket), phone_num -> state 0
	static void modifyPassword(Call c) throws Exception {
		User u = c.user();
		String pwd = c.named("pwd");
		if (u == null) {
			c.relogin();
		} else if (pwd == null || !pwd.equals(c.named("pwd_confirm"))) {
			c.state("1", "两次输入的密码不一致", null);
		} else if (!u.phone.equals(c.named("phone_num")) || useTicket(c.server, c.named("validation_code")) != u) {
			c.state("1", "验证码已失效", null);
		} else {
			u.password = pwd;
			c.state("0", "", null);
		}
	}

	// token; named id_card_name (URL-encoded by the app), id_card_number -> state 0; the name is certified
	static void certify(Call c) throws Exception {
		User u = c.user();
		String name = c.named("id_card_name"), id = c.named("id_card_number");
		if (u == null) {
			c.relogin();
		} else if (u.realName != null) {
			c.state("1", "已实名认证", null);
		} else if (name == null || name.isBlank() || id == null || !id.matches("[0-9]{17}[0-9Xx]")) {
			c.state("1", "姓名或身份证号码有误", null);
		} else {
			u.realName = URLDecoder.decode(name, StandardCharsets.UTF_8);
			u.idCard = id;
			c.state("0", "", null);
		}
	}

	// token; named real_name, id_card_number, phone_num, validation_code (the SMS code) -> {code: ticket}
	static void checkTradingCode(Call c) throws Exception {
		User u = c.user();
		if (u == null) {
			c.relogin();
		} else if (u.realName == null || !u.realName.equals(c.named("real_name"))
				|| !u.idCard.equalsIgnoreCase(String.valueOf(c.named("id_card_number")))) {
			c.state("1", "姓名或身份证号码与实名认证不符", null);
		} else if (!u.phone.equals(c.named("phone_num")) || !c.server.useSmsCode(u.phone, c.named("validation_code"))) {
			c.state("1", "验证码错误", null);
		} else {
			ticket(c, u);
		}
	}

	// token; named pwd, pwd_confirm, type ("setting" after certification, "modify" with the ticket) -> state 0
	static void setTradingPassword(Call c) throws Exception {
		User u = c.user();
		String pwd = c.named("pwd"), type = c.named("type");
		if (u == null) {
			c.relogin();
		} else if (pwd == null || !pwd.equals(c.named("pwd_confirm"))) {
			c.state("1", "两次输入的密码不一致", null);
		} else if ("setting".equals(type) && u.realName == null) {
			c.state("1", "请先进行实名认证", null);
		} else if (!"setting".equals(type) && useTicket(c.server, c.named("validation_code")) != u) {
			c.state("1", "验证码已失效", null);
		} else {
			u.tradingPassword = pwd;
			c.state("0", "", null);
		}
	}
}
