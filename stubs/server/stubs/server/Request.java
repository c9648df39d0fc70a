package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request as the handlers see it: the path (with doubled slashes folded), the query and
 * form fields, uploaded files, and the app's parameters. The app posts its parameters as the JSON
 * envelope {"version", "os_type", ..., "param": {...}} in a field named "req" (query, form,
 * multipart or cookie); a JSON body or plain fields are taken as the parameters themselves.
 */
public final class Request {
	public final String method;
	public final String host;
	public final String path;
	public final Map<String, String> fields = new LinkedHashMap<String, String>();
	public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	public final Map<String, Object> param;
	public final byte[] body;
	private final HttpExchange exchange;

	Request(HttpExchange exchange) throws IOException {
		this.exchange = exchange;
		method = exchange.getRequestMethod();
		String h = exchange.getRequestHeaders().getFirst("Host");
		host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
		path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
		parseQuery(exchange.getRequestURI().getRawQuery(), fields);
		body = readAll(exchange.getRequestBody());
		String type = header("Content-Type");
		type = type == null ? "" : type.toLowerCase();
		if (type.startsWith("application/x-www-form-urlencoded")) {
			parseQuery(new String(body, StandardCharsets.UTF_8), fields);
		} else if (type.startsWith("multipart/form-data")) {
			parseMultipart(header("Content-Type"), body);
		}
		String cookie = header("Cookie");
		if (cookie != null && !fields.containsKey("req")) {
			for (String part : cookie.split(";\\s*")) {
				int eq = part.indexOf('=');
				if (eq > 0 && part.substring(0, eq).trim().equals("req"))
					fields.put("req", decode(part.substring(eq + 1)));
			}
		}
		param = parseParam(type);
	}

	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	/** An app parameter as text ("" when missing). */
	public String str(String name) {
		Object v = param.get(name);
		if (v == null)
			v = fields.get(name);
		return v == null ? "" : String.valueOf(v);
	}

	public int num(String name, int defaultValue) {
		try {
			String s = str(name);
			return s.isEmpty() ? defaultValue : (int) Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public double dbl(String name, double defaultValue) {
		try {
			String s = str(name);
			return s.isEmpty() ? defaultValue : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** The app's "limit" parameter "offset,count" as {offset, count}. */
	public int[] limit(int defaultCount) {
		String[] parts = str("limit").split(",");
		int[] l = {0, defaultCount};
		try {
			if (parts.length == 2) {
				l[0] = Integer.parseInt(parts[0].trim());
				l[1] = Integer.parseInt(parts[1].trim());
			} else if (parts.length == 1 && !parts[0].isEmpty()) {
				l[1] = Integer.parseInt(parts[0].trim());
			}
		} catch (NumberFormatException e) {
		}
		return l;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> parseParam(String type) {
		Object parsed = null;
		try {
			if (fields.containsKey("req"))
				parsed = Json.parse(fields.get("req"));
			else if (body.length > 0 && (type.startsWith("application/json") || (body[0] == '{' && !type.startsWith("multipart"))))
				parsed = Json.parse(new String(body, StandardCharsets.UTF_8));
		} catch (IllegalArgumentException e) {
			parsed = null;
		}
		if (parsed instanceof Map) {
			Map<String, Object> m = (Map<String, Object>) parsed;
			Object inner = m.containsKey("param") ? m.get("param") : m.get("params");
			if (inner instanceof Map)
				return (Map<String, Object>) inner;
			return m;
		}
		return new LinkedHashMap<String, Object>(fields);
	}

	private void parseMultipart(String type, byte[] data) {
		int b = type.toLowerCase().indexOf("boundary="); // the boundary itself keeps its case
		if (b < 0)
			return;
		String boundary = type.substring(b + 9).replace("\"", "");
		int semi = boundary.indexOf(';');
		if (semi >= 0)
			boundary = boundary.substring(0, semi);
		String text = new String(data, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		int pos = text.indexOf(delimiter);
		while (pos >= 0) {
			int start = pos + delimiter.length();
			if (text.startsWith("--", start))
				break;
			int headEnd = text.indexOf("\r\n\r\n", start);
			int next = text.indexOf("\r\n" + delimiter, headEnd < 0 ? start : headEnd);
			if (headEnd < 0 || next < 0)
				break;
			String head = text.substring(start, headEnd);
			String name = attribute(head, "name");
			String filename = attribute(head, "filename");
			byte[] part = text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			if (name != null) {
				if (filename != null)
					files.put(name, part);
				else
					fields.put(name, new String(part, StandardCharsets.UTF_8));
			}
			pos = next + 2;
		}
	}

	private static String attribute(String head, String name) {
		int i = head.indexOf(" " + name + "=\"");
		if (i < 0)
			i = head.indexOf(";" + name + "=\"");
		if (i < 0)
			return null;
		int start = i + name.length() + 3;
		int end = head.indexOf('"', start);
		return end < 0 ? null : new String(head.substring(start, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	static void parseQuery(String query, Map<String, String> into) {
		if (query == null || query.isEmpty())
			return;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0)
				into.put(decode(pair), "");
			else
				into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
