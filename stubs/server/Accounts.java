// Backend stand-in: log-in (with its image captcha), registration, SMS codes and tokens, as the app's
// LoginActivity, RegisteActivity, the password screens and MainActivity call them.
package server;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

class Accounts {
	/** Failed log-ins of one name after which the captcha is asked for. */
	static final int CAPTCHA_AFTER = 3;
	/** Segments a..g of each digit, for drawing the captcha. */
	static final int[] SEGMENTS = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };

	static void install(BackendServer b) {
		b.route("/Usernewmobile/userlogin", Accounts::login);
		b.route("/vcode/create", Accounts::captcha);
		b.route("/Usernewmobile/userregister", Accounts::register);
		b.route("/Usernewmobile/send_moible_validation_code", Accounts::sendCode);
		b.route("/Certificationnewmobile/get_token", Accounts::newToken);
		b.route("/Generalsituationnewmobile/getuserinfo", Accounts::userInfo);
	}

	/** The data of a log-in or registration reply. */
	static JSONObject session(BackendServer b, User u) {
		JSONObject data = new JSONObject(true);
		data.put("mobile", u.phone);
		data.put("token", b.issueToken(u));
		data.put("user_id", u.id);
		data.put("is_verify_mobile", "1");
		data.put("names", Arrays.asList(BackendServer.NAMES));
		return data;
	}

	// uname, passwd[, vcode] -> state 0 + session; 25 when the captcha is needed or wrong
	static void login(Call c) throws Exception {
		BackendServer b = c.server;
		String uname = String.valueOf(c.param("uname"));
		String vcode = c.param("vcode");
		if (b.failedLogins.getOrDefault(uname, 0) >= CAPTCHA_AFTER) {
			if (vcode == null) {
				c.state("25", "请输入验证码", null);
				return;
			}
			String expected = b.captcha;
			b.captcha = null;
			if (!vcode.equalsIgnoreCase(expected)) {
				c.state("25", "验证码错误", null);
				return;
			}
		}
		User u = b.user(uname);
		if (u == null || !u.password.equals(c.param("passwd"))) {
			b.failedLogins.merge(uname, 1, Integer::sum);
			c.state("1", "手机号或密码错误", null);
			return;
		}
		b.failedLogins.remove(uname);
		c.state("0", "登录成功", session(b, u));
	}

	// type=login&_t=... -> a PNG showing a new 4-digit code
	static void captcha(Call c) throws Exception {
		String code = String.format("%04d", BackendServer.random.nextInt(10000));
		c.server.captcha = code;
		BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xEEF2F7));
		g.fillRect(0, 0, 120, 44);
		g.setColor(new Color(0x2A4D8F));
		for (int i = 0; i < 4; i++) {
			int s = SEGMENTS[code.charAt(i) - '0'], x = 12 + i * 26, y = 6;
			int[][] bars = { { x, y, 16, 3 }, { x + 14, y, 3, 16 }, { x + 14, y + 16, 3, 16 }, { x, y + 29, 16, 3 },
					{ x, y + 16, 3, 16 }, { x, y, 3, 16 }, { x, y + 15, 16, 3 } };
			for (int k = 0; k < 7; k++) {
				if ((s >> k & 1) == 1) {
					g.fillRect(bars[k][0], bars[k][1], bars[k][2], bars[k][3]);
				}
			}
		}
		g.dispose();
		c.send(200, "image/png", BackendServer.png(img));
	}

	// mobile_num, validation_code, passwd, terminal_type -> state 0 + session
	static void register(Call c) throws Exception {
		BackendServer b = c.server;
		String phone = c.param("mobile_num");
		if (phone == null || b.user(phone) != null) {
			c.state("1", "该手机号已注册", null);
		} else if (!b.useSmsCode(phone, c.param("validation_code"))) {
			c.state("1", "验证码错误", null);
		} else {
			User u = b.addUser(phone, c.param("passwd"));
			c.state("0", "注册成功", session(b, u));
		}
	}

	// mobile_num, terminal_type, token = md5(md5(mobile_num + time)), time -> state 0; the code goes out by "SMS"
	static void sendCode(Call c) throws Exception {
		String phone = c.param("mobile_num");
		String time = c.param("time");
		if (phone == null || time == null
				|| !BackendServer.md5(BackendServer.md5(phone + time)).equals(c.param("token"))) {
			c.state("1", "请求校验失败", null);
			return;
		}
		c.server.sendSms(phone);
		c.state("0", "验证码已发送", null);
	}

	// token, time, validation = md5(md5(token + time)) -> state 0 + {token}: the new token replaces the old
	static void newToken(Call c) throws Exception {
		BackendServer b = c.server;
		String token = c.param("token");
		User u = b.userOfToken(token);
		if (u == null) {
			c.relogin();
		} else if (!BackendServer.md5(BackendServer.md5(token + c.param("time"))).equals(c.param("validation"))) {
			c.state("1", "请求校验失败", null);
		} else {
			b.tokens.remove(token);
			JSONObject data = new JSONObject();
			data.put("token", b.issueToken(u));
			c.state("0", "", data);
		}
	}

	// token -> state 0 + {is_verify_name: "1" once the real name is certified, else "0"}
	static void userInfo(Call c) throws Exception {
		User u = c.user();
		if (u == null) {
			c.relogin();
			return;
		}
		JSONObject data = new JSONObject();
		data.put("is_verify_name", u.realName != null ? "1" : "0");
		c.state("0", "", data);
	}
}
