package com.gardenix.v300.edit;

/**
 * 包装区域的信息
 */
public class AreaList$Item	{
	/**
	 * Area name paired with its id; the no-argument constructor leaves name null and id 0.
	 */
	public String name;
	public int id;
	public AreaList$Item(){}
	
	public AreaList$Item(String name, int id){
		this.name = name;
		this.id = id;
	}
}
