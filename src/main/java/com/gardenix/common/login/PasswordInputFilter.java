/*
 * Input filter for InputPasswordPage that drops every non-ASCII character and every space from
 * inserted text and returns what remains.
 */
package com.gardenix.common.login;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

class PasswordInputFilter implements InputFilter
{
    final InputPasswordPage    page;
    
    PasswordInputFilter(InputPasswordPage inputpasswordpage)
    {
        page = inputpasswordpage;
    }
    
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // For empty input str stays null, and a null return tells the framework to accept the edit
        // unchanged.
        String str = null;
        if (source.length() >= 1)
        {
            char[] oldStr = source.toString().toCharArray();
            // Kept characters are packed to the front and unused slots stay '\0'. The trim() below
            // removes those slots because it strips all characters up to U+0020, so "a b" yields
            // "ab".
            char[] newChar = new char[oldStr.length];
            String regEx1 = "[ ]"; // blank space
            int j = 0;
            for (int i = 0; i < oldStr.length; i++)
            {
               // only ASCII characters are kept
               if (oldStr[i] > 127)
                    continue;
                if (Pattern.compile(regEx1.toString()).matcher(oldStr[i] + "").find())
                    continue;
                newChar[j++] = oldStr[i];
            }
            String s = String.valueOf(newChar);
            return s.trim();
        }
        else
            return str;
    }
}
