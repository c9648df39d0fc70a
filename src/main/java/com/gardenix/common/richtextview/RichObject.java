/*
 * Plain style record for one run of rich text or one image, read by RichTextView. For an image,
 * string holds the image URL, and an imgW or imgH of 0 means no size was given. bgClr defaults to
 * 0, which is fully transparent as an ARGB colour.
 */
package com.gardenix.common.richtextview;

public class RichObject {

	public static final int STRING = 0;
	public static final int IMAGE = 1;

	public static final int LEFT = 1;
	public static final int CENTER = 2;
	public static final int RIGHT = 3;
	
	public int size = 16;
	public int color = 0xFF000000;
	public int bgClr;
	
	public boolean underLine;
	public boolean bold;
	public boolean italic;
	public boolean strikeOut;
	
	public String string;
	
	public String link;
	
	public int imgW = 0;
	public int imgH = 0;
	
	public int type = STRING;
	
	public int align = LEFT;
	
	public RichObject() {
		
	}
	
}
