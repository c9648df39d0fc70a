package com.gardenix.v391.findpage;

/**
 * The header of a find article, taken from its detail page info; the date is shown as the line
 * below the author.
 */
class FindContentHeaderData extends ArticleHeaderData {
	final FindContentPage page;

	FindContentHeaderData(FindContentPage page, boolean liked, int likeCount, String likeText, String title, String nickname, String avatarUrl, String date) {
		this.page = page;
		this.liked = liked;
		this.likeCount = likeCount;
		this.likeText = likeText;
		this.title = title;
		this.nickname = nickname;
		this.avatarUrl = avatarUrl;
		this.desc = date;
	}
}
