// Part of the replacement server (stubs/server): stands in for the platform, shop and weather servers on loopback.
/*
 * Usage:
 *   java -cp <test-classes>:<gson.jar> -Djdk.net.hosts.file=stubs/hosts stubserver.StubServer [port]
 *   (port defaults to 10108; run from the repository root, or set -Dstubserver.data=<data folder>).
 *   In code: StubServer s = StubServer.start("127.0.0.1", 0); ... s.port() ... s.stop();
 * The app reaches it with SharePferenceUtil.set_IP(ctx, "127.0.0.1") and set_PORT(ctx, "" + s.port()).
 * Served: POST /ptzwfw/WebService/serviceBaseService (SOAP 1.1, ops registered by the *Ops classes),
 *   GET /ptzwfw/ShowPictureServlet?imagePath=, /ptzwfw/servlet/FileDownload?filepath=, /ptzwfw/<path>
 *   (files under data/files/), /ws/<name>.htm (ShopOps), /telematics/v3/weather (WeatherOps).
 * It also tries host:80, where shop.example and api.map.baidu.com land through the hosts file stubs/hosts.
 * Data: data/*.json are read at start; what the app writes is kept in memory until stop().
 */
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StubServer {
	static final String SERVICE = "/ptzwfw/WebService/serviceBaseService";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	private final Store store;
	private final Map<String, Op> ops = new HashMap<String, Op>();
	private final Map<String, Op> shop = new HashMap<String, Op>();
	private final Map<String, Op> weather = new HashMap<String, Op>();
	private final List<HttpServer> servers = new ArrayList<HttpServer>();
	private final ExecutorService pool = Executors.newCachedThreadPool();

	private StubServer(Store store) {
		this.store = store;
		AccountOps.register(ops, store);
		GuideOps.register(ops, store);
		AskOps.register(ops, store);
		InfoOps.register(ops, store);
		CaseOps.register(ops, store);
		VersionOps.register(ops, store);
		HotOps.register(ops, store);
		ShopOps.register(shop, store);
		WeatherOps.register(weather, store);
	}

	/**
	 * Starts on host:port (0 = a free port), and on port 80 of the loopback address that the hosts
	 * file gives shop.example too, when that port can be had. A data folder that cannot be read or
	 * a port that is taken is an UncheckedIOException.
	 */
	public static StubServer start(String host, int port) {
		StubServer s;
		try {
			s = new StubServer(new Store());
			s.listen(new InetSocketAddress(host, port));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (port != 80) {
			try {
				s.listen(new InetSocketAddress(java.net.InetAddress.getByName("shop.example"), 80));
			} catch (IOException e) {
				log("port 80 not taken (" + e.getMessage() + "): shop.example and api.map.baidu.com are not served");
			}
		}
		return s;
	}

	public int port() {
		return servers.get(0).getAddress().getPort();
	}

	public Store store() {
		return store;
	}

	public void stop() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		StubServer s = start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 10108);
		System.out.println("http://127.0.0.1:" + s.port() + SERVICE);
	}

	private void listen(InetSocketAddress address) throws IOException {
		HttpServer server = HttpServer.create(address, 0);
		server.createContext(SERVICE, this::soap);
		server.createContext("/ptzwfw/ShowPictureServlet", ex -> file(ex, query(ex).get("imagePath")));
		server.createContext("/ptzwfw/servlet/FileDownload", ex -> file(ex, query(ex).get("filepath")));
		server.createContext("/ptzwfw/", ex -> file(ex, ex.getRequestURI().getPath().substring("/ptzwfw/".length())));
		server.createContext("/ws/", json(shop, "/ws/"));
		server.createContext("/telematics/v3/", json(weather, "/telematics/v3/"));
		server.setExecutor(pool);
		server.start();
		servers.add(server);
		log("listening on " + address.getHostString() + ":" + server.getAddress().getPort());
	}

	/** SOAP 1.1: the Body's first element names the operation, its children are the parameters. */
	private void soap(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		if (!"POST".equals(ex.getRequestMethod())) {
			send(ex, 200, "text/plain;charset=utf-8", "serviceBaseService: SOAP 1.1, namespace http://webservice.ydzw/");
			return;
		}
		String name = "unknown";
		Map<String, String> p = new HashMap<String, String>();
		JsonObject reply;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			Element envelope = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
			Element call = null;
			for (Element e = child(envelope); e != null; e = next(e)) {
				if ("Body".equals(e.getLocalName())) {
					call = child(e);
				}
			}
			if (call == null) {
				throw new IOException("no operation in the SOAP Body");
			}
			name = call.getLocalName();
			for (Element e = child(call); e != null; e = next(e)) {
				boolean isNull = "true".equals(e.getAttributeNS(XSI, "null")) || "true".equals(e.getAttributeNS(XSI, "nil"));
				p.put(e.getLocalName(), isNull ? null : e.getTextContent());
			}
			Op op = ops.get(name);
			log(name + " " + summary(p));
			reply = op == null ? Reply.fail("未知操作") : op.call(p);
		} catch (Exception e) {
			log(name + " failed: " + e);
			reply = Reply.fail("服务器错误：" + e.getMessage());
		}
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<n:" + name + "Response xmlns:n=\"http://webservice.ydzw/\"><return>" + escape(GSON.toJson(reply))
				+ "</return></n:" + name + "Response></soap:Body></soap:Envelope>";
		send(ex, 200, "text/xml;charset=utf-8", xml);
	}

	/** Plain JSON services (shop, weather): the path after the prefix names the operation, the query holds the parameters. */
	private static HttpHandler json(Map<String, Op> routes, String prefix) {
		return ex -> {
			ex.getRequestBody().readAllBytes();
			String name = ex.getRequestURI().getPath().substring(prefix.length());
			Op op = routes.get(name);
			Map<String, String> p = query(ex);
			log(prefix + name + " " + summary(p));
			if (op == null) {
				send(ex, 404, "text/plain;charset=utf-8", "not found");
				return;
			}
			JsonObject reply;
			try {
				reply = op.call(p);
			} catch (RuntimeException e) {
				log(name + " failed: " + e);
				reply = Reply.fail("服务器错误：" + e.getMessage());
			}
			send(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply));
		};
	}

	/** A file under data/files/, by a path relative to it (a leading "/" is ignored); 404 when absent. */
	private void file(HttpExchange ex, String relative) throws IOException {
		ex.getRequestBody().readAllBytes();
		Path base = store.file("files").toAbsolutePath().normalize();
		Path path = relative == null ? null : base.resolve(relative.replaceFirst("^/+", "")).normalize();
		log("file " + relative);
		if (path == null || !path.startsWith(base) || !Files.isRegularFile(path)) {
			send(ex, 404, "text/plain;charset=utf-8", "not found");
			return;
		}
		String type = URLConnection.guessContentTypeFromName(path.getFileName().toString());
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		byte[] bytes = Files.readAllBytes(path);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * The query's parameters. The app does not encode its URLs, so besides %XX escapes the raw
	 * text may hold UTF-8 bytes read as single characters; both are decoded as UTF-8.
	 */
	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> p = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw == null) {
			return p;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
		return p;
	}

	private static String decode(String s) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length()) {
				try {
					bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
					i += 2;
				} catch (NumberFormatException e) {
					bytes.write(c);
				}
			} else if (c == '+') {
				bytes.write(' ');
			} else if (c <= 0xff) {
				bytes.write(c);
			} else {
				bytes.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
			}
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String summary(Map<String, String> p) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : p.entrySet()) {
			String v = String.valueOf(e.getValue());
			sb.append(e.getKey()).append('=').append(v.length() > 40 ? v.substring(0, 40) + "…" : v).append(' ');
		}
		return sb.toString().trim();
	}

	private static Element child(Node parent) {
		Node n = parent.getFirstChild();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	private static Element next(Node node) {
		Node n = node.getNextSibling();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}

	static void log(String line) {
		System.out.println("[stubserver] " + line);
	}
}
