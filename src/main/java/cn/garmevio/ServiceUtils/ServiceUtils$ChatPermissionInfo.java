package cn.garmevio.ServiceUtils;

/**
 * isPass defaults to false, so a new object reports no permission.
 */
public class ServiceUtils$ChatPermissionInfo {
	public String tips;
	public boolean isPass;
}
