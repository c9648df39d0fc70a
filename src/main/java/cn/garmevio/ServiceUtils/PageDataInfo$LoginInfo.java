package cn.garmevio.ServiceUtils;

/**
 * Inherits code and msg from ResultMessage, so one object carries both the login status and the
 * session data.
 */
public class PageDataInfo$LoginInfo extends PageDataInfo$ResultMessage
{
	public String token; //令牌
	public String refreshToken;
	/**
	 * Expiry is kept as a String; callers parse it themselves.
	 */
	public String tokenExp;
	public String nickname; //昵称
	public String icon; //头像
	public String role; //登录者的角色
	public String locationId; //地区id
	public String userId; //用户id
}
