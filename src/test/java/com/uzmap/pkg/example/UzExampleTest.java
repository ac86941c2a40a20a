/*
 * Tests UzExample against a local HttpServer with four routes: a 200 JSON body, a 404, a 302 that
 * redirects to itself, and a 4x4 PNG. host starts the server and builds UzExample on a set-up
 * UZAppActivity with the server's base URL ending in "/", so tests pass relative paths such as
 * "hello". stop shuts the server after each test. Each test calls one UzExample method and checks
 * its result.
 */
package com.uzmap.pkg.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.lorvano.AppRun;
import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.uzcore.UZAppActivity;
import com.uzmap.pkg.uzcore.component.event.FrameOptions;
import com.uzmap.pkg.uzkit.http.HttpResult;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The engine part's jobs, run through the example host (README). */
@RunWith(RobolectricTestRunner.class)
public class UzExampleTest {
	private HttpServer server;
	private UzExample example;

	@Before
	public void host() throws Exception {
		// Port 0 lets the system choose a free port; the real port is read back from getAddress
		// when building URLs.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/hello", ex -> reply(ex, 200, "{\"a\":1}".getBytes()));
		server.createContext("/missing", ex -> reply(ex, 404, "nope".getBytes()));
		server.createContext("/loop", ex -> {
			// The redirect target is the same path, so following it never reaches a non-3xx
			// answer.
			ex.getResponseHeaders().add("Location", "http://127.0.0.1:" + server.getAddress().getPort() + "/loop");
			reply(ex, 302, "again".getBytes());
		});
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The PNG is encoded once, and each request to /img.png gets the same bytes.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		server.createContext("/img.png", ex -> reply(ex, 200, png.toByteArray()));
		server.start();
		example = new UzExample(Robolectric.buildActivity(UZAppActivity.class).setup().get(),
				"http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	private static void reply(com.sun.net.httpserver.HttpExchange ex, int code, byte[] body) throws java.io.IOException {
		// The body length is sent as a fixed content length, so it must match the bytes written;
		// close ends the exchange.
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	@After
	public void stop() {
		// A delay of 0 stops the server without waiting for open exchanges.
		server.stop(0);
	}

	@Test
	public void pageStorageThroughOsBridge() {
		assertEquals("v", example.storage("k", "v"));
	}

	@Test
	public void componentOpensPageAndAddsView() throws Exception {
		assertTrue(example.openPage("index.html"));
		// Runs the work that opening the page posted to the main looper before the page and the
		// added view are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(example.webView.getBaseUrl() + "index.html", example.webView.getPage().url);
		assertNotNull(example.webView.findViewWithTag("demo"));
	}

	@Test
	public void frameOptionsAreParsed() {
		// Three forms of value: a plain number, a string with "px", and "auto".
		FrameOptions frame = example.parseFrame("{\"rect\":{\"x\":10,\"y\":\"20px\",\"w\":\"auto\"}}");
		assertEquals(10, frame.x);
		assertEquals(20, frame.y);
		// "auto" becomes MATCH_PARENT, and "20px" is read as 20.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.width);
	}

	@Test
	public void httpGetDeliversResultOrError() {
		// Each case runs twice, once with apache false and once with it true, and both runs must
		// give the same results.
		for (boolean apache : new boolean[] { false, true }) {
			HttpResult ok = example.httpGet("hello", apache);
			assertEquals(200, ok.statusCode);
			assertEquals("{\"a\":1}", ok.content);
			HttpResult missing = example.httpGet("missing", apache);
			assertEquals(404, missing.statusCode);
			assertFalse(missing.isSuccess());
			// a redirect loop ends with its 3xx
			assertEquals(302, example.httpGet("loop", apache).statusCode);
		}
	}

	@Test
	public void bitmapIsLoadedAndCached() {
		final Bitmap[] got = new Bitmap[1];
		// The callback gets a result code and the bitmap; the array lets the lambda store it.
		example.loadBitmap("img.png", (code, bitmap) -> got[0] = bitmap);
		assertTrue(AppRun.waitFor(() -> got[0] != null));
		assertEquals(4, got[0].getWidth());
		// A second lookup returns the same Bitmap instance, which shows that the loaded image was
		// cached.
		assertSame(got[0], example.cachedBitmap("img.png"));
	}

	@Test
	public void configItemIsRead() {
		// The item whose name attribute matches gives its value attribute.
		assertEquals("v1", example.readConfig(
				"<config><security/><item name=\"k\" value=\"v1\"/></config>".getBytes(), "k"));
	}
}
