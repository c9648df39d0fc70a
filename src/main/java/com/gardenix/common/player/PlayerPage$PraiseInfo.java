package com.gardenix.common.player;

/**
 * Carries the like state from page data to the intro view. The owner page is kept but never read
 * here.
 */
public class PlayerPage$PraiseInfo {
	public boolean hasLiked;
	public int totalLike;
	public String likeUnit;
	final PlayerPage owner;

	public PlayerPage$PraiseInfo(PlayerPage page, boolean _hasLiked, int _totalLike, String _likeUnit) {
		owner = page;
		hasLiked = _hasLiked;
		totalLike = _totalLike;
		likeUnit = _likeUnit;
	}
}
