package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small JSON reader and writer for the stubs server (it runs in the plain test JVM, where
 * android's org.json is not on the class path). Objects are LinkedHashMaps, arrays ArrayLists,
 * numbers Long or Double.
 */
public final class Json {
	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	public static Object parse(String text) {
		Json p = new Json(text);
		p.skipSpace();
		Object value = p.value();
		p.skipSpace();
		if (p.pos != text.length())
			throw p.error("trailing text");
		return value;
	}

	/** Builds an object from name, value pairs. */
	public static Map<String, Object> obj(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < pairs.length; i += 2)
			m.put((String) pairs[i], pairs[i + 1]);
		return m;
	}

	public static List<Object> list(Object... items) {
		List<Object> l = new ArrayList<Object>();
		for (Object o : items)
			l.add(o);
		return l;
	}

	public static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object v) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof String) {
			quote(sb, (String) v);
		} else if (v instanceof Double || v instanceof Float) {
			// always with a point, so readers take it for a fraction (4.0 stays a double)
			sb.append(String.valueOf(((Number) v).doubleValue()));
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (!first)
					sb.append(',');
				first = false;
				quote(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (v instanceof Iterable) {
			sb.append('[');
			boolean first = true;
			for (Object o : (Iterable<?>) v) {
				if (!first)
					sb.append(',');
				first = false;
				write(sb, o);
			}
			sb.append(']');
		} else {
			quote(sb, v.toString());
		}
	}

	private static void quote(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < 0x20)
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
		}
		sb.append('"');
	}

	private Object value() {
		if (pos >= text.length())
			throw error("unexpected end");
		char c = text.charAt(pos);
		switch (c) {
		case '{':
			return object();
		case '[':
			return array();
		case '"':
			return string();
		case 't':
			return literal("true", Boolean.TRUE);
		case 'f':
			return literal("false", Boolean.FALSE);
		case 'n':
			return literal("null", null);
		default:
			return number();
		}
	}

	private Map<String, Object> object() {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		pos++;
		skipSpace();
		if (peek() == '}') {
			pos++;
			return m;
		}
		while (true) {
			skipSpace();
			if (peek() != '"')
				throw error("name expected");
			String name = string();
			skipSpace();
			expect(':');
			skipSpace();
			m.put(name, value());
			skipSpace();
			if (peek() == ',') {
				pos++;
				continue;
			}
			expect('}');
			return m;
		}
	}

	private List<Object> array() {
		List<Object> l = new ArrayList<Object>();
		pos++;
		skipSpace();
		if (peek() == ']') {
			pos++;
			return l;
		}
		while (true) {
			skipSpace();
			l.add(value());
			skipSpace();
			if (peek() == ',') {
				pos++;
				continue;
			}
			expect(']');
			return l;
		}
	}

	private String string() {
		StringBuilder sb = new StringBuilder();
		pos++;
		while (true) {
			if (pos >= text.length())
				throw error("unterminated string");
			char c = text.charAt(pos++);
			if (c == '"')
				return sb.toString();
			if (c != '\\') {
				sb.append(c);
				continue;
			}
			char e = text.charAt(pos++);
			switch (e) {
			case 'b':
				sb.append('\b');
				break;
			case 'f':
				sb.append('\f');
				break;
			case 'n':
				sb.append('\n');
				break;
			case 'r':
				sb.append('\r');
				break;
			case 't':
				sb.append('\t');
				break;
			case 'u':
				sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
				pos += 4;
				break;
			default:
				sb.append(e);
			}
		}
	}

	private Object number() {
		int start = pos;
		while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0)
			pos++;
		String n = text.substring(start, pos);
		if (n.isEmpty())
			throw error("value expected");
		if (n.indexOf('.') >= 0 || n.indexOf('e') >= 0 || n.indexOf('E') >= 0)
			return Double.valueOf(n);
		return Long.valueOf(n);
	}

	private Object literal(String word, Object value) {
		if (!text.startsWith(word, pos))
			throw error("value expected");
		pos += word.length();
		return value;
	}

	private char peek() {
		return pos < text.length() ? text.charAt(pos) : 0;
	}

	private void expect(char c) {
		if (peek() != c)
			throw error("'" + c + "' expected");
		pos++;
	}

	private void skipSpace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
	}

	private IllegalArgumentException error(String what) {
		return new IllegalArgumentException("JSON: " + what + " at " + pos);
	}
}
