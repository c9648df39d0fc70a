/*
 * InputFilter for the binding page: empty input returns null and is kept as is, and otherwise the
 * filtered string replaces the whole source.
 */
package com.gardenix.common.login;

import android.text.InputFilter;
import android.text.Spanned;

class NonAsciiInputFilter implements InputFilter{
	final NoRegisterBindingPage page;

	NonAsciiInputFilter(NoRegisterBindingPage page) {
		this.page = page;
	}

	// drops spaces and non-ASCII characters from the input
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
							   Spanned dest, int dstart, int dend) {
		if (source.length() < 1)
			return null;
		char[] cs = source.toString().toCharArray();
		char[] newcs = new char[cs.length];
		int i = 0;

		// Kept characters are packed to the front and unused slots stay '\0', which trim removes;
		// e.g. "a bé" gives ['a','b','\0','\0'] and then "ab".
		for (int j = 0; j < cs.length; j++) {
			if ((cs[j]!=' ' && cs[j]<=127)) {
				newcs[i] = cs[j];
				i += 1;
			}
	}

		return String.valueOf(newcs)
				.trim();
	}

}
