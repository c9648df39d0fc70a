package com.gardenix.common.serverapi;

import com.gardenix.Yue.Link;

import java.util.ArrayList;

/**
 * 账号管理页面
 */
public class PageDataInfo$ManageAccountInfo {
	/**
	 * Account management page holding a list of bound accounts.
	 */
	public String pageDesc; // 账号安全提示文案
	public Link bindLink; // 邮箱绑定和密码设置相同入口
    public ArrayList accounts;
}
