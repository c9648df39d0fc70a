/*
 * Describes one input field or choice in an edit form: itemType picks the control from the TYPE_
 * constants, choiceType sets single or multiple selection, and options holds child InputItemInfo
 * entries, which the copy constructor duplicates recursively.
 */
package com.gardenix.common.serverapi;

import java.util.ArrayList;
import java.util.Iterator;

public class InputItemInfo {
	/**
	 * Values for itemType, numbered 1 to 13 with no gaps.
	 */
	public static final int TYPE_TIERCHOOSE = 1;
	public static final int TYPE_CHOICEPAGE = 2;
	public static final int TYPE_POPUPINPUT = 3;
	public static final int TYPE_INPUTITEM = 4;
	public static final int TYPE_TAGCHOOSE = 5;
	public static final int TYPE_LOCATION = 6;
	public static final int TYPE_SINGELINPUT = 7;
	public static final int TYPE_MULTIINPUT = 8;
	public static final int TYPE_CHOICECUP = 9;
	public static final int TYPE_CHOICETIME = 10;
	public static final int TYPE_SWITCH = 11;
	public static final int TYPE_GPS = 12;
	public static final int TYPE_RANGE = 13;
	
	public static final int CHOICE_TYPE_SINGLE = 1;
	public static final int CHOICE_TYPE_MULTI = 2;
	
	public int itemType;
	public String id;

	/** SINGLE = 1, MULTI = 2*/
	public int choiceType;

	public String title;
    public String value;
    public String key;
    /**输入控件的提示语 ***/
	public String hintText;
	
	 /**输入控件的单位***/
	public String unit;
	
	/**输入控件的输入类型 **/
	public int inputType;
	public boolean isSelect;
	public int maxChoice; 
    /**
     * Raw list; code here casts each element to InputItemInfo, so only those belong in it.
     */
    public ArrayList options;
    public boolean showPartLine;
    public int intputLength;// 输入框允许的最大长度
    public String tips; //提示语
    public boolean requiredField; //是否必需字段
    public String descrip; // 描述
	
	public InputItemInfo( ) {
	}
	
	/**
	 * A null copy leaves every field at its default.
	 */
	public InputItemInfo( InputItemInfo copy) {
		if(copy != null){
			this.itemType = copy.itemType;
			this.id = copy.id;
			this.choiceType = copy.choiceType;
			this.title = copy.title;
			this.value = copy.value;
			this.key = copy.key;
			this.hintText = copy.hintText;
			this.unit = copy.unit;
			this.inputType = copy.inputType;
			this.isSelect = copy.isSelect;
			this.maxChoice = copy.maxChoice;
			this.showPartLine = copy.showPartLine;
			this.intputLength = copy.intputLength;
			this.tips = copy.tips;
			this.requiredField = copy.requiredField;
			this.descrip = copy.descrip;
			// Each option is copied with this constructor, so nested options are deep-copied at
			// every level; a null or empty source list leaves options null rather than empty.
			if(copy.options != null && copy.options.size() > 0){
				this.options = new ArrayList();
				for (Iterator iterator = copy.options.iterator(); iterator.hasNext();) {
					InputItemInfo iteminfo = (InputItemInfo) iterator.next();
					this.options.add(new InputItemInfo(iteminfo));
				}
			}
		}
	}
}
