/*
 * Holds the editable profile fields, with a partial copy and an equality check used to detect
 * unsaved edits.
 */
package com.gardenix.v300.edit;

import java.util.ArrayList;

public class EditUserInfo implements Cloneable, Comparable {
	public String userId;

	public String icon;
	public int iconSize;

	public String nickname;

	public String remark;

	public String sex;

	public String location;

	public boolean isDisplayRecord;

	public ArrayList picUrl;

	public int picNum;
	public int picSize;

	public String postPicUrl;
	public String postPicUrlWifi;

	public String postIconUrl;
	public String postIconUrlWifi;

	@Override
	protected Object clone() {
		EditUserInfo info = new EditUserInfo();
		info.icon = this.icon;
		info.nickname = this.nickname;
		info.location = this.location;
		info.isDisplayRecord = this.isDisplayRecord;
		info.remark = this.remark;

		info.picUrl = new ArrayList();
		if (this.picUrl != null && this.picUrl.size() > 0) {
			for (int i = 0; i < this.picUrl.size(); i++) {
				String str = (String) this.picUrl.get(i);
				info.picUrl.add(str);
			}
		}

		return info;
	}

	/**
	 * Returns -1 on the first difference and 0 otherwise, never a positive value. A field that is
	 * null on this side is skipped, and picUrl is compared element by element only when both lists
	 * exist.
	 */
	public int compareTo(EditUserInfo info) {
		if (info != null) {
			if (this.icon != null && !this.icon.equals(info.icon)) {
				return -1;
			} else if (this.nickname != null
					&& !this.nickname.equals(info.nickname)) {
				return -1;
			} else if (this.location != null
					&& !this.location.equals(info.location)) {
				return -1;
			} else if (this.isDisplayRecord != info.isDisplayRecord) {
				return -1;
			} else if (this.remark != null && !this.remark.equals(info.remark)) {
				return -1;
			} else if (this.picUrl != null && info.picUrl != null) {
				if (this.picUrl.size() != info.picUrl.size())
					return -1;
				
				for (int i = 0; i < this.picUrl.size(); i++) {
					if (!((String) this.picUrl.get(i)).equals((String)info.picUrl.get(i)))
						return -1;
				}
			}  
			
		}
		
		return 0;
	}

	@Override
	public int compareTo(Object o) {
		return compareTo((EditUserInfo) o);
	}
}
