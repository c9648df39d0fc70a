package com.gardenix.Yue;

import java.net.URI;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class Link {
	// 内部页面跳转 inner
	public static final String APP_INNER 	= "inner_app";
	// 打开外部应用 outside
	public static final String APP_OUTSIDE 	= "outside_app";
	// 打开内部网页 inner
	public static final String WEB_INNER 	= "inner_web";
	// 打开外部浏览器 outside
	public static final String WEB_OUTSIDE  = "outside_web";
	/**
	 * Query parameter names mapped to decoded values; stays null if the string cannot be parsed as
	 * a URI.
	 */
	public HashMap values;
	public HashMap valuesForUrl = new HashMap();
	public String url;
	public String urlWifi;
	public String type = WEB_INNER;
	public String linkStr;
	public Link() {
	}
	/**
	 * Copies only urlWifi, url, type and values from the parsed result; a null or empty string
	 * leaves the defaults.
	 */
	public Link(String url) {
		Link link = parseUrl(url);
		if(link != null){
			this.urlWifi = link.urlWifi;
			this.url = link.url;
			this.type = link.type;
			this.values = link.values;
		}
	}
	public static Link parseUrl(String url){
		Link link = null;
		if(url != null && url.length() > 0){
			link = new Link();
			link.url = url;
			link.linkStr = url;
			if(url != null){
				try{
					// A malformed string makes the URI constructor throw; the catch leaves values
					// null, so the scheme branch below changes nothing.
					URI uri = new URI(url);
					List<NameValuePair> params = URLEncodedUtils.parse(uri, "UTF-8");
    
					if(params != null){
						link.values = new HashMap();
						for(NameValuePair param : params){
							link.values.put(param.getName(), param.getValue());
						}
					}
				}catch(Exception e){
					if(e != null){
						e.printStackTrace();
					}
				}
				if(url != null && url.startsWith("yueyue://")){
					if(link.values != null){
						String type = (String)link.values.get("type");
						// An unrecognised or missing type is ignored, keeping the WEB_INNER
						// default.
						if(type != null && (type.equals(WEB_INNER) || type.equals(WEB_OUTSIDE) || type.equals(APP_INNER) || type.equals(APP_OUTSIDE))){
							link.type = type;
						}
						if(link.type != null && (link.type.equals(WEB_INNER) || link.type.equals(WEB_OUTSIDE))){
							link.url = (String)link.values.get("url");
							link.urlWifi = (String)link.values.get("wifi_url");
						}
					}
				}
			}
		}
		return link;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
}
