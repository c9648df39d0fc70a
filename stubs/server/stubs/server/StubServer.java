package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in for the app's backend: http on 127.0.0.1:80 and https on 127.0.0.1:443 (the key
 * pair in target/stub.p12, made by stubs/make-keys.sh). The code's host names reach it through
 * stubs/hosts (-Djdk.net.hosts.file). Tests call start() and stop(); the start command runs main.
 */
public final class StubServer {
	public static final String KEYSTORE = "target/stub.p12";
	public static final String PASSWORD = "changeit";

	private static StubServer running;

	private final Store store;
	private final Api api;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stubs-server");
		t.setDaemon(true);
		return t;
	});
	private HttpServer http;
	private HttpsServer https;

	private StubServer(Store store) {
		this.store = store;
		this.api = new Api(store);
	}

	/** Starts the server once (later calls return the running one), seeded from stubs/data.json. */
	public static synchronized StubServer start() throws Exception {
		if (running == null) {
			File base = baseDir();
			StubServer s = new StubServer(Store.load(new File(base, "stubs/data.json").toPath()));
			s.listen(base, 80, 443);
			running = s;
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running.https.stop(0);
			running.pool.shutdownNow();
			running = null;
		}
	}

	/** The running server's data, for tests. */
	public static synchronized Store store() {
		return running == null ? null : running.store;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stubs server: http://127.0.0.1:80 and https://127.0.0.1:443 (pid " + ProcessHandle.current().pid()
				+ "); stop it with: kill " + ProcessHandle.current().pid());
		Thread.currentThread().join();
	}

	private static File baseDir() {
		File dir = new File(System.getProperty("stubs.basedir", System.getProperty("user.dir"))).getAbsoluteFile();
		while (dir != null && !new File(dir, "stubs/data.json").isFile())
			dir = dir.getParentFile();
		if (dir == null)
			throw new IllegalStateException("stubs/data.json not found above " + System.getProperty("user.dir"));
		return dir;
	}

	private void listen(File base, int httpPort, int httpsPort) throws Exception {
		File keystore = new File(base, KEYSTORE);
		if (!keystore.isFile()) {
			Process p = new ProcessBuilder("sh", "stubs/make-keys.sh").directory(base).inheritIO().start();
			if (p.waitFor() != 0 || !keystore.isFile())
				throw new IllegalStateException("stubs/make-keys.sh did not make " + keystore);
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			ks.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		// Set the TLS engine up now: the JDK's TLS fills its curve tables once, from the first EC
		// provider, and under Robolectric that becomes Conscrypt (which cannot describe some curves)
		// once the first test starts.
		ssl.createSSLEngine();

		InetAddress local = InetAddress.getByName("127.0.0.1");
		http = HttpServer.create(new InetSocketAddress(local, httpPort), 50);
		https = HttpsServer.create(new InetSocketAddress(local, httpsPort), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : new HttpServer[] {http, https}) {
			server.createContext("/", this::serve);
			server.setExecutor(pool);
			server.start();
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			Request request = new Request(exchange);
			Response response;
			synchronized (store) {
				response = api.handle(request);
			}
			exchange.getResponseHeaders().set("Content-Type", response.type);
			for (Map.Entry<String, String> h : response.headers.entrySet())
				exchange.getResponseHeaders().set(h.getKey(), h.getValue());
			boolean head = "HEAD".equals(request.method);
			exchange.sendResponseHeaders(response.status, head || response.body.length == 0 ? -1 : response.body.length);
			if (!head) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(response.body);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			byte[] body = Json.write(Json.obj("code", 500, "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(500, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} finally {
			exchange.close();
		}
	}
}
