// Backend stand-in: the plain files the app loads from its hosts (the splash's ad image) and the payment
// site's pages shown in web views, which answer "unpaid".
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;

class Statics {
	static void install(BackendServer b) {
		b.route("/styles/images/app/home_ad.png", Statics::adImage);
		b.route("yintong", c -> c.send(200, "text/html; charset=utf-8",
				"<html><body>unpaid</body></html>".getBytes(StandardCharsets.UTF_8)));
	}

	// the splash checks this URL's status and shows the image when it is tall enough
	static void adImage(Call c) throws Exception {
		BufferedImage img = new BufferedImage(480, 800, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xF5A623));
		g.fillRect(0, 0, 480, 800);
		g.setColor(new Color(0xFFFFFF));
		g.fillRect(40, 300, 400, 200);
		g.dispose();
		c.send(200, "image/png", BackendServer.png(img));
	}
}
