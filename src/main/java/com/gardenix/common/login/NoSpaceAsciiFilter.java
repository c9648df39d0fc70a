/*
 * Input filter that drops spaces and characters above code 127 from each inserted chunk and
 * returns what is left as the replacement text.
 */
package com.gardenix.common.login;

import android.text.InputFilter;
import android.text.Spanned;

class NoSpaceAsciiFilter implements InputFilter {
	final ResetPasswordPage page;

	NoSpaceAsciiFilter(ResetPasswordPage resetPasswordPage) {
		this.page = resetPasswordPage;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		if (source.length() >= 1) {
			char[] tempchar = source.toString().toCharArray();
			char[] chars = new char[tempchar.length];
			int count = 0;
			// 过滤空格和非ASCII码
			for (int i = 0; i < tempchar.length; i++) {
				if (tempchar[i] != 0x20 && tempchar[i] <= 127) {
					chars[count] = tempchar[i];
					count = count + 1;
				}
			}
			// Unused slots at the end of chars stay zero chars, and trim removes them, e.g. "a b"
			// packs to a,b,0 and trims to "ab".
			return String.valueOf(chars).trim();
		} else {
			// Null keeps the source unchanged, which covers deletions, whose source is empty.
			return null;
		}
	}
}
