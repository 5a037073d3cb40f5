/*
 * The stub API server: a small working replacement of the company's HTTP API, which can't be had.
 * JDK HttpServer on 127.0.0.1, port from the system property stub.port (default 18686); state in
 * Store, loaded from the seed files stub/seed/<area>.json on the test class path.
 *
 * Routes:  POST or GET /api/<name>  -> the Handler registered under <name> (unknown name: 404)
 *          GET /files/<path>         -> a file from store.fileDir() (uploads kept there), else the
 *                                       class path resource stub/seed/files/<path>
 *
 * Each area has a class stub.api.<Area>Api with a static register(StubServer, Store) that calls
 * server.handle("<name>", req -> ...) for its endpoints. A handler returns any object, which is
 * written as JSON with status 200, or a Reply for another status or raw bytes. Handlers run one at
 * a time, on the server's thread.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import stub.api.AuthApi;
import stub.api.CacheApi;
import stub.api.HomeApi;
import stub.api.PersonalApi;
import stub.api.PublishApi;
import stub.api.SpecialTaskApi;
import stub.api.StandardApi;
import stub.api.StatsApi;
import stub.api.TaskApi;
import stub.api.WorkOrderApi;

public class StubServer {
	public interface Handler {
		Object answer(Request req) throws Exception;
	}

	private static StubServer instance;

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Map<String, Handler> handlers = new LinkedHashMap<String, Handler>();
	private final Store store;
	private final HttpServer server;
	private final int port;
	private final File uploadDir;

	/** Starts the server once per JVM and returns it; later calls return the same one. */
	public static synchronized StubServer start() {
		if (instance == null) {
			try {
				instance = new StubServer(Integer.getInteger("stub.port", 18686));
			} catch (IOException e) {
				throw new IllegalStateException("stub server cannot start", e);
			}
		}
		return instance;
	}

	private StubServer(int port) throws IOException {
		this.store = new Store();
		this.uploadDir = Files.createTempDirectory("stub-uploads").toFile();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			Store.deleteTree(uploadDir);
			Store.deleteTree(store.fileDir());
		}));
		AuthApi.register(this, store);
		HomeApi.register(this, store);
		PersonalApi.register(this, store);
		TaskApi.register(this, store);
		SpecialTaskApi.register(this, store);
		CacheApi.register(this, store);
		PublishApi.register(this, store);
		WorkOrderApi.register(this, store);
		StandardApi.register(this, store);
		StatsApi.register(this, store);

		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/", this::serveApi);
		server.createContext("/files/", this::serveFile);
		server.start();
		this.port = server.getAddress().getPort();
	}

	/** e.g. http://127.0.0.1:18686/ */
	public String baseUrl() {
		return "http://127.0.0.1:" + port + "/";
	}

	public int port() {
		return port;
	}

	public Store store() {
		return store;
	}

	/** Registers the endpoint /api/<name>; a name can be registered once. */
	public synchronized void handle(String name, Handler handler) {
		if (handlers.containsKey(name)) {
			throw new IllegalStateException("endpoint registered twice: " + name);
		}
		handlers.put(name, handler);
	}

	private synchronized Handler handlerFor(String name) {
		return handlers.get(name);
	}

	private void serveApi(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			if (!"GET".equals(method) && !"POST".equals(method)) {
				send(ex, Reply.json(405, error(405, "method not allowed")));
				return;
			}
			String path = ex.getRequestURI().getPath();
			String name = path.substring("/api/".length());
			while (name.endsWith("/")) {
				name = name.substring(0, name.length() - 1);
			}
			Handler handler = handlerFor(name);
			if (handler == null) {
				send(ex, Reply.json(404, error(404, "no such endpoint: " + name)));
				return;
			}
			Request req = Request.parse(ex, uploadDir);
			Object answer;
			try {
				answer = handler.answer(req);
			} catch (Exception e) {
				e.printStackTrace();
				answer = Reply.json(500, error(500, String.valueOf(e)));
			}
			send(ex, answer instanceof Reply ? (Reply) answer : Reply.json(200, answer));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, Reply.json(500, error(500, String.valueOf(e))));
		} finally {
			ex.close();
		}
	}

	private void serveFile(HttpExchange ex) throws IOException {
		try {
			String rel = ex.getRequestURI().getPath().substring("/files/".length());
			if (!"GET".equals(ex.getRequestMethod()) || rel.isEmpty() || rel.contains("..")) {
				send(ex, Reply.text(404, "not found"));
				return;
			}
			String type = URLConnection.guessContentTypeFromName(rel);
			if (type == null) {
				type = "application/octet-stream";
			}
			File file = new File(store.fileDir(), rel);
			byte[] bytes = null;
			if (file.isFile()) {
				bytes = Files.readAllBytes(file.toPath());
			} else {
				InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stub/seed/files/" + rel);
				if (in != null) {
					try {
						bytes = Request.readAll(in);
					} finally {
						in.close();
					}
				}
			}
			send(ex, bytes == null ? Reply.text(404, "not found") : Reply.bytes(200, type, bytes));
		} finally {
			ex.close();
		}
	}

	private void send(HttpExchange ex, Reply reply) throws IOException {
		byte[] body = reply.bytes != null ? reply.bytes : gson.toJson(reply.body).getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", reply.contentType);
		ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.flush();
		}
	}

	private static Map<String, Object> error(int status, String msg) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("status", status);
		m.put("msg", msg);
		return m;
	}
}
