package cn.garmevio.ServiceUtils;

/**
 * The expiry is kept as an unparsed String.
 */
public class PageDataInfo$TokenInfo
{
	public String token;
	public String refreshToken;
	public String tokenExpireIn;
}
