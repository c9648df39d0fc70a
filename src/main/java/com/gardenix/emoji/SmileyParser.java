/*
 * Maps smiley marker texts from string-array resources to drawable ids and to alternative texts,
 * and finds those markers in text with one regular expression. The constructor loads the arrays,
 * builds one map per target keyed by the marker at the same index, and then compiles the pattern.
 * The replace methods scan input with that pattern and either attach image spans or rewrite the
 * markers as plain strings. Every text the pattern can match is a key of each map, so the lookups
 * in the replace methods always find a value.
 */
package com.gardenix.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.gardenix.utils.Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyParser {

	private Context context;
	private String[] smileyTexts;
	private String[] qqTexts;
	private String[] facebookTexts;
	private Pattern smileyPattern;
	private HashMap resIdMap, qqTextMap, facebookTextMap;

	/**
	 * Entry i is the drawable for smileyTexts[i]. Its 50 entries must equal the resource array's
	 * length, or the constructor throws.
	 */
	public static final int[] DEFAULT_SMILEY_RES_IDS = {
			2130837605, 2130837606, 2130837607, 2130837608, 2130837609,
			2130837610, 2130837611, 2130837612, 2130837613, 2130837614,
			2130837615, 2130837616, 2130837617, 2130837618, 2130837619,
			2130837620, 2130837621, 2130837622, 2130837623, 2130837624,
			2130837625, 2130837626, 2130837627, 2130837628, 2130837629,
			2130837630, 2130837631, 2130837632, 2130837633, 2130837634,
			2130837635, 2130837636, 2130837637, 2130837638, 2130837639,
			2130837640, 2130837641, 2130837642, 2130837643, 2130837644,
			2130837645, 2130837646, 2130837647, 2130837648, 2130837649,
			2130837650, 2130837651, 2130837652, 2130837653, 2130837654, };

	public static final int DEFAULT_SMILEY_TEXTS = 2131230721;
	/**
	 * Shares its id with DEFAULT_SMILEY_TEXTS, so qqTexts has the same entries and qqTextMap maps
	 * each marker to an equal string.
	 */
	public static final int DEFAULT_SMILEY_TEXTS_QQ = 2131230721;
	public static final int DEFAULT_SMILEY_TEXTS_FACEBOOK = 2131230722;
	public static final int DEFAULT_SMILEY_TEXTS_IOS = 2131230723;

	public SmileyParser(Context context) {

		this.context = context;

		// The arrays must be loaded before the builders below read them. Each builder throws
		// IllegalStateException on a length mismatch, so a bad resource fails construction.
		smileyTexts = context.getResources().getStringArray(
				DEFAULT_SMILEY_TEXTS);
		qqTexts = context.getResources()
				.getStringArray(DEFAULT_SMILEY_TEXTS_QQ);
		facebookTexts = context.getResources().getStringArray(
				DEFAULT_SMILEY_TEXTS_FACEBOOK);
		resIdMap = buildResIdMap();
		qqTextMap = buildQQTextMap();
		facebookTextMap = buildFacebookTextMap();
		smileyPattern = buildSmileyPattern();
	}

	private HashMap buildResIdMap() {

		// An empty text array also fails here because the id table is not empty, which guarantees
		// buildSmileyPattern at least one alternative.
		if (DEFAULT_SMILEY_RES_IDS.length != smileyTexts.length) {
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}

		HashMap resIdMap = new HashMap(smileyTexts.length);
		for (int i = 0; i < smileyTexts.length; i++) {
			// If a marker text appears twice, the later index overwrites the earlier id.
			resIdMap.put(smileyTexts[i], DEFAULT_SMILEY_RES_IDS[i]);
		}
		return resIdMap;
	}

	private HashMap buildQQTextMap() {
		if (qqTexts.length != smileyTexts.length) {
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}

		HashMap qqTextMap = new HashMap(smileyTexts.length);
		for (int i = 0; i < smileyTexts.length; i++) {
			qqTextMap.put(smileyTexts[i], qqTexts[i]);
		}
		return qqTextMap;
	}

	private HashMap buildFacebookTextMap() {
		if (facebookTexts.length != smileyTexts.length) {
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}

		HashMap map = new HashMap(smileyTexts.length);
		for (int i = 0; i < smileyTexts.length; i++) {
			map.put(smileyTexts[i], facebookTexts[i]);
		}
		return map;
	}

	/**
	 * Alternatives are tried left to right, so when one marker is a prefix of another, whichever
	 * comes first in the array wins at a given position.
	 */
	private Pattern buildSmileyPattern() {
		StringBuilder patternString = new StringBuilder(smileyTexts.length * 3);

		// Build a regex that looks like (:-)|:-(|...), but escaping the smilies
		// properly so they will be interpreted literally by the regex matcher.
		patternString.append('(');
		for (String s : smileyTexts) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		// Replace the extra '|' with a ')'
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");

		return Pattern.compile(patternString.toString());
	}

	/** 判断是否有表情 */
	public boolean hasSmileInContext(CharSequence text) {
		return smileyPattern.matcher(text).find();
	}

	/**
	 * Returns all expressions
	 * 
	 * @return array of all expressions
	 */
	public EmojiInfo[] readExpression() {

		if (DEFAULT_SMILEY_RES_IDS.length != smileyTexts.length) {
			throw new IllegalStateException("Smiley resource ID/text mismatch");
		}

		// Builds new EmojiInfo objects on each call, in resource order, giving 50 entries.
		ArrayList emojiList = new ArrayList();

		for (int i = 0; i < smileyTexts.length; i++) {
			EmojiInfo emojiInfo = new EmojiInfo();
			emojiInfo.resId = DEFAULT_SMILEY_RES_IDS[i];
			emojiInfo.resName = smileyTexts[i];
			emojiList.add(emojiInfo);
		}

		return (EmojiInfo[]) emojiList.toArray(new EmojiInfo[emojiList.size()]);
	}

	/**
	 * Returns a Spannable object where all smiles are replaced by their
	 * corresponding icon.
	 * 
	 * @param text
	 *            text that may contain smiley markers.
	 * @return a Spannable object where markers are replaced by the real smilies
	 *         to display.
	 */
	public CharSequence replace(CharSequence text) {

		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = smileyPattern.matcher(text);

		while (matcher.find()) {
			// The matched text is always a resIdMap key, so the Integer unboxes without a null.
			int resId = (Integer) resIdMap.get(matcher.group());
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the marker outside
			// the image span.
			builder.setSpan(new ImageSpan(context, resId), matcher.start(),
					matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return builder;
	}

	public CharSequence replace4List(CharSequence text) {

		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = smileyPattern.matcher(text);

		while (matcher.find()) {
			int resId = (Integer) resIdMap.get(matcher.group());

			Drawable drawable = context.getResources().getDrawable(resId);
			// Every icon is drawn as the same square of getRealPixel2(48) regardless of the
			// drawable's own size, and ALIGN_BOTTOM aligns it to the line's bottom rather than its
			// baseline.
			int real = Utils.getRealPixel2(48);
			drawable.setBounds(0, 0, real, real);
			ImageSpan span = new ImageSpan(drawable,
					ImageSpan.ALIGN_BOTTOM);

			builder.setSpan(span, matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return builder;

	}

	/** 转换成Facebook的表情 */
	public CharSequence replaceToFacebook(CharSequence text) {

		String beforeString = text.toString();
		Matcher matcher = smileyPattern.matcher(text);

		while (matcher.find()) {
			String facebookStr = (String) facebookTextMap.get(matcher.group());
			// String.replace swaps every copy of the marker at once and appends a space, so "hi X"
			// with X mapped to F becomes "hi F ". The matcher keeps scanning the unchanged input,
			// so its positions never shift.
			beforeString = beforeString.replace(matcher.group(), facebookStr
					+ " ");
		}

		return beforeString;
	}

	/** 转换成QQ表情 */
	public CharSequence replaceToQQ(CharSequence text) {

		String beforeString = text.toString();
		Matcher matcher = smileyPattern.matcher(text);

		while (matcher.find()) {
			String qqStr = (String) qqTextMap.get(matcher.group());
			// Unlike the Facebook conversion, no space is appended after the replacement.
			beforeString = beforeString.replace(matcher.group(), qqStr);
		}

		return beforeString;
	}

	/** 转换成Sina表情 */
	public CharSequence replaceToSina(CharSequence text) {

		String beforeString = text.toString();
		Matcher matcher = smileyPattern.matcher(text);

		while (matcher.find()) {
			
			String utf8String = matcher.group();
			
			// The one-argument encode uses the platform default charset; for example, "[a b]"
			// would become "%5Ba+b%5D".
			String encodeString = URLEncoder.encode(utf8String);
			beforeString = beforeString.replace(matcher.group(), encodeString);
		}

		return beforeString;
	}

	public CharSequence saveContext(CharSequence text) {
		String beforeString = text.toString();
		Matcher matcher = smileyPattern.matcher(text);

		while (matcher.find()) {
			String encodeString = matcher.group();
			// Each marker is replaced by its own matched text, so the result has the same
			// characters as text, returned as a plain String without spans.
			beforeString = beforeString.replace(matcher.group(), encodeString);
		}

		return beforeString;
	}

}
