package com.gardenix.edit;

/**
 * One credit level entry: name and description shown in a row.
 */
public class EditUserInfo$LevelItem{
	public String description;
	public String name;
}
