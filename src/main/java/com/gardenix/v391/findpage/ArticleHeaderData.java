package com.gardenix.v391.findpage;

/**
 * What the article header row shows: title, author name and avatar, a line below them, and the
 * like state with its count and unit text.
 */
class ArticleHeaderData {
	public String title;
	public String nickname;
	public String avatarUrl;
	public String desc;
	public boolean liked;
	public int likeCount;
	public String likeText;
}
