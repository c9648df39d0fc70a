package cn.garmevio.ServiceUtils;

/**
 * resultCode is 0 when nothing sets it.
 */
public class ServiceUtils$LocationInfo
{
	public String name;
	public String LocationId;
	public int resultCode;
}
