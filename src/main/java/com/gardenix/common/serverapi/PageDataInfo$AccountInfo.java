package com.gardenix.common.serverapi;

/**
 * 账号管理页面
 */
public class PageDataInfo$AccountInfo {
	/**
	 * Plain data holder for the account page; every field stays null, 0 or false until the parser
	 * fills it.
	 */
	public String title;
	public String userName;
	public String phoneNum;
	public String desc; // 绑定提示
	public PageDataInfo$TextIntroCtro bindItem;// 绑定项
	/**
	 * Binding state: 0 means bound and 1 means not bound, so 0 is not the "unset" case here.
	 */
	public int status;//0已绑定，1：未绑定
	public String userid;
	public String icon;//头像
	public boolean isNormal;//是否是普通悦单身-否无邮箱 phoneNum
	public String location;//所在地
	public String level;//证件审核状态 failure不通过 wait待审核 failure 认证； ifyourself 悦单身
	public boolean iscomment;//评论按钮状态 1可点击，0不可点击
	public boolean canSetpsw;//邮箱设置密码 1可点击，0不可点击
}
