package com.gardenix.v300.edit;

public class AreaList {

	/**
	 * 包装区域的信息
	 */
	public static class Item	{
		/**
		 * Area name paired with its id; the no-argument constructor leaves name null and id 0.
		 */
		public String name;
		public int id;
		public Item(){}
	
		public Item(String name, int id){
			this.name = name;
			this.id = id;
		}
	}
}
