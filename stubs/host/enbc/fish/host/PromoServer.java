// Stand-in for the publisher's promo server that com.renbetix.core.RemoteConfig talks to: a
// loopback HTTP server answering appcfg.php and advertising.php with the bodies it is given and
// recording every request (install/ form posts included). Point RemoteConfig at it with the
// system property renbetix.server = url().
package enbc.fish.host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class PromoServer implements AutoCloseable {
	/** Body of the appcfg.php reply. */
	public volatile String config = "";
	/** Body of the advertising.php reply. */
	public volatile String advertising = "";
	/** Each request as "METHOD path?query" followed by " body" when it has one. */
	public final List<String> requests = new ArrayList<String>();
	private final HttpServer server;

	public PromoServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			synchronized (requests) {
				requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI()
						+ (body.isEmpty() ? "" : " " + body));
			}
			String reply = path.endsWith("/appcfg.php") ? config
					: path.endsWith("/advertising.php") ? advertising : "";
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
	}

	/** The prefix to give RemoteConfig through renbetix.server. */
	public String url() {
		InetSocketAddress at = server.getAddress();
		return "http://" + at.getAddress().getHostAddress() + ":" + at.getPort() + "/";
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
