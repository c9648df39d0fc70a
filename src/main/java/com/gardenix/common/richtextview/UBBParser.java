package com.gardenix.common.richtextview;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * Turns UBB markup into a list of RichObject runs. Understood tags: [b] [i] [u] [s]/[strike],
 * [color=..], [bgcolor=..]/[backcolor=..], [size=..], [url]..[/url] and [url=..]..[/url],
 * [img]..[/img] and [img=w,h]..[/img], [align=left|center|right], [center], [left], [right].
 * Anything else in brackets stays as text. A closing tag ends the latest open tag of its name
 * together with every tag opened after it.
 */
public class UBBParser {

	/**
	 * Sizes 1 to 7 are the classic UBB steps; larger numbers are taken as dp directly.
	 */
	private static final int[] SIZE_STEPS = {10, 12, 16, 18, 24, 32, 48};

	private ArrayList richObjects = new ArrayList();

	private ArrayList tagNames = new ArrayList();
	private ArrayList tagStyles = new ArrayList();

	private RichObject style;
	private StringBuilder text = new StringBuilder();

	public UBBParser() {
	}

	public ArrayList getRichObjects() {
		return richObjects;
	}

	public void parse(String ubb) {
		richObjects = new ArrayList();
		tagNames.clear();
		tagStyles.clear();
		style = new RichObject();
		text.setLength(0);
		if(ubb == null) {
			return;
		}

		int len = ubb.length();
		int i = 0;
		while(i < len) {
			char c = ubb.charAt(i);
			if(c == '[') {
				int end = ubb.indexOf(']', i + 1);
				if(end > i && handleTag(ubb, ubb.substring(i + 1, end), end + 1)) {
					i = skipTo;
					continue;
				}
			}
			text.append(c);
			i++;
		}
		flushText();
	}

	// where parsing goes on after a handled tag
	private int skipTo;

	/**
	 * Returns false when the bracket text is no known tag, so it is kept as text.
	 */
	private boolean handleTag(String ubb, String tag, int after) {
		skipTo = after;
		if(tag.length() == 0) {
			return false;
		}
		if(tag.charAt(0) == '/') {
			String name = tag.substring(1).trim().toLowerCase();
			int index = tagNames.lastIndexOf(name);
			if(index < 0) {
				return isKnown(name);
			}
			flushText();
			style = (RichObject) tagStyles.get(index);
			while(tagNames.size() > index) {
				tagNames.remove(tagNames.size() - 1);
				tagStyles.remove(tagStyles.size() - 1);
			}
			return true;
		}

		String name = tag;
		String value = null;
		int eq = tag.indexOf('=');
		if(eq >= 0) {
			name = tag.substring(0, eq);
			value = trimQuotes(tag.substring(eq + 1).trim());
		}
		name = name.trim().toLowerCase();
		if(!isKnown(name)) {
			return false;
		}

		if(name.equals("img")) {
			int close = indexOfIgnoreCase(ubb, "[/img]", after);
			if(close < 0) {
				return false;
			}
			flushText();
			RichObject img = copy(style);
			img.type = RichObject.IMAGE;
			img.string = ubb.substring(after, close).trim();
			if(value != null) {
				String[] wh = value.split(",");
				if(wh.length == 2) {
					img.imgW = parseInt(wh[0], 0);
					img.imgH = parseInt(wh[1], 0);
				}
			}
			richObjects.add(img);
			skipTo = close + "[/img]".length();
			return true;
		}

		flushText();
		tagNames.add(name);
		tagStyles.add(style);
		style = copy(style);
		if(name.equals("b")) {
			style.bold = true;
		} else if(name.equals("i")) {
			style.italic = true;
		} else if(name.equals("u")) {
			style.underLine = true;
		} else if(name.equals("s") || name.equals("strike")) {
			style.strikeOut = true;
		} else if(name.equals("color")) {
			style.color = parseColor(value, style.color);
		} else if(name.equals("bgcolor") || name.equals("backcolor")) {
			style.bgClr = parseColor(value, style.bgClr);
		} else if(name.equals("size")) {
			style.size = parseSize(value, style.size);
		} else if(name.equals("url")) {
			if(value != null && value.length() > 0) {
				style.link = value;
			} else {
				int close = indexOfIgnoreCase(ubb, "[/url]", after);
				if(close > after) {
					style.link = ubb.substring(after, close).trim();
				}
			}
		} else if(name.equals("align")) {
			style.align = parseAlign(value, style.align);
		} else if(name.equals("center")) {
			style.align = RichObject.CENTER;
		} else if(name.equals("left")) {
			style.align = RichObject.LEFT;
		} else if(name.equals("right")) {
			style.align = RichObject.RIGHT;
		}
		return true;
	}

	private static boolean isKnown(String name) {
		return name.equals("b") || name.equals("i") || name.equals("u") || name.equals("s")
				|| name.equals("strike") || name.equals("color") || name.equals("bgcolor")
				|| name.equals("backcolor") || name.equals("size") || name.equals("url")
				|| name.equals("img") || name.equals("align") || name.equals("center")
				|| name.equals("left") || name.equals("right");
	}

	private void flushText() {
		if(text.length() > 0) {
			RichObject obj = copy(style);
			obj.type = RichObject.STRING;
			obj.string = text.toString();
			richObjects.add(obj);
			text.setLength(0);
		}
	}

	private static RichObject copy(RichObject src) {
		RichObject obj = new RichObject();
		obj.size = src.size;
		obj.color = src.color;
		obj.bgClr = src.bgClr;
		obj.underLine = src.underLine;
		obj.bold = src.bold;
		obj.italic = src.italic;
		obj.strikeOut = src.strikeOut;
		obj.link = src.link;
		obj.align = src.align;
		return obj;
	}

	private static String trimQuotes(String value) {
		if(value.length() >= 2 && (value.charAt(0) == '"' || value.charAt(0) == '\'')
				&& value.charAt(value.length() - 1) == value.charAt(0)) {
			return value.substring(1, value.length() - 1);
		}
		return value;
	}

	private static int indexOfIgnoreCase(String s, String what, int from) {
		return s.toLowerCase().indexOf(what, from);
	}

	private static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch(Exception e) {
			return def;
		}
	}

	private static int parseColor(String value, int def) {
		if(value == null || value.length() == 0) {
			return def;
		}
		try {
			return Color.parseColor(value);
		} catch(Exception e) {
			return def;
		}
	}

	private static int parseSize(String value, int def) {
		if(value == null) {
			return def;
		}
		String digits = value.replaceAll("[^0-9]", "");
		int size = parseInt(digits, -1);
		if(size <= 0) {
			return def;
		}
		if(size <= SIZE_STEPS.length && digits.equals(value.trim())) {
			return SIZE_STEPS[size - 1];
		}
		return size;
	}

	private static int parseAlign(String value, int def) {
		if(value == null) {
			return def;
		}
		value = value.toLowerCase();
		if(value.equals("center")) {
			return RichObject.CENTER;
		} else if(value.equals("right")) {
			return RichObject.RIGHT;
		} else if(value.equals("left")) {
			return RichObject.LEFT;
		}
		return def;
	}
}
