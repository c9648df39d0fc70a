package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a handler answers: a status, a content type, headers and the body.
 */
final class Response {
	final int status;
	final String type;
	final byte[] body;
	final Map<String, String> headers = new LinkedHashMap<String, String>();

	Response(int status, String type, byte[] body) {
		this.status = status;
		this.type = type;
		this.body = body;
	}

	static Response json(Object value) {
		return new Response(200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
	}

	static Response text(int status, String type, String text) {
		return new Response(status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	Response header(String name, String value) {
		headers.put(name, value);
		return this;
	}
}
