package cn.garmevio.ServiceUtils;

/**
 * Every measurement is kept as a String, so no numeric checks or units apply here.
 */
public class PageDataInfo$Figure {
	public String height;
	public String weight;
	public String bwh_size;
	public String cup_size;
}
