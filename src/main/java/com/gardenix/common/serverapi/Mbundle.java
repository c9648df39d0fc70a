package com.gardenix.common.serverapi;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Keeps keys in insertion order beside the Bundle, so index access and encoding follow the order
 * of add.
 */
public class Mbundle {
	public Bundle mParameters = new Bundle();
	private List keys = new ArrayList();
	
	/**
	 * Returns a new bundle with keys in ascending string order; the input is left unchanged.
	 */
	static public Mbundle sortAll(Mbundle mbundle)  { 
		Bundle param = mbundle.mParameters;
		// Keys in sorted order
		Set<String> set = new TreeSet<String>(param.keySet());
		Mbundle sort_param = new Mbundle();
		for (String key : set) {
			sort_param.add(key, param.getString(key));
		}
		
		return sort_param; 
	} 
	
	public void add(String key, String value){
		// Re-adding a key updates the value but keeps its original position.
		if(keys.contains(key)){
			mParameters.putString(key, value);
		}
		else {
			keys.add(key);
			mParameters.putString(key, value);
		}
	}
	
	public void addAll(Mbundle mbundle){
		for(int i=0; i< mbundle.size(); i++){
			String key= mbundle.getKey(i);
			String value= mbundle.getValue(i);
			this.add(key, value);
		}
	}
	
	public void clear(){
		keys.clear();
		mParameters.clear();
	}
	
	public boolean isEmpty(){
		// Returns true when the bundle has no entries.
		if((mParameters==null) || (mParameters.size()==0)) return true;
		else   return false;
	}
	
	public Boolean contains(String key){
		if(keys.contains(key))   return true;
		else 	return false;
	}
	
	/**
	 * An out-of-range index gives "", while getValue(int) throws for the same index.
	 */
	public String getKey(int loc){
		String key = "";
		if((loc>=0) && (loc<keys.size())){
			key= (String) keys.get(loc);
		}
		return key;
	}
	
	public int getLocation(String key) {
		int loc = -1;
		if(keys.contains(key)) 
			loc = keys.indexOf(key);
		return loc;
	}
	
	public String getValue(int loc) {
		String key= (String) keys.get(loc);
		return mParameters.getString(key);
	}

	public String getValue(String key) {
		return mParameters.getString(key);
	}
	
	public void remove(int loc) {
		String key= (String) keys.get(loc);
		mParameters.remove(key);
		keys.remove(key);
	}
	
	public void remove(String key) {
		keys.remove(key);
		mParameters.remove(key);
	}
	
	public int size(){
		return keys.size();
	}
	
}
