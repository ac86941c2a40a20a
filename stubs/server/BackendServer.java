// Backend stand-in: a plain local server for the app's host names (see stubs/hosts), written from the
// app's callers. Endpoints are small handlers in a path -> handler map; state is kept in memory.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
	/** A handler answers one path (any host, case-insensitive, trailing slash ignored). */
	public interface Endpoint {
		void handle(Call call) throws Exception;
	}

	/** Meanings of the parameter names the log-in reply hands out ("names"), in the app's order. */
	public static final String[] KEYS = { "validation_code", "phone_num", "id_card_number", "id_card_name",
			"plat_name", "page", "type", "pwd", "pwd_confirm", "id", "real_name", "ldcId", "item_id", "status" };
	/** The parameter names this backend hands out; later requests are read by these. */
	public static final String[] NAMES = new String[KEYS.length];
	static {
		for (int i = 0; i < KEYS.length; i++) {
			NAMES[i] = "p_" + KEYS[i];
		}
	}

	private static BackendServer instance;
	static final SecureRandom random = new SecureRandom();

	final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
	final Map<String, User> users = new ConcurrentHashMap<>();
	final Map<String, User> tokens = new ConcurrentHashMap<>();
	final Map<String, String> smsCodes = new ConcurrentHashMap<>();
	final Map<String, Integer> failedLogins = new ConcurrentHashMap<>();
	volatile String captcha;
	/** Paths that got a log-in token over plain http. */
	public final Set<String> cleartextLogins = ConcurrentHashMap.newKeySet();
	int lastUserId = 10000;
	/** Products, platforms and rates, from stubs/server/backend-data.json. */
	public final JSONObject data;

	BackendServer() throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/backend-data.json")),
				StandardCharsets.UTF_8));
		Accounts.install(this);
		Statics.install(this);
		Credentials.install(this);
		About.install(this);
		Products.install(this);
		Invests.install(this);
		Assets.install(this);
	}

	/**
	 * Starts the servers on 127.0.0.1:80 and :443 once per JVM (daemon threads) and returns this class
	 * loader's instance. A second Robolectric sandbox (another class loader) takes over the running
	 * servers with a fresh state.
	 */
	public static synchronized BackendServer start() throws Exception {
		if (instance != null) {
			return instance;
		}
		final BackendServer b = new BackendServer();
		Object[] running = (Object[]) System.getProperties().get("backend.stand-in");
		if (running == null) {
			final HttpServer http = HttpServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), 80), 50);
			final HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), 443), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			running = new Object[] { http, https };
			for (Object s : running) {
				((HttpServer) s).setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "backend-stand-in");
					t.setDaemon(true);
					return t;
				}));
			}
			// Started from a daemon thread so the servers' own threads are daemons too.
			Thread starter = new Thread(() -> {
				http.start();
				https.start();
			});
			starter.setDaemon(true);
			starter.start();
			starter.join();
			System.getProperties().put("backend.stand-in", running);
		}
		for (Object s : running) {
			try {
				((HttpServer) s).removeContext("/");
			} catch (IllegalArgumentException notYet) {
			}
			((HttpServer) s).createContext("/", b::serve);
		}
		instance = b;
		return b;
	}

	static SSLContext sslContext() throws Exception {
		char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "stubserver").toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(
				System.getProperty("javax.net.ssl.trustStore", "target/stub-server.p12"))) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		// Builds the JDK's TLS tables now: once Robolectric puts Conscrypt first, they would take its EC
		// parameters, which cannot read every curve, and every handshake would fail.
		ctx.createSSLEngine();
		return ctx;
	}

	/** Adds or replaces the handler of a path. */
	public void route(String path, Endpoint endpoint) {
		routes.put(key(path), endpoint);
	}

	static String key(String path) {
		String k = path.toLowerCase();
		return k.length() > 1 && k.endsWith("/") ? k.substring(0, k.length() - 1) : k;
	}

	void serve(HttpExchange exchange) throws IOException {
		try {
			Call call = new Call(this, exchange);
			String path = key(exchange.getRequestURI().getPath());
			if (!(exchange instanceof HttpsExchange) && (exchange.getRequestHeaders().containsKey("tokenlogin")
					|| exchange.getRequestHeaders().containsKey("token"))) {
				cleartextLogins.add(path);
			}
			String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
			Endpoint endpoint = host.startsWith("yintong.com.cn") ? routes.get("yintong") : routes.get(path);
			if (endpoint == null) {
				call.send(404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
			} else {
				endpoint.handle(call);
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	// ---- state used by handlers and tests ----

	/** Registers a user by phone; null if the phone is taken. */
	public synchronized User addUser(String phone, String password) {
		if (users.containsKey(phone)) {
			return null;
		}
		User u = new User(phone, password, String.valueOf(++lastUserId));
		users.put(phone, u);
		return u;
	}

	public User user(String phone) {
		return users.get(phone);
	}

	/** Issues a new log-in token for the user. */
	public String issueToken(User u) {
		String token = hex(16);
		tokens.put(token, u);
		return token;
	}

	/** The user a token belongs to, or null. */
	public User userOfToken(String token) {
		return token == null ? null : tokens.get(token);
	}

	/** Makes and "sends" a 6-digit SMS code: it goes to the log, as a phone would show it. */
	public String sendSms(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("[backend stand-in] SMS to " + phone + ": " + code);
		return code;
	}

	/** The last SMS code sent to the phone and not yet used, or null. */
	public String lastSmsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** True if the code is the phone's current SMS code; the code is used up. */
	public boolean useSmsCode(String phone, String code) {
		return code != null && smsCodes.remove(phone, code);
	}

	/** The code shown by the current captcha image, or null if none is out. */
	public String captchaCode() {
		return captcha;
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	static byte[] png(java.awt.image.BufferedImage image) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
