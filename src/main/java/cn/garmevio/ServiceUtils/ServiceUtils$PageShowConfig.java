package cn.garmevio.ServiceUtils;

public class ServiceUtils$PageShowConfig
{
	/**
	 * Both pages are shown unless something turns them off.
	 */
	public boolean showHotPage = true;
	public boolean showFindPage = true;
	public String curLocationId;
}
