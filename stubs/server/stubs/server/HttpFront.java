package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

/**
 * Plain http port in front of the JDK HttpServer, which refuses any request target that begins
 * with "//" while the app calls e.g. http://api.example//mobile_app/customer/common/change_skin.php
 * (as a real web server, such a path is served like the one with a single slash). It folds the
 * leading slashes of the request line and passes the request on; each connection carries one
 * request (both sides are told "Connection: close").
 */
final class HttpFront {
	private static final int MAX_HEAD = 64 * 1024;

	private final ServerSocket socket;
	private final int backendPort;
	private final ExecutorService pool;

	HttpFront(InetAddress address, int port, int backendPort, ExecutorService pool) throws IOException {
		this.socket = new ServerSocket(port, 50, address);
		this.backendPort = backendPort;
		this.pool = pool;
		Thread t = new Thread(this::accept, "stubs-http-front");
		t.setDaemon(true);
		t.start();
	}

	void close() throws IOException {
		socket.close();
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				Socket client = socket.accept();
				pool.execute(() -> relay(client));
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void relay(Socket client) {
		try (Socket c = client; Socket backend = new Socket(InetAddress.getLoopbackAddress(), backendPort)) {
			InputStream in = c.getInputStream();
			String head = readHead(in);
			if (head == null)
				return;
			int eol = head.indexOf("\r\n");
			String[] line = head.substring(0, eol).split(" ", 3);
			if (line.length == 3 && line[1].startsWith("//"))
				line[1] = line[1].replaceFirst("^/+", "/");
			OutputStream toBackend = backend.getOutputStream();
			toBackend.write(rewrite(line[0] + " " + line[1] + " " + line[2], head.substring(eol + 2)));
			Thread up = new Thread(() -> {
				try {
					in.transferTo(toBackend);
				} catch (IOException e) {
					// the client or the backend closed
				}
			}, "stubs-http-front-body");
			up.setDaemon(true);
			up.start();
			InputStream fromBackend = backend.getInputStream();
			OutputStream toClient = c.getOutputStream();
			while (true) {
				String reply = readHead(fromBackend);
				if (reply == null)
					return;
				int end = reply.indexOf("\r\n");
				String status = reply.substring(0, end);
				boolean interim = status.matches("HTTP/\\S+ 1\\d\\d.*");
				toClient.write(interim ? reply.getBytes(StandardCharsets.ISO_8859_1) : rewrite(status, reply.substring(end + 2)));
				toClient.flush();
				if (!interim)
					break;
			}
			fromBackend.transferTo(toClient);
		} catch (IOException e) {
			// a connection closed early: nothing to answer
		}
	}

	/** The head with its Connection header replaced by "Connection: close". */
	private static byte[] rewrite(String firstLine, String headers) {
		StringBuilder sb = new StringBuilder(firstLine).append("\r\n");
		for (String h : headers.split("\r\n"))
			if (!h.isEmpty() && !h.toLowerCase().startsWith("connection:"))
				sb.append(h).append("\r\n");
		return sb.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	/** Reads up to and including the blank line that ends a head; null at end of stream. */
	private static String readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int state = 0;
		while (state < 4) {
			int b = in.read();
			if (b < 0)
				return null;
			head.write(b);
			if (head.size() > MAX_HEAD)
				throw new IOException("head too long");
			state = (b == '\r' && (state == 0 || state == 2)) || (b == '\n' && (state == 1 || state == 3)) ? state + 1 : b == '\r' ? 1 : 0;
		}
		return head.toString(StandardCharsets.ISO_8859_1);
	}
}
