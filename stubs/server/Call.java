// Backend stand-in: one request to the local stand-in server, with its parameters and the replies in
// the envelopes the app reads ({state, msg, data} on the www paths, {code, message, data} on invests/*).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {
	public final BackendServer server;
	public final HttpExchange exchange;
	public final Map<String, String> params = new HashMap<>();

	Call(BackendServer server, HttpExchange exchange) throws IOException {
		this.server = server;
		this.exchange = exchange;
		read(exchange.getRequestURI().getRawQuery());
		try (InputStream in = exchange.getRequestBody()) {
			read(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private void read(String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			params.putIfAbsent(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	/** A parameter from the query or form body, else a header of that name (callers send both ways). */
	public String param(String name) {
		String value = params.get(name);
		return value != null ? value : exchange.getRequestHeaders().getFirst(name);
	}

	/** A parameter sent under the name handed out for a meaning in BackendServer.KEYS. */
	public String named(String key) {
		for (int i = 0; i < BackendServer.KEYS.length; i++) {
			if (BackendServer.KEYS[i].equals(key)) {
				return param(BackendServer.NAMES[i]);
			}
		}
		throw new IllegalArgumentException(key);
	}

	/**
	 * The user of the "tokenlogin" header, else of the "token" parameter/header, or null (invests/* callers
	 * send their log-in token as "tokenlogin" and a request signature as the "Token" header).
	 */
	public User user() {
		String token = param("tokenlogin");
		return server.userOfToken(token != null ? token : param("token"));
	}

	/** The caller's token is not known: "81" in the path's envelope. */
	public void relogin() throws IOException {
		if (exchange.getRequestURI().getPath().toLowerCase().startsWith("/invests/")) {
			code("81", "登录已失效，请重新登录", null);
		} else {
			state("81", "登录已失效，请重新登录", null);
		}
	}

	/** {state, msg, data}: state "0" is success. */
	public void state(String state, String msg, Object data) throws IOException {
		JSONObject o = new JSONObject(true);
		o.put("state", state);
		o.put("msg", msg);
		o.put("data", data);
		json(o);
	}

	/** {code, message, data}: code "200" is success. */
	public void code(String code, String message, Object data) throws IOException {
		JSONObject o = new JSONObject(true);
		o.put("code", code);
		o.put("message", message);
		o.put("data", data);
		json(o);
	}

	public void json(Object o) throws IOException {
		send(200, "application/json; charset=utf-8", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
	}

	public void send(int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if ("HEAD".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(status, -1);
			return;
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
