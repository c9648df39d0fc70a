package cn.garmevio.pocochat;

/**
 * A friend of the friend list: the sorted name and letter, plus the user's id, icon and role.
 */
public class FriendItem extends SortItemInfo {
	public String id;
	public String icon;
	public String role;
}
