package com.gardenix.Yue;

import android.util.Pair;

import com.gardenix.utils.HttpExecutor;
import com.gardenix.utils.HttpExecutor.HttpProgressListener;
import com.gardenix.utils.HttpExecutor.PostFile;
import com.gardenix.utils.Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Web {
	// 签名
	private static Comparator sortComparator = new PairTitleComparator();

	private static String buildSignedUrl(String url, Pair[] args1) {
		String hash = null;

		if (args1 != null) {
			// 对参数进行排序
			Arrays.sort(args1, sortComparator);
			boolean isAppendedQuestionMark = url.contains("?") ? true : false;

			String formatedToken = "";
			for (int i=0; i<args1.length; ++i) {
				if (i == 0 && isAppendedQuestionMark == false)
					formatedToken += "?";
				else
					formatedToken += "&";
				
				formatedToken += args1[i].first;
				formatedToken += "=";
				formatedToken += args1[i].second;
			}
			
			url += formatedToken;
		}

		// 签名密钥只参与hash计算，不拼接到URL中
		hash = Utils.md5sum(url + "API_SECRET_PLACEHOLDER");
		// 拼接URL
		if (args1 != null && args1.length > 0)
			url += "&hash=" + hash;
		else
			url += "?hash=" + hash;
		return url;
	}

	public static boolean call(String url, Pair[] args, HashMap outParams) {
		// 生成URL
		url = buildSignedUrl(url, args);
		try {
			URL connect = new URL(url);
			System.out.println(url);
			HttpURLConnection conn = (HttpURLConnection) connect.openConnection();
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(30000);
			conn.setDoInput(true);

			int resCode = conn.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_MOVED_TEMP) {
				String locationStr = conn.getHeaderField("Location");
				String cookieStr = conn.getHeaderField("set-cookie");
	
				if (locationStr != null) {
					System.out.println("Location:" + locationStr);
					conn.disconnect();
					conn = (HttpURLConnection) new URL(locationStr).openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(20000);
					conn.setReadTimeout(30000);
					conn.setDoInput(true);
					if (cookieStr != null) {
						System.out.println("Cookie:" + cookieStr);
						conn.setRequestProperty("Cookie", cookieStr);
					}
					resCode = conn.getResponseCode();
				}
			}
			if (resCode == 200) {
				InputStream is=conn.getInputStream();
				InputStreamReader isr=new InputStreamReader(is);
				BufferedReader br=new BufferedReader(isr);
				String readline ="";
				StringBuffer buffer=new StringBuffer();
				while((readline=br.readLine()) != null)
					buffer.append(readline).append("\n");
				br.close();
				isr.close();

				JSONObject jobject = new JSONObject(buffer.toString());
				String code = jobject.getString("code");
				if (code != null && code.equals("0")) {
					JSONObject data = jobject.getJSONObject("data");
					if (data.has("value")) { // 有值
						JSONObject value = data.getJSONObject("value");
						if (value != null) {
							JSONArray names = value.names();
							if (names != null) {
								for (int i=0; i<names.length(); ++i) {
									outParams.put(names.getString(i), value.getString(names.getString(i)));
								}
							}
						}
					}
					return true;
				}
			} else {
				System.out.println("" + conn.getResponseMessage());
			}
		} catch (Exception e) {
			System.out.println("" + e.getMessage());
		}
		return false;
	}

	public static IncompleteOrderInfo[] getIncompleteOrder(String from_send_id, String to_send_id, HashMap outParams) {
		IncompleteOrderInfo[] res = null;

		// 打开连接
		 HttpExecutor httpExecutor = new HttpExecutor();
		 ArrayList pairList = new ArrayList();
		 pairList.add(new Pair<String, String>("from_send_id", from_send_id));
		 pairList.add(new Pair<String, String>("to_send_id", to_send_id));
		String resultText = httpExecutor.openUrl("https://api.example/mobile_app/event/get_date_info.php", "GET", pairList, null, null);
		PLog.out("getIncompleteOrder:" + resultText);
		String message = null;
		if (resultText != null) {
			try {
				JSONObject jobject = new JSONObject(resultText);
				String code = jobject.getString("code");
				if (code != null && code.equals("0")) {
					JSONObject data = jobject.getJSONObject("data");
					if (data.has("value")) {
						JSONArray jArray = data.getJSONArray("value");
						if (jArray != null) {
							res = new IncompleteOrderInfo[jArray.length()];
							for (int i = 0; i < jArray.length(); ++i) {
								JSONObject orderJObject = jArray.getJSONObject(i);
								if (orderJObject != null) {
									IncompleteOrderInfo order = new IncompleteOrderInfo();
									order.desc = orderJObject.getString("str");
									order.url = orderJObject.getString("url");
									order.wifiUrl = orderJObject.getString("wifi_url");
									res[i] = order;
								}
							}
						}
					}
				}
				if (jobject.has("message")) {
					message = jobject.getString("message");
				}
			} catch (JSONException e) {
			}
			if (outParams != null) {
				outParams.put("message", message);
			}
		}
		return res;
	}
	
	
	public static boolean report(String by_informer, String to_informer, String data, String cause, String remark, HashMap outParams) {
		boolean success = false;
		// 打开连接
		 HttpExecutor httpExecutor = new HttpExecutor();
		 ArrayList pairList = new ArrayList();
		 pairList.add(new Pair<String, String>("to_informer", to_informer));
		 pairList.add(new Pair<String, String>("by_informer", by_informer));
		 pairList.add(new Pair<String, String>("data", data));
		 pairList.add(new Pair<String, String>("cause", cause));
		 pairList.add(new Pair<String, String>("remark", remark));
		String resultText = httpExecutor.openUrl("https://api.example/mobile_app/user/add_examine_report.php", "POST", pairList, null, null);
		PLog.out("report:" + resultText);
		String message = null;
		if (resultText != null) {
			try {
				JSONObject jobject = new JSONObject(resultText);
				String code = jobject.getString("code");
				if (code != null && code.equals("0")) {
					success = true;
				}
				if (jobject.has("message")) {
					message = jobject.getString("message");
				}
			} catch (JSONException e) {
				;
			}
			if (outParams != null) {
				outParams.put("success", success ? "1" : "0");
				outParams.put("message", message);
			}
		}
		return success;
	}
	
	public static boolean uploadImages(String serverUrl, String[] imgPaths, HashMap params, HashMap outParams, HttpProgressListener progressListener) {
		if (imgPaths == null || imgPaths.length == 0)
			return false;
		
		ArrayList<Pair<String, String>> pairList = new ArrayList<Pair<String, String>>();
		
		if (params != null) {
			Set<Map.Entry> entrySet = params.entrySet();
			Iterator<Map.Entry> iter = entrySet.iterator();
			while (iter.hasNext()) {
				Map.Entry entry = iter.next();
				pairList.add(new Pair<String, String>((String) entry.getKey(), (String) entry.getValue()));
			}
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
		String dateTime = formatter.format(new Date());
		
		String randomSerial = String.format(Locale.CHINA, "%d", (int) (Math.random() * 10000));
		ArrayList<PostFile> postFileList = new ArrayList<PostFile>();
		
		int fileIndex = 1;
		if (imgPaths != null) {
			for (String filepath : imgPaths) {
				String filename;
				if (filepath.lastIndexOf('.') != -1)
					filename = dateTime + randomSerial + fileIndex + filepath.substring(filepath.lastIndexOf('.'));
				else
					filename = dateTime + randomSerial + fileIndex + ".jpg";
				postFileList.add(new PostFile("opus", filepath, filename));
				++fileIndex;
			}
		}

		// 打开连接
		HttpExecutor httpExecutor = new HttpExecutor();
		String resultText = httpExecutor.openUrl2(serverUrl, "POST", pairList, postFileList, null, progressListener);
		String message = null;
		String code = null;
		if (resultText != null) {
			PLog.out(resultText);
			try {
				String[] urls = null;
				JSONObject jobject = new JSONObject(resultText);
				if (jobject.has("url")) {
					Object obj = jobject.get("url");
					if (obj instanceof String) {
						urls = new String[1];
						urls[0] = jobject.getString("url");
					} else if (obj instanceof JSONArray) {
						ArrayList<String> urlList = new ArrayList<String>();
						JSONArray jsonArray = (JSONArray) obj;
						for (int i = 0; i < jsonArray.length(); ++i) {
							urlList.add(jsonArray.getString(i));
						}
						urls = urlList.toArray(new String[urlList.size()]);
					}
				}
				if (jobject.has("code")) {
					code = jobject.getString("code");
				}
				if (jobject.has("message")) {
					message = jobject.getString("message");
				}
				if (code != null && code.equals("0") && urls != null && urls.length > 0) {
					outParams.put("urls", urls);
					return true;
				} else {
					outParams.put("code", code);
					outParams.put("message", message);
				}
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	public static class IncompleteOrderInfo {
		public String desc; // 未完成订单描述
		public String url; // 订单详情页面链接
		public String wifiUrl;
	}
}
