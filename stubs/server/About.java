// Backend stand-in: the "about us" page the About screen opens in a web view.
package server;

import java.nio.charset.StandardCharsets;

class About {
	static void install(BackendServer b) {
		b.route("/index/about", c -> c.send(200, "text/html; charset=utf-8",
				"<html><body><h3>关于我们</h3></body></html>".getBytes(StandardCharsets.UTF_8)));
	}
}
