/*
 * Turns the app's screens' requests into calls to a JSON backend over HTTP and turns the replies
 * into model objects, lists, maps, strings or flags. Each public request method picks the wifi or
 * the mobile endpoint of a pair, then hands its parameters to requestServer. requestServer adds
 * the user and location ids, signs the parameters, wraps them in an envelope and posts them. The
 * reply then goes through checkResponseCode, where a 205 code can refresh the token and retry
 * once, and a 216 code clears the local login. Several pages also save the raw reply to a file in
 * a page cache, and a matching Cache method re-parses that file with the same parser. The shared
 * tokenRefreshed flag ties refreshToken, checkResponseCode and refreshTokenAndRetry together, so a
 * retried request that gets 205 again is returned as is instead of refreshing again.
 */
package cn.garmevio.ServiceUtils;

import android.text.TextUtils;
import android.util.Pair;

import com.gardenix.utils.HttpExecutor;
import cn.garmevio.MQTTChat.MQTTChatUser;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.utils.JSONQuery;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;
import com.gardenix.edit.EditUserInfo;
import com.gardenix.edit.EditUserInfo.LevelItem;
import com.gardenix.edit.EditUserInfo.StyleInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceUtils
{
	/**
	 * Endpoints come in pairs, and every public request method that has a pair uses the wifi
	 * member when Utils.isWifi() is true and the other member otherwise. This first block holds
	 * wifi members whose mobile twins are declared further down under the same base name, such as
	 * hotListUrl.
	 */
	private static final String hotListWifiUrl = "https://api-wifi.example/mobile_app/event/get_hot_list.php";
	private static final String searchWifiUrl = "https://api-wifi.example/mobile_app/event/search.php";
	private static final String locationWifiUrl = "https://api-wifi.example/mobile_app/event/get_location.php";
	private static final String locationGpsWifiUrl = "https://api-wifi.example/mobile_app/event/get_location_by_gps.php";
	private static final String logoutWifiUrl = "https://api-wifi.example/mobile_app/user/logout.php";
	private static final String searchTagWifiUrl = "https://api-wifi.example/mobile_app/event/search_tag.php";
	private static final String dateInfoListWifiUrl = "https://api-wifi.example/mobile_app/user/get_date_info_list.php";
	private static final String pageShowWifiUrl = "https://api-wifi.example/mobile_app/event/check_page_show.php";
	private static final String blacklistWifiUrl = "https://api-wifi.example/mobile_app/user/get_blacklist.php";
	private static final String setBlacklistWifiUrl = "https://api-wifi.example/mobile_app/user/set_blacklist.php";
	private static final String detailInfoWifiUrl = "https://api-wifi.example/mobile_app/event/get_detail_info.php";
	private static final String commentListWifiUrl = "https://api-wifi.example/mobile_app/event/get_comment_list.php";
	/**
	 * From here on, most pairs are declared side by side, with the mobile member first and the
	 * wifi member second.
	 */
	private static final String chatPassUrl = "https://api.example/mobile_app/user/check_chat_pass.php";
	private static final String chatPassWifiUrl = "https://api-wifi.example/mobile_app/user/check_chat_pass.php";
	private static final String shareCallbackUrl = "https://api.example/mobile_app/share/share_callback.php";
	private static final String shareCallbackWifiUrl = "https://api-wifi.example/mobile_app/share/share_callback.php";
	
	private static final String userFollowUrl = "https://api.example/mobile_app/user/get_user_follow.php";
	private static final String userFollowWifiUrl = "https://api-wifi.example/mobile_app/user/get_user_follow.php";
	private static final String userByFollowUrl = "https://api.example/mobile_app/user/get_user_by_follow.php";
	private static final String userByFollowWifiUrl = "https://api-wifi.example/mobile_app/user/get_user_by_follow.php";
	private static final String setUserFollowUrl = "https://api.example/mobile_app/user/set_user_follow.php";
	private static final String setUserFollowWifiUrl = "https://api-wifi.example/mobile_app/user/set_user_follow.php";
	
	private static final String waipaiListUrl = "https://api.example/mobile_app/event/get_waipai_list.php";
	private static final String waipaiListWifiUrl = "https://api-wifi.example/mobile_app/event/get_waipai_list.php";
	
	private static final String editUserUrl = "https://api.example/mobile_app/user/edit_user.php";
	private static final String editUserWifiUrl = "https://api-wifi.example/mobile_app/user/edit_user.php";
	
	/**
	 * The wifi twin of this endpoint is declared in the last URL block, next to the other late
	 * wifi members.
	 */
	private static final String friendTotalUrl = "https://api.example/mobile_app/user/get_fiend_total.php";
	
	private static final String requestListUrl = "https://api.example/mobile_app/task/get_request_list.php";
	private static final String requestListWifiUrl = "https://api-wifi.example/mobile_app/task/get_request_list.php";
	
	private static final String quotesListUrl = "https://api.example/mobile_app/task/get_quotes_list.php";
	private static final String quotesListWifiUrl = "https://api-wifi.example/mobile_app/task/get_quotes_list.php";
	
	private static final String cancelRequestUrl = "https://api.example/mobile_app/task/cancel_request.php";
	private static final String cancelRequestWifiUrl = "https://api-wifi.example/mobile_app/task/cancel_request.php";
	
	private static final String reviewPageUrl = "https://api.example/mobile_app/task/add_review_page.php";
	private static final String reviewPageWifiUrl = "https://api-wifi.example/mobile_app/task/add_review_page.php";
	
	private static final String reviewActUrl = "https://api.example/mobile_app/task/add_review_act.php";
	private static final String reviewActWifiUrl = "https://api-wifi.example/mobile_app/task/add_review_act.php";
	
	private static final String quoteInfoUrl = "https://api.example/mobile_app/task/get_quote_info.php";
	private static final String quoteInfoWifiUrl = "https://api-wifi.example/mobile_app/task/get_quote_info.php";
	
	private static final String hireActUrl = "https://api.example/mobile_app/task/hire_act.php";
	private static final String hireActWifiUrl = "https://api-wifi.example/mobile_app/task/hire_act.php";
	
	private static final String faqListUrl = "https://api.example/mobile_app/task/get_profile_faq_list.php";
	private static final String faqListWifiUrl = "https://api-wifi.example/mobile_app/task/get_profile_faq_list.php";
	
	private static final String reviewListUrl = "https://api.example/mobile_app/task/get_review_list.php";
	private static final String reviewListWifiUrl = "https://api-wifi.example/mobile_app/task/get_review_list.php";
	
	private static final String submitMessageUrl = "https://api.example/mobile_app/task/submit_message.php";
	private static final String submitMessageWifiUrl = "https://api-wifi.example/mobile_app/task/submit_message.php";
	
	private static final String deleteRequestUrl = "https://api.example/mobile_app/task/del_request.php";
	private static final String deleteRequestWifiUrl = "https://api-wifi.example/mobile_app/task/del_request.php";
	
	private static final String editUserPostUrl = "https://api.example/mobile_app/user/edit_user_post.php";
	private static final String editUserPostWifiUrl = "https://api-wifi.example/mobile_app/user/edit_user_post.php";
	
	private static final String hotTopUrl = "https://api.example/mobile_app/event/get_hot_top.php";
	private static final String hotTopWifiUrl = "https://api-wifi.example/mobile_app/event/get_hot_top.php";
	
	private static final String sendVerifyCodeUrl = "https://api.example/mobile_app/event/sent_verify_code.php";
	private static final String sendVerifyCodeWifiUrl = "https://api-wifi.example/mobile_app/event/sent_verify_code.php";
	
	private static final String verifyPhoneCodeUrl = "https://api.example/mobile_app/event/verify_phone_code.php";
	private static final String verifyPhoneCodeWifiUrl = "https://api-wifi.example/mobile_app/event/verify_phone_code.php";
	
	/**
	 * Login, registration, password reset and token refresh each have a single URL, used on any
	 * network. They still go through requestServer, so user_id and location_id from the current
	 * config are added to their parameters as well.
	 */
	private static final String loginUrl = "https://account.example/app/login.php";
	
	private static final String registerUrl = "https://account.example/app/reg.php";
	
	private static final String resetPwdUrl = "https://account.example/app/reset.php";
	
	private static final String tokenUrl = "https://account.example/app/token.php";
	
	private static final String keepaliveUrl = "https://api.example/mobile_app/user/mobile_ac.php";
	private static final String keepaliveWifiUrl = "https://api-wifi.example/mobile_app/user/mobile_ac.php";
	
	private static final String waipaiIndexUrl = "https://api.example/mobile_app/event/get_waipai_index.php";
	private static final String waipaiIndexWifiUrl = "https://api-wifi.example/mobile_app/event/get_waipai_index.php";
	
	private static final String waipaiAdUrl = "https://api.example/mobile_app/event/get_waipai_ad.php";
	private static final String waipaiAdWifiUrl = "https://api-wifi.example/mobile_app/event/get_waipai_ad.php";
	
	private static final String qrCodeUrl = "https://api.example/mobile_app/event/code_to_yueyue.php";
	private static final String qrCodeWifiUrl = "https://api-wifi.example/mobile_app/event/code_to_yueyue.php";
	
	private static final String questionListUrl = "https://api.example/mobile_app/task/get_question_list.php";
	private static final String questionListWifiUrl = "https://api-wifi.example/mobile_app/task/get_question_list.php";
	
	private static final String serviceListUrl = "https://api.example/mobile_app/task/get_service_list.php";
	private static final String serviceListWifiUrl = "https://api-wifi.example/mobile_app/task/get_service_list.php";
	
	private static final String submitRequestUrl = "https://api.example/mobile_app/task/submit_request.php";
	private static final String submitRequestWifiUrl = "https://api-wifi.example/mobile_app/task/submit_request.php";
	
	/**
	 * Mobile members of the pairs whose wifi members sit in the first block or in the block just
	 * below.
	 */
	private static final String friendListUrl = "https://api.example/mobile_app/user/get_fiend_list.php";
	private static final String myPageUrl = "https://api.example/mobile_app/user/my.php";
	private static final String balanceUrl = "https://api.example/mobile_app/user/get_balance.php";
	private static final String hotAdUrl = "https://api.example/mobile_app/event/get_hot_ad.php";
	private static final String hotDataUrl = "https://api.example/mobile_app/event/get_hot_data.php";
	private static final String findIndexUrl = "https://api.example/mobile_app/event/get_find_index.php";
	private static final String hotListUrl = "https://api.example/mobile_app/event/get_hot_list.php";
	private static final String searchUrl = "https://api.example/mobile_app/event/search.php";
	private static final String locationUrl = "https://api.example/mobile_app/event/get_location.php";
	private static final String locationGpsUrl = "https://api.example/mobile_app/event/get_location_by_gps.php";
	private static final String logoutUrl = "https://api.example/mobile_app/user/logout.php";
	private static final String searchTagUrl = "https://api.example/mobile_app/event/search_tag.php";
	private static final String dateInfoListUrl = "https://api.example/mobile_app/user/get_date_info_list.php";
	private static final String pageShowUrl = "https://api.example/mobile_app/event/check_page_show.php";
	private static final String blacklistUrl = "https://api.example/mobile_app/user/get_blacklist.php";
	private static final String setBlacklistUrl = "https://api.example/mobile_app/user/set_blacklist.php";
	private static final String detailInfoUrl = "https://api.example/mobile_app/event/get_detail_info.php";
	private static final String commentListUrl = "https://api.example/mobile_app/event/get_comment_list.php";
	
	/**
	 * Wifi twins of friend total, friend list, my page, balance, hot ad, hot data and find index,
	 * matching the mobile members above.
	 */
	private static final String friendTotalWifiUrl = "https://api-wifi.example/mobile_app/user/get_fiend_total.php";
	private static final String friendListWifiUrl = "https://api-wifi.example/mobile_app/user/get_fiend_list.php";
	private static final String myPageWifiUrl = "https://api-wifi.example/mobile_app/user/my.php";
	private static final String balanceWifiUrl = "https://api-wifi.example/mobile_app/user/get_balance.php";
	private static final String hotAdWifiUrl = "https://api-wifi.example/mobile_app/event/get_hot_ad.php";
	private static final String hotDataWifiUrl = "https://api-wifi.example/mobile_app/event/get_hot_data.php";
	private static final String findIndexWifiUrl = "https://api-wifi.example/mobile_app/event/get_find_index.php";
	
	
	/**
	 * File names inside the page cache directory used by getFileJson and saveJsonToFile. Each
	 * cached page has one file, and each successful fetch overwrites that file. The search tag
	 * methods build their own name from a caller-given path name, which defaults to
	 * searchtag.json.
	 */
	private static String hotPageCacheFile = "hotpage.json";
	private static String findPageCacheFile = "findPage.json";
	private static String locationCacheFile = "location.json";
	private static String bannerCacheFile = "banner.json";
	private static String searchTagCacheFile = "searchtag.json";
	private static String myPageCacheFile = "mypage.json";
	private static String waipaiCacheFile = "waipai.json";
	private static String editUserCacheFile = "edituser.json";
	private static String indexPageCacheFile = "indexpage.json";
	private static String paiIndexCacheFile = "paiindex.json";
	private static String paiBannerCacheFile = "paibanner.json";
	/**
	 * refreshToken sets this to true as soon as the token endpoint returns an access token, and
	 * checkResponseCode resets it to false after its retry returns. While it is true, a 205 reply
	 * is handed back unchanged, and refreshTokenAndRetry may retry with the stored token without
	 * asking for a new one.
	 */
	private static boolean tokenRefreshed = false;
	
	
	/***************************内页解析***********************************/
	
	
	//帮助页
	private static PageDataInfo.FAQPageInfo parseFaqPage(String json)
	{
		// Builds the help page from a reply whose data node holds faq_text and a faq_list array of
		// title and content entries. Empty input gives null. Any other input gives an object,
		// which stays empty unless the top-level code is 200.
		PageDataInfo.FAQPageInfo cardPageInfo = null;
		if (TextUtils.isEmpty(json) == false)  
		{
			cardPageInfo = new PageDataInfo.FAQPageInfo(); 
			ArrayList<PageDataInfo.FAQItem> faqItems = new ArrayList<PageDataInfo.FAQItem>();
			JSONQuery jsonQuery = new JSONQuery(json);
			
			if(jsonQuery.getInt("code") == 200)
			{
				// The statistics ids are read from the data node itself, so they sit beside
				// faq_text and faq_list rather than inside either of them.
				cardPageInfo.mTongjiInfo = parseTongji((JSONObject)jsonQuery.get("data"));
				cardPageInfo.title = jsonQuery.getString("data.faq_text");
				JSONQuery[] FAQItems = jsonQuery.getJSONQueryArray("data.faq_list");
				
				if(FAQItems != null)
				{
					PageDataInfo.FAQItem faqItem;
					for(JSONQuery query : FAQItems)
					{
						faqItem = new PageDataInfo.FAQItem();
						faqItem.tilte = query.getString("title");
						faqItem.content = query.getString("content");
						faqItems.add(faqItem);
					}
				}
				
				// This is assigned even when faq_list is absent, so a reply with code 200 always
				// yields a non-null item list, which may be empty.
				cardPageInfo.mFAQItems = faqItems;
			}
			
		}
		return cardPageInfo;
	}
	
	//评论页面
	private static PageDataInfo.ReviewPageInfo parseReviewPage(String json)
	{
		// Builds the review list page. data.review_text becomes the title, and each
		// data.review_list entry becomes a CommentInfo with user_icon, nickname, rank as the
		// rating, add_time and content. Empty input gives null. Otherwise an object comes back,
		// empty unless the code is 200, and its review list stays null when review_list is absent.
		PageDataInfo.ReviewPageInfo reviewPageInfo = null;
		if (TextUtils.isEmpty(json) == false)  
		{
			
			reviewPageInfo = new PageDataInfo.ReviewPageInfo();
			JSONQuery jsonQuery = new JSONQuery(json);
			
			if(jsonQuery.getInt("code") == 200)
			{
				reviewPageInfo.mTongjiInfo = parseTongji((JSONObject)jsonQuery.get("data"));
				reviewPageInfo.tilte = jsonQuery.getString("data.review_text");
				
				JSONQuery[] reviews = jsonQuery.getJSONQueryArray("data.review_list");
				
				if(reviews != null)
				{
					ArrayList<PageDataInfo.CommentInfo> comments= new ArrayList<PageDataInfo.CommentInfo>();
					
					for(JSONQuery query : reviews)
					{
						PageDataInfo.CommentInfo commentInfo = new PageDataInfo.CommentInfo();
						commentInfo.icon = query.getString("user_icon");
						commentInfo.name = query.getString("nickname");
						commentInfo.rating = query.getInt("rank");
						commentInfo.time = query.getString("add_time");
						commentInfo.comment = query.getString("content");
						
						comments.add(commentInfo);
						
					}
					
					reviewPageInfo.mReviews = comments;
				}
				
			}
			
		}
		return reviewPageInfo;
	}
	
	
	
	/**
	 * Copies the statistics ids mid, pid, dmid, vid, jid and rm from one JSON object into a
	 * TongjiModeInfo, storing dmid in the did field. A null object, an object without any of the
	 * six keys, or a getString failure all give null. Example: {"mid":"7","rm":"x"} gives an info
	 * with mid 7 and rm x and the other four fields null.
	 */
	private static TongjiModeInfo parseTongji(JSONObject json)
	{
		TongjiModeInfo info = null;
		if(json != null)
		{
			try
			{
				// The object is created only when at least one of the six keys exists. Each
				// assignment below is guarded by the same key check, so none of them can run
				// against a null info.
				if(json.has("mid") || json.has("pid") || json.has("dmid") || json.has("vid") || json.has("jid") || json.has("rm"))
				{
					info = new TongjiModeInfo();
				}
				if(json.has("mid"))
					info.mid = json.getString("mid");
				if(json.has("pid"))
					info.pid = json.getString("pid");
				if(json.has("dmid"))
					info.did = json.getString("dmid");
				if(json.has("vid"))
					info.vid = json.getString("vid");
				if(json.has("jid"))
					info.jid = json.getString("jid");
				if(json.has("rm"))
					info.rm = json.getString("rm");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				info = null;
			}
		}
		return info;
	}
	
	/**
	 * Runs parseTongji on the query's underlying mJson object, so the six keys are looked for at
	 * the top level of the query.
	 */
	private static TongjiModeInfo parseTongjiFromQuery(JSONQuery jsonQuery)
	{
		TongjiModeInfo info = null;
		info = parseTongji(jsonQuery.mJson);
		return info;
	}
	
	/**
	 * Runs on every reply for requestServer and decides by the top-level code. 200 and any code it
	 * does not list return the reply unchanged. 205 may swap the reply for a retried reply after a
	 * token refresh. 216 logs the user out locally and returns null. An empty reply, a reply that
	 * is not JSON or a reply without a code key also gives null, so callers see it as no reply.
	 * url and json are the exact ones the failed request used, so a retry resends the same
	 * parameters.
	 */
	private static String checkResponseCode(String result, String url, JSONObject json)
	{
		if(!TextUtils.isEmpty(result))
		{
			try
			{
				JSONObject jo = new JSONObject(result);
				if(jo.has("code"))
				{
					switch(jo.getInt("code"))
					{
						case 200:
							return result;
							//重新获取token
						case 205:
							PLog.out("devlog", "token 过期");
							// This guard stops recursion. The retry inside refreshTokenAndRetry
							// comes back through this method, and by then refreshToken has set the
							// flag, so a second 205 is returned as is. Resetting the flag
							// afterwards lets the next, unrelated 205 start a fresh refresh.
							if(!tokenRefreshed)
							{
								PLog.out("devlog", "更新token");
								// refreshTokenAndRetry returns null when it cannot refresh, for
								// example with no stored token or no login uid, so the caller then
								// sees a failed call instead of the 205 reply.
								result = refreshTokenAndRetry(url, json);	
								tokenRefreshed = false;
							}
							return result;
						// 216 ends the session: push and chat monitoring stop, the stored login
						// data is cleared and saved, and null goes back so the caller's parser
						// sees no reply.
						case 216:
							Main.getInstance().stopPushService();
							Main.getInstance().stopChatMsgMonitor();
							Configure.clearLoginInfo();
							Configure.saveConfig(Main.getInstance().getContext());
							return null;
						// Other codes pass through unchanged, and each parser decides for itself
						// what a non-200 reply means for its page.
						default:
							return result;	
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}
	
	
	
	//发送消息
	private static String requestServer(String url, JSONObject json)
	{
		// Sends one signed POST and returns the reply after checkResponseCode, or null. The
		// caller's parameter object is changed in place: user_id is always overwritten with the
		// login uid, location_id is added only when missing, and this same object is reused for
		// any retry. A null json is first replaced with a fresh object. The parameters go inside
		// an envelope holding version, os_type, ctime in milliseconds, app_name, is_enc 0,
		// sign_code and param, which is posted as the single form field req.
		String result = null;
		
		JSONObject jsonObject = new JSONObject();
		
		try
		{
			if(json == null)
				json = new JSONObject();
			json.put("user_id", Configure.getLoginUid());
			// A location_id the caller set, as getPageShowConfig does, is kept instead of the
			// configured one.
			if(!json.has("location_id"))
				json.put("location_id", Configure.getLocationId());
			// sign the params and wrap them in the request envelope
			String stMd5 = Utils.md5sum("SIGN_SALT_PREFIX" + json.toString() + "SIGN_SALT_SUFFIX");
			// The sign drops the first 5 and the last 8 characters of the digest. For a
			// 32-character hex digest that leaves the 19 characters at positions 5 to 23. The
			// digest covers json.toString(), so the user and location ids have to be put in before
			// this line to be covered; a key added later would not be signed.
			String sign = stMd5.substring(5,stMd5.length() - 8);
			jsonObject.put("version", Utils.getAppVersionNoSuffix(Main.getInstance().getContext()));
			jsonObject.put("os_type", "android");
			jsonObject.put("ctime", System.currentTimeMillis());
			jsonObject.put("app_name", "APP_NAME_PLACEHOLDER");
			jsonObject.put("is_enc", 0);
			jsonObject.put("sign_code", sign);
			jsonObject.put("param", json);
			
			
		}
		catch (Exception e)
		{
			// A failure while building the envelope is only logged, and the request is still
			// posted with whatever the envelope holds so far.
			e.printStackTrace();
		}

		String result2 = jsonObject.toString();
		ArrayList<Pair<String,String>> postData = new ArrayList<Pair<String,String>>();
		// The whole envelope travels as one name-value pair named req; openUrl2 gets null for its
		// last three arguments.
		postData.add(new Pair("req", result2));
		PLog.out("devlog", "发送参数    url--"+url+":" + result2);
		result = new HttpExecutor().openUrl2(url, "POST", postData
				, null, null, null);
		  
		 
		PLog.out("devlog", "返回--url "+url+":" + result);
		 // A reply longer than 3409 characters has its tail from that index logged as a second
		 // line. Nothing else depends on this length.
		 if(result != null && result.length() > 3409)
		PLog.out("devlog", result.substring(3409));
		 
		 // A null reply from the HTTP layer skips the code check and goes back to the caller as
		 // null.
		 if(result != null)
			result = checkResponseCode(result, url, json);

		return result;
		
	}

	
	/**
	 * Turns the data array of a question list into Question objects, each with id, titles as
	 * title, type, jump_id and skip as true only when it equals 1. The same entry is then passed
	 * to parseQuestionItems for its answer options. A null query or a query without a data array
	 * gives null.
	 */
	private static ArrayList<PageDataInfo.Question> parseQuestions(JSONQuery jsonQuery)
	{
		ArrayList<PageDataInfo.Question> questions = null;
		
		if(jsonQuery != null)
		{
			JSONQuery[] questionsQuery = jsonQuery.getJSONQueryArray("data");
			if(questionsQuery != null)
			{
				questions = new ArrayList<PageDataInfo.Question>();
				PageDataInfo.Question item;
				
				for(JSONQuery query : questionsQuery)
				{
					item = new PageDataInfo.Question();
					
					item.id = query.getInt("id");
					item.title = query.getString("titles");
					item.type = query.getInt("type");
					item.jumpId = query.getInt("jump_id");
					item.skip = (query.getInt("skip") == 1);
					
					// A question's options sit in its own data array, so the same key name is used
					// one level further down.
					item.items = parseQuestionItems(query);
					questions.add(item);
				}
			}
			
		}
 		
		return questions;
	}
	
	
	
	
	
	/**
	 * Reads the data array of one question or option into QuestionItem objects, then recurses into
	 * each item's own data array for its sub-items, so an option tree of any depth is rebuilt.
	 * Recursion stops at an entry without a data array, whose subItems stay null. link counts as
	 * true for any non-zero value, is_input is kept as an int input type, and default_titles
	 * becomes the default text.
	 */
	private static ArrayList<PageDataInfo.QuestionItem> parseQuestionItems(JSONQuery jsonQuery)
	{
		ArrayList<PageDataInfo.QuestionItem> items =  null;
		
		if(jsonQuery != null)
		{
			JSONQuery[] itemsQuery = jsonQuery.getJSONQueryArray("data");
			if(itemsQuery != null)
			{
				items = new ArrayList<PageDataInfo.QuestionItem>();
				PageDataInfo.QuestionItem item;
				
				for(JSONQuery query : itemsQuery)
				{
					item = new PageDataInfo.QuestionItem();
					
					item.id = query.getInt("id");
					item.title = query.getString("titles");
					item.inputType = query.getInt("is_input");
					item.type = query.getInt("type");
					item.isLink = (query.getInt("link") != 0);
					item.jumpId = query.getInt("jump_id");
					item.defaultTxt = query.getString("default_titles");
					
					item.subItems = parseQuestionItems(query);
					items.add(item);
				}
			}
			
		}
 		
		return items;
	}
	
	/**
	 * Flattens the my-page reply into a string map. Each known data key is copied under the same
	 * name, except city_name, which is stored as location. Null comes back for empty input, a
	 * non-200 code, empty data or any parse error. A reply without a code key, or a 200 reply
	 * without data, gives an empty map.
	 */
	private static HashMap parseMyPage(String pageData)
	{
		HashMap<String, String> myPageMap = null;
		if (TextUtils.isEmpty(pageData) == false) 
		{
			myPageMap = new HashMap<String, String>();
			try
			{
				JSONObject jsonOb = new JSONObject(pageData);
				if (jsonOb.has("code")) 
				{
					if (jsonOb.getInt("code") != 200) 
					{
						return null;
					}else 
					{
						if (jsonOb.has("data")) 
						{
							String data = jsonOb.getString("data");
							if (TextUtils.isEmpty(data)) 
							{
								return null;
							}else
							{
								jsonOb = new JSONObject(data);
							}
							
							// Only keys that are present are copied, so callers must expect
							// missing entries rather than empty strings. Values are read with
							// getString, so numbers such as yuepai_num arrive as text.
							if (jsonOb.has("nickname")) 
							{
								myPageMap.put("nickname", jsonOb.getString("nickname"));
							}
							if (jsonOb.has("icon")) 
							{
								myPageMap.put("icon", jsonOb.getString("icon"));
							}
							if (jsonOb.has("user_id")) 
							{
								myPageMap.put("user_id", jsonOb.getString("user_id"));
							}
							if (jsonOb.has("role")) 
							{
								myPageMap.put("role", jsonOb.getString("role"));
							}
							if (jsonOb.has("location_id")) 
							{
								myPageMap.put("location_id", jsonOb.getString("location_id"));
							}
							if (jsonOb.has("city_name")) 
							{
								myPageMap.put("location", jsonOb.getString("city_name"));
							}
							if (jsonOb.has("yuepai_url")) 
							{
								myPageMap.put("yuepai_url", jsonOb.getString("yuepai_url"));
							}
							if (jsonOb.has("yuepai_url_wifi")) 
							{
								myPageMap.put("yuepai_url_wifi", jsonOb.getString("yuepai_url_wifi"));
							}
							if (jsonOb.has("code_url")) 
							{
								myPageMap.put("code_url", jsonOb.getString("code_url"));
							}
							if (jsonOb.has("code_url_wifi")) 
							{
								myPageMap.put("code_url_wifi", jsonOb.getString("code_url_wifi"));
							}
							if (jsonOb.has("credit_url")) 
							{
								myPageMap.put("credit_url", jsonOb.getString("credit_url"));
							}
							if (jsonOb.has("credit_url_wifi")) 
							{
								myPageMap.put("credit_url_wifi", jsonOb.getString("credit_url_wifi"));
							}
							if (jsonOb.has("setup_url")) 
							{
								myPageMap.put("setup_url", jsonOb.getString("setup_url"));
							}
							if (jsonOb.has("setup_url_wifi")) 
							{
								myPageMap.put("setup_url_wifi", jsonOb.getString("setup_url_wifi"));
							}
							if (jsonOb.has("bill_url")) 
							{
								myPageMap.put("bill_url", jsonOb.getString("bill_url"));
							}
							if (jsonOb.has("bill_url_wifi")) 
							{
								myPageMap.put("bill_url_wifi", jsonOb.getString("bill_url_wifi"));
							}
							if (jsonOb.has("mywork_url")) 
							{
								myPageMap.put("mywork_url", jsonOb.getString("mywork_url"));
							}
							if (jsonOb.has("mywork_url_wifi")) 
							{
								myPageMap.put("mywork_url_wifi", jsonOb.getString("mywork_url_wifi"));
							}
							if (jsonOb.has("honor_url")) 
							{
								myPageMap.put("honor_url", jsonOb.getString("honor_url"));
							}
							if (jsonOb.has("honor_url_wifi")) 
							{
								myPageMap.put("honor_url_wifi", jsonOb.getString("honor_url_wifi"));
							}
							if (jsonOb.has("home_url")) 
							{
								myPageMap.put("home_url", jsonOb.getString("home_url"));
							}
							if (jsonOb.has("home_url_wifi")) 
							{
								myPageMap.put("home_url_wifi", jsonOb.getString("home_url_wifi"));
							}
							if (jsonOb.has("pw_url")) 
							{
								myPageMap.put("pw_url", jsonOb.getString("pw_url"));
							}
							if (jsonOb.has("pw_url_wifi")) 
							{
								myPageMap.put("pw_url_wifi", jsonOb.getString("pw_url_wifi"));
							}
							if (jsonOb.has("alipay_url")) 
							{
								myPageMap.put("alipay_url", jsonOb.getString("alipay_url"));
							}
							if (jsonOb.has("alipay_url_wifi")) 
							{
								myPageMap.put("alipay_url_wifi", jsonOb.getString("alipay_url_wifi"));
							}
							if (jsonOb.has("event_url")) 
							{
								myPageMap.put("event_url", jsonOb.getString("event_url"));
							}
							if (jsonOb.has("event_url_wifi")) 
							{
								myPageMap.put("event_url_wifi", jsonOb.getString("event_url_wifi"));
							}
							if (jsonOb.has("yuepai_num")) 
							{
								myPageMap.put("yuepai_num", jsonOb.getString("yuepai_num"));
							}
							if (jsonOb.has("waipai_num")) 
							{
								myPageMap.put("waipai_num", jsonOb.getString("waipai_num"));
							}
							if (jsonOb.has("code_num")) 
							{
								myPageMap.put("code_num", jsonOb.getString("code_num"));
							}
							if (jsonOb.has("coupon_url")) 
							{
								myPageMap.put("coupon_url", jsonOb.getString("coupon_url"));
							}
							if (jsonOb.has("coupon_num")) 
							{
								myPageMap.put("coupon_num", jsonOb.getString("coupon_num"));
							}
							if (jsonOb.has("tt_url")) 
							{
								myPageMap.put("tt_url", jsonOb.getString("tt_url"));
							}
							if (jsonOb.has("recharge_url")) 
							{
								myPageMap.put("recharge_url", jsonOb.getString("recharge_url"));
							}
							// share is read as text and parsed again, and its keys are stored
							// under new names: url, img, content, title, sina_content and
							// qrcodeurl become share_url, share_pic, share_content, share_title,
							// share_sinacontent and QRcode_url. An empty share value leaves all of
							// these out.
							if (jsonOb.has("share")) 
							{
								String share = jsonOb.getString("share");
								if (TextUtils.isEmpty(share) == false) 
								{
									JSONObject shareJO = new JSONObject(share);
									if (shareJO.has("url")) 
									{
										myPageMap.put("share_url", shareJO.getString("url"));
									}
									if (shareJO.has("img")) 
									{
										myPageMap.put("share_pic", shareJO.getString("img"));
									}
									if (shareJO.has("content")) 
									{
										myPageMap.put("share_content", shareJO.getString("content"));
									}
									if (shareJO.has("title")) 
									{
										myPageMap.put("share_title", shareJO.getString("title"));
									}
									if (shareJO.has("sina_content")) 
									{
										myPageMap.put("share_sinacontent", shareJO.getString("sina_content"));
									}
									if (shareJO.has("qrcodeurl")) 
									{
										myPageMap.put("QRcode_url", shareJO.getString("qrcodeurl"));
									}
								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
		}
		return myPageMap;
	}

	
	/**
	 * Sends the caller's parameters to the set-blacklist endpoint. It reports true only when the
	 * reply has code 200 and data.result equals OK. Any other reply, including null after a 216
	 * logout, gives false.
	 */
	public static boolean addBlackUser(JSONObject json)
	{
		String url;
		if(Utils.isWifi() == true)
		{
			url = setBlacklistWifiUrl;
		}
		else
			url = setBlacklistUrl;
		
		String result = requestServer(url, json);
		return parseOkResult(result);
	}
	
	/**
	 * Parses a banner module. data.list entries become BannerInfo objects with ad_img as the image
	 * and ad_url parsed into a Link, and data itself supplies the module's statistics. Empty input
	 * and a non-200 code give null. A missing code, data or list gives an empty module. A parse
	 * failure part way returns the module as it stood, because the catch does not reset the
	 * result.
	 */
	private static ServiceUtils.BannerMoudleInfo parseBannerInfo(String json)
	{
		ServiceUtils.BannerMoudleInfo infoMoudle = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			try
			{
				infoMoudle = new ServiceUtils.BannerMoudleInfo();
				JSONObject jo = new JSONObject(json);
				
				if(jo.has("code"))
				{
					if(jo.getInt("code") != 200)
					{
						return null;
					}
					else
					{
						if(jo.has("data"))
						{
							String data = jo.getString("data");
							if(TextUtils.isEmpty(data) == false)
							{
								JSONObject dataJObject = new JSONObject(data);
								
								//tongji
								infoMoudle.mTongjiInfo = parseTongji(dataJObject);
								
								if(dataJObject.has("list"))
								{
									ArrayList<BannerInfo> bannerInfos = new ArrayList<BannerInfo>();
									String list = dataJObject.getString("list");
									if(TextUtils.isEmpty(list) == false)
									{
										JSONArray array = new JSONArray(list);
										for(int i = 0; i < array.length(); i ++)
										{
											// Each entry is cast to JSONObject, so an entry that
											// is not an object throws into the outer catch, and
											// the list built so far is dropped.
											JSONObject tempJO = (JSONObject) array.opt(i);
											BannerInfo info = new BannerInfo();
											if(tempJO.has("ad_img"))
												info.imageUrl = tempJO.getString("ad_img");
											if(tempJO.has("ad_url"))
												info.link = Link.parseUrl(tempJO.getString("ad_url"));
											info.mTongjiInfo = parseTongji(tempJO);
											// A banner takes the module's mid and did only when it
											// carries statistics of its own without those ids. A
											// banner with none of the six statistics keys has a
											// null info and takes nothing. Example: module mid 12
											// and a banner with only pid 3 give the banner mid 12
											// and pid 3.
											if(info.mTongjiInfo != null && info.mTongjiInfo.mid == null
												&& infoMoudle.mTongjiInfo != null && infoMoudle.mTongjiInfo.mid != null)
												info.mTongjiInfo.mid = infoMoudle.mTongjiInfo.mid;
											if(info.mTongjiInfo != null && info.mTongjiInfo.did == null
													&& infoMoudle.mTongjiInfo != null && infoMoudle.mTongjiInfo.did != null)
												info.mTongjiInfo.did = infoMoudle.mTongjiInfo.did;
											
											bannerInfos.add(info);
										}
										
										// The list is attached only after the whole array has been
										// read, so a failing entry leaves mBannerInfos null.
										infoMoudle.mBannerInfos = bannerInfos;
									}
								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return infoMoudle;
	}
	
	/**
	 * Maps one quote entry to a QuoteUser. statusColor is true unless is_gray equals 1, rank
	 * becomes starNum, price comes from price_str, and isVIP is true when is_vip equals 1. A null
	 * query gives null, and both callers skip null results.
	 */
	private static PageDataInfo.QuoteUser parseQuoteUser(JSONQuery query)
	{
		PageDataInfo.QuoteUser quoteUser = null;
		if(query != null)
		{
			quoteUser = new PageDataInfo.QuoteUser();
			quoteUser.quoteId = query.getString("quotes_id");
			quoteUser.userId = query.getString("user_id");
			quoteUser.userName = query.getString("user_nickname");
			quoteUser.icon = query.getString("user_icon");
			quoteUser.status = query.getString("status");
			quoteUser.statusColor = !(query.getInt("is_gray") == 1);
			quoteUser.remindNum = query.getString("remind_num");
			quoteUser.starNum = query.getInt("rank");
			quoteUser.reviewsStr = query.getString("reviews_str");
			quoteUser.price = query.getString("price_str");
			quoteUser.content = query.getString("content");
			quoteUser.isVIP = (query.getInt("is_vip") == 1);
		}
		return quoteUser;
	}
	
	/**
	 * Parses the hot page as a list of categories. Each ClassifyItemInfo gets name, a query Link,
	 * the about URL and query_str, and its user_list becomes ListPageUser entries with tips_remark
	 * as oldPrice, num and unit as the score fields, and wifi_url kept beside url. Null comes back
	 * for empty input, a non-200 code, empty data or any parse error. A reply without a code key
	 * or data key gives an empty list.
	 */
	private static ArrayList parseHotPageList(String json)
	{
		ArrayList<ServiceUtils.ClassifyItemInfo> infos = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			try
			{
				infos = new ArrayList<ServiceUtils.ClassifyItemInfo>();
				JSONObject jo = new JSONObject(json);
				
				if(jo.has("code"))
				{
					if(jo.getInt("code") != 200)
					{
						return null;
					}
					else
					{
						if(jo.has("data"))
						{
							String data = jo.getString("data");
							if(TextUtils.isEmpty(data) == false)
							{
								JSONArray array = new JSONArray(data);
								for(int i = 0; i < array.length(); i ++)
								{
									JSONObject tempJO = (JSONObject) array.opt(i);
									
									ServiceUtils.ClassifyItemInfo info = new ServiceUtils.ClassifyItemInfo();
									
									if(tempJO.has("name"))
										info.name = tempJO.getString("name");
									
									if(tempJO.has("query"))
										info.query = Link.parseUrl(tempJO.getString("query"));
									
									if(tempJO.has("about"))
										info.aboutUrl = tempJO.getString("about");
									if(tempJO.has("query_str"))
										info.aboutStr = tempJO.getString("query_str");
									
									info.mTongjiInfo = parseTongji(tempJO);
									
									// A category with a user_list key gets a list even when the
									// value is empty. Without the key, items stays null.
									if(tempJO.has("user_list"))
									{
										String user_list = tempJO.getString("user_list");
										ArrayList<ServiceUtils.ListPageUser> listPageUsers= new ArrayList<ServiceUtils.ListPageUser>();
										if(TextUtils.isEmpty(user_list) == false)
										{
											JSONArray userArray = new JSONArray(user_list);
											JSONObject tempUserJO;
											ServiceUtils.ListPageUser user;
											
											for(int ii = 0; ii < userArray.length(); ii++)
											{
												tempUserJO = (JSONObject) userArray.opt(ii);
												user = new ServiceUtils.ListPageUser();
												if(tempUserJO.has("user_id"))
													user.id = tempUserJO.getString("user_id");
												if(tempUserJO.has("url"))
													user.userInfoUrl = tempUserJO.getString("url");
												if(tempUserJO.has("wifi_url"))
													user.userInfoWifiUrl = tempUserJO.getString("wifi_url");
												if(tempUserJO.has("num"))
													user.scoreNum = tempUserJO.getString("num");
												if(tempUserJO.has("unit"))
													user.scoreUnt = tempUserJO.getString("unit");
												if(tempUserJO.has("tips"))
													user.tips = tempUserJO.getString("tips");
												if(tempUserJO.has("tips_remark"))
													user.oldPrice = tempUserJO.getString("tips_remark");
												if(tempUserJO.has("nickname"))
													user.name = tempUserJO.getString("nickname");
												if(tempUserJO.has("user_icon"))
													user.icon = tempUserJO.getString("user_icon");
												if(tempUserJO.has("style"))
													user.style = tempUserJO.getString("style");
												
												user.mTongjiInfo = parseTongji(tempUserJO);
												// Users take their category's mid and did under the
												// same rule as banners: only when they have
												// statistics of their own but lack those ids.
												if(user.mTongjiInfo != null && user.mTongjiInfo.mid == null
													&& info.mTongjiInfo != null && info.mTongjiInfo.mid != null)
													user.mTongjiInfo.mid = info.mTongjiInfo.mid;
												if(user.mTongjiInfo != null && user.mTongjiInfo.did == null
														&& info.mTongjiInfo != null && info.mTongjiInfo.did != null)
													user.mTongjiInfo.did = info.mTongjiInfo.did;
												
												listPageUsers.add(user);
											}
										}
										
										info.items = listPageUsers;
									}
									
									infos.add(info);
								}
							}
							else
								return null;
						}
					}
				}
			}
			catch (Exception e)
			{
				infos = null;
				e.printStackTrace();
			}
		}
		
		return infos;
	}
	
	
	/**
	 * Fetches the profile-edit data, writes any non-empty reply to edituser.json, and then parses
	 * it. The file is written before parsing, so a reply with a non-200 code still replaces the
	 * cached copy, and the cache method then returns null.
	 */
	public static EditUserInfo getEditPageInfo(JSONObject json)
	{
		String url;
		if(Utils.isWifi() == true)
		{
			url = editUserWifiUrl;
		}
		else
			url = editUserUrl;
		
		String editInfo = requestServer(url, json);
		
		if(editInfo != null && editInfo.length() > 0)
		{
			saveJsonToFile(editInfo, editUserCacheFile);
		}
		
		EditUserInfo info = parseEditUserInfo(editInfo);
		
		return info;
	}
	
	
	
	
	
	/**
	 * Re-parses the cached edit reply and returns it only when its user_id equals the current
	 * login uid, so a cache left by another account is not shown. A missing cache, a missing
	 * user_id or no login all give null.
	 */
	public static EditUserInfo getEditPageInfoCache()
	{
		String editInfo = getFileJson(editUserCacheFile);
		EditUserInfo info = parseEditUserInfo(editInfo);
		PLog.out("devlog", "缓存返回 editpage："+editInfo);
		//判断是不是本人
		if(info != null && info.userId != null)
		{
			String userId = Configure.getLoginUid();
			if(userId != null && userId.equals(info.userId))
			{
				return info;
			}
			else 
				return null;
		}
		else
			return null;
	}
	
	
	/**
	 * Builds EditUserInfo from the edit reply. chest_inch fills cup_size, location_id fills
	 * location, and the post_* URLs are kept with their wifi variants, sizes, picture count and
	 * level requirement. main_style is one object, while other_style, style_text and level_text
	 * are arrays read into StyleInfo and LevelItem lists. Empty input, a 200 reply without data
	 * and any parse error give null. A non-200 or code-less reply gives an empty object.
	 */
	private static EditUserInfo parseEditUserInfo(String json)
	{
		EditUserInfo info = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			EditUserInfo editInfo = new EditUserInfo();
			try
			{
				JSONObject jo = new JSONObject(json);
				
				if(jo.has("code") && jo.getInt("code") == 200)
				{
					if(jo.has("data") == false)
					{
						return null;
					}
					String data = jo.getString("data");
					if(TextUtils.isEmpty(data) == false)
					{
						JSONObject dataJo = new JSONObject(data);
						
						if(dataJo.has("user_id"))
							editInfo.userId = dataJo.getString("user_id");
						if(dataJo.has("icon"))
							editInfo.icon = dataJo.getString("icon");
						if(dataJo.has("nickname"))
							editInfo.nickname = dataJo.getString("nickname");
						if(dataJo.has("location_id"))
							editInfo.location = dataJo.getString("location_id");
						if(dataJo.has("remark"))
							editInfo.remark = dataJo.getString("remark");
						if(dataJo.has("sex"))
							editInfo.sex = dataJo.getString("sex");
						if(dataJo.has("cover_img"))
							editInfo.coverImg = dataJo.getString("cover_img");
						if(dataJo.has("height"))
							editInfo.height = dataJo.getString("height");
						if(dataJo.has("weight"))
							editInfo.weight = dataJo.getString("weight");
						if(dataJo.has("cup"))
							editInfo.cup = dataJo.getString("cup");
						if(dataJo.has("chest_inch"))
							editInfo.cup_size = dataJo.getString("chest_inch");
						if(dataJo.has("chest"))
							editInfo.chest = dataJo.getString("chest");
						if(dataJo.has("waist"))
							editInfo.waist = dataJo.getString("waist");
						if(dataJo.has("hip"))
							editInfo.hip = dataJo.getString("hip");
						if(dataJo.has("limit_num"))
							editInfo.limitNum = dataJo.getString("limit_num");
						if(dataJo.has("post_icon"))
							editInfo.postIconUrl = dataJo.getString("post_icon");
						if(dataJo.has("post_icon_wifi"))
							editInfo.postIconUrlWifi = dataJo.getString("post_icon_wifi");
						// The size, count and level fields use getInt, so a value that cannot be
						// read as a number throws, and the whole result becomes null.
						if(dataJo.has("icon_size"))
							editInfo.iconSize = dataJo.getInt("icon_size");
						if(dataJo.has("post_cover"))
							editInfo.postCoverUrl = dataJo.getString("post_cover");
						if(dataJo.has("post_cover_wifi"))
							editInfo.postCoverUrlWifi = dataJo.getString("post_cover_wifi");
						if(dataJo.has("cover_size"))
							editInfo.coverSize = dataJo.getInt("cover_size");
						if(dataJo.has("post_pic"))
							editInfo.postPicUrl = dataJo.getString("post_pic");
						if(dataJo.has("post_pic_wifi"))
							editInfo.postPicUrlWifi = dataJo.getString("post_pic_wifi");
						if(dataJo.has("pic_size"))
							editInfo.picSize = dataJo.getInt("pic_size");
						if(dataJo.has("pic_num"))
							editInfo.picNum = dataJo.getInt("pic_num");
						if(dataJo.has("level_require"))
							editInfo.levelRequire = dataJo.getInt("level_require");
						
						if(dataJo.has("main_style"))
						{
							// main_style is read as text and parsed again, so an object value and
							// its string form are both accepted.
							JSONObject styleJo = new JSONObject(dataJo.getString("main_style"));
							EditUserInfo.StyleInfo styleInfo = new EditUserInfo.StyleInfo();
							if(styleJo.has("style"))
								styleInfo.styleName = styleJo.getString("style");
							if(styleJo.has("price"))
								styleInfo.price = styleJo.getString("price");
							if(styleJo.has("continue_price"))
								styleInfo.continuePrice = styleJo.getString("continue_price");
							if(styleJo.has("hour"))
								styleInfo.hour = styleJo.getString("hour");
							editInfo.mainStyle = styleInfo;
						}
						
						if(dataJo.has("other_style"))
						{
							String otherStyle = dataJo.getString("other_style");
							if(TextUtils.isEmpty(otherStyle) == false)
							{
								ArrayList<EditUserInfo.StyleInfo> styles = new ArrayList<EditUserInfo.StyleInfo>();
								JSONArray array = new JSONArray(otherStyle);
								for(int i = 0; i < array.length(); i++)
								{
									JSONObject tempJo = (JSONObject) array.opt(i);
									EditUserInfo.StyleInfo styleInfo = new EditUserInfo.StyleInfo();
									if(tempJo.has("style"))
										styleInfo.styleName = tempJo.getString("style");
									if(tempJo.has("price"))
										styleInfo.price = tempJo.getString("price");
									if(tempJo.has("continue_price"))
										styleInfo.continuePrice = tempJo.getString("continue_price");
									if(tempJo.has("hour"))
										styleInfo.hour = tempJo.getString("hour");
									styles.add(styleInfo);
								}
								editInfo.otherStyle = styles;
							}
						}
						
						if(dataJo.has("pic_arr"))
						{
							String picArr = dataJo.getString("pic_arr");
							if(TextUtils.isEmpty(picArr) == false)
							{
								ArrayList<String> pics = new ArrayList<String>();
								JSONArray array = new JSONArray(picArr);
								for(int i = 0; i < array.length(); i++)
								{
									JSONObject tempJo = (JSONObject) array.opt(i);
									// An entry without img adds null instead of being skipped, so
									// each picture keeps the position it has in pic_arr.
									pics.add(tempJo.has("img") ? tempJo.getString("img") : null);
								}
								editInfo.picUrl = pics;
							}
						}
						
						if(dataJo.has("style_text"))
						{
							String styleText = dataJo.getString("style_text");
							if(TextUtils.isEmpty(styleText) == false)
							{
								ArrayList<EditUserInfo.StyleInfo> styles = new ArrayList<EditUserInfo.StyleInfo>();
								JSONArray array = new JSONArray(styleText);
								for(int i = 0; i < array.length(); i++)
								{
									JSONObject tempJo = (JSONObject) array.opt(i);
									EditUserInfo.StyleInfo styleInfo = new EditUserInfo.StyleInfo();
									// style_text entries carry only name, so these StyleInfo
									// objects have a style name and no price, continue price or
									// hour.
									if(tempJo.has("name"))
										styleInfo.styleName = tempJo.getString("name");
									styles.add(styleInfo);
								}
								editInfo.mAllStyles = styles;
							}
						}
						
						if(dataJo.has("level_text"))
						{
							String levelText = dataJo.getString("level_text");
							if(TextUtils.isEmpty(levelText) == false)
							{
								ArrayList<EditUserInfo.LevelItem> levels = new ArrayList<EditUserInfo.LevelItem>();
								JSONArray array = new JSONArray(levelText);
								for(int i = 0; i < array.length(); i++)
								{
									JSONObject tempJo = (JSONObject) array.opt(i);
									EditUserInfo.LevelItem levelItem = new EditUserInfo.LevelItem();
									if(tempJo.has("name"))
										levelItem.name = tempJo.getString("name");
									if(tempJo.has("des"))
										levelItem.description = tempJo.getString("des");
									levels.add(levelItem);
								}
								editInfo.mLevelItems = levels;
							}
						}
					}
				}
				// info is set only after every field has been read, so any exception above leaves
				// the result null rather than partly filled.
				info = editInfo;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return info;
	}
	
	
	/**
	 * Fetches the hot page banner, caches any non-empty reply in banner.json, and parses it with
	 * parseBannerInfo. getBannerInfoCache re-reads that same file.
	 */
	public static ServiceUtils.BannerMoudleInfo getBannerInfo(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = hotAdWifiUrl;
		}
		else
			url = hotAdUrl;
		
		result = requestServer(url, json);
		if(result != null && result.length() > 0)
		{
			saveJsonToFile(result, bannerCacheFile);
		}
		ServiceUtils.BannerMoudleInfo info = parseBannerInfo(result);
		
		return info;
	}
	
	
	
	/**
	 * Fetches the WaiPai banner, caches it in paibanner.json, and parses it with the same banner
	 * parser as the hot page.
	 */
	public static ServiceUtils.BannerMoudleInfo getPaiBannerInfo(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = waipaiAdWifiUrl;
		}
		else
			url = waipaiAdUrl;
		
		result = requestServer(url, json);
		if(result != null && result.length() > 0)
		{
			saveJsonToFile(result, paiBannerCacheFile);
		}
		ServiceUtils.BannerMoudleInfo info = parseBannerInfo(result);
		
		return info;
	}
	
	
	/**
	 * Re-parses the last saved hot page banner, or returns null when the file is missing or empty.
	 * Unlike the edit and my-page caches, it does not check which user saved it.
	 */
	public static ServiceUtils.BannerMoudleInfo getBannerInfoCache()
	{
		String result = getFileJson(bannerCacheFile);
		PLog.out("devlog", "缓存返回： "+result);
		ServiceUtils.BannerMoudleInfo info = parseBannerInfo(result);
		return info;
	}
	
	
	
	/**
	 * Same as getBannerInfoCache, but reads the WaiPai banner file.
	 */
	public static ServiceUtils.BannerMoudleInfo getPaiBannerInfoCache()
	{
		String result = getFileJson(paiBannerCacheFile);
		PLog.out("devlog", "缓存返回： "+result);
		ServiceUtils.BannerMoudleInfo info = parseBannerInfo(result);
		return info;
	}
	
	
	/**
	 * Posts to the user-follow endpoint and parses the reply with parseUserList. getFollowUsers
	 * uses the same parser for the other follow endpoint.
	 */
	public static ArrayList getBeFollowUsers(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = userFollowWifiUrl;
		}
		else
			url = userFollowUrl;
		
		result = requestServer(url, json);
		
		ArrayList users = parseUserList(result);
		
		return users;
	}

	
	
	/**
	 * Fetches the blocked user ids of the logged-in user. access_token and user_id are added only
	 * when stored config exists, and requestServer sets user_id again anyway. Returns the list of
	 * user_id strings from parseBlacklist.
	 */
	public static ArrayList getBlackList()
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = blacklistWifiUrl;
		}
		else
			url = blacklistUrl;
		
		JSONObject json = new JSONObject();
		try
		{
			ConfigInfo info = Configure.getConfigInfo(false);
			if(info != null)
			{
				json.put("access_token", info.strToken);
				json.put("user_id", Configure.getLoginUid());
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		result = requestServer(url, json);
		
		ArrayList info = parseBlacklist(result);
		
		return info;
		
	}
	
	/**
	 * Fetches one user's detail card and parses it with parseCardPage. Nothing is cached.
	 */
	public static PageDataInfo.CardPageInfo getCardPageInfo(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = detailInfoWifiUrl;
		}
		else
			url = detailInfoUrl;
		
		result = requestServer(url, json);
		PageDataInfo.CardPageInfo info = parseCardPage(result);
		
		return info;
	}
	
	
	
	
	/**
	 * Fetches a comment list and parses it with parseCommentPage. The caller's json selects the
	 * page.
	 */
	public static PageDataInfo.CommentPageInfo getCommentInfo(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = commentListWifiUrl;
		}
		else
			url = commentListUrl;
		
		result = requestServer(url, json);
		PageDataInfo.CommentPageInfo info = parseCommentPage(result);
		
		return info;
	}
	
	
	/**
	 * Fetches the help entries and parses them with parseFaqPage.
	 */
	public static PageDataInfo.FAQPageInfo getFAQList(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = faqListWifiUrl;
		}
		else
			url = faqListUrl;
		
		result = requestServer(url, json);
		PageDataInfo.FAQPageInfo info = parseFaqPage(result);
		
		return info;
	}


	/**
	 * Asks whether the current user may chat with userId. A null userId is sent as the text null,
	 * because String.valueOf on a null object reference returns that string. No reply gives null;
	 * otherwise the result comes from parseChatPermission.
	 */
	public static ServiceUtils.ChatPermissionInfo checkChatPermission(String userId)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = chatPassWifiUrl;
		}
		else
			url = chatPassUrl;
		
		JSONObject json = new JSONObject();
		try
		{
			ConfigInfo info = Configure.getConfigInfo(false);
			if(info != null)
			{
				json.put("access_token", info.strToken);
				json.put("user_id", Configure.getLoginUid());
			}
			json.put("to_user_id", String.valueOf(userId));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		result = requestServer(url, json);
		
		ServiceUtils.ChatPermissionInfo info = null;
		
		if(result != null)
		{
			info = parseChatPermission(result);
		}
		
		return info;
	}
	
	/**
	 * Sends a phone verification code to be checked. The result is decodeResultMessage's reading
	 * of the reply, whose inner code and msg give the outcome.
	 */
	public static PageDataInfo.ResultMessage checkVerityCode(JSONObject json)
	{
		String url;
		if(Utils.isWifi() == true)
		{
			url = verifyPhoneCodeWifiUrl;
		}
		else
			url = verifyPhoneCodeUrl;
		
		PageDataInfo.ResultMessage result = decodeResultMessage(requestServer(url, json));
		
		return result;
	}
	
	
	
	
	
	/**
	 * Fetches the find page, caches any non-empty reply in findPage.json, and parses it with
	 * parseFindPage.
	 */
	public static ServiceUtils.FindPageInfo getFindpageData(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = findIndexWifiUrl;
		}
		else
			url = findIndexUrl;
		
		result = requestServer(url, json);
		if(result != null && result.length() > 0)
		{
			saveJsonToFile(result, findPageCacheFile);
		}
		
		ServiceUtils.FindPageInfo info = parseFindPage(result);
		
		return info;
	}
	
	
	/**
	 * Re-parses findPage.json with the same parser as the network path, or returns null when there
	 * is no file.
	 */
	public static ServiceUtils.FindPageInfo getFindpageDataCahce()
	{
		String findPageJson = getFileJson(findPageCacheFile);
		PLog.out("devlog", "缓存返回： "+findPageJson);
		ServiceUtils.FindPageInfo findPageInfo = parseFindPage(findPageJson);
		return findPageInfo;
	}
	
	
	/**
	 * Parses the find page, whose data has three sections. tag is a style tag module whose list
	 * entries become StyleItemInfo with tag, tag_id and a url Link. ad_list is banners from ad_img
	 * and ad_url, and topic_list is banners from cover_image and url. topic_more and topic_name
	 * are plain strings. In every section, entries take mid and did from the section under the
	 * banner rule.
	 */
	private static ServiceUtils.FindPageInfo parseFindPage(String json)
	{
		ServiceUtils.FindPageInfo findPageInfo = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			ServiceUtils.FindPageInfo info = new ServiceUtils.FindPageInfo();
			try
			{
				JSONObject jo = new JSONObject(json);
				
				if(jo.has("code"))
				{
					if(jo.getInt("code") == 200)
					{
						if(jo.has("data") == false)
						{
							return null;
						}
						String data = jo.getString("data");
						if(TextUtils.isEmpty(data) == false)
						{
							JSONObject dataJo = new JSONObject(data);
							
							if(dataJo.has("tag"))
							{
								String tag = dataJo.getString("tag");
								if(TextUtils.isEmpty(tag) == false)
								{
									JSONObject tagJo = new JSONObject(tag);
									ServiceUtils.SearchTagInfo tagInfo = new ServiceUtils.SearchTagInfo();
									tagInfo.mTongjiInfo = parseTongji(tagJo);
									if(tagJo.has("list"))
									{
										ArrayList<ServiceUtils.StyleItemInfo> styleItems = new ArrayList<ServiceUtils.StyleItemInfo>();
										String list = tagJo.getString("list");
										if(TextUtils.isEmpty(list) == false)
										{
											JSONArray array = new JSONArray(list);
											for(int i = 0; i < array.length(); i++)
											{
												JSONObject tempJo = (JSONObject) array.opt(i);
												ServiceUtils.StyleItemInfo styleItem = new ServiceUtils.StyleItemInfo();
												if(tempJo.has("tag"))
													styleItem.name = tempJo.getString("tag");
												if(tempJo.has("tag_id"))
													styleItem.styleId = tempJo.getString("tag_id");
												if(tempJo.has("url"))
													styleItem.mLink = Link.parseUrl(tempJo.getString("url"));
												styleItem.mTongjiInfo = parseTongji(tempJo);
												if(styleItem.mTongjiInfo != null && styleItem.mTongjiInfo.mid == null
													&& tagInfo.mTongjiInfo != null && tagInfo.mTongjiInfo.mid != null)
													styleItem.mTongjiInfo.mid = tagInfo.mTongjiInfo.mid;
												if(styleItem.mTongjiInfo != null && styleItem.mTongjiInfo.did == null
													&& tagInfo.mTongjiInfo != null && tagInfo.mTongjiInfo.did != null)
													styleItem.mTongjiInfo.did = tagInfo.mTongjiInfo.did;
												styleItems.add(styleItem);
											}
											tagInfo.mStyleItems = styleItems;
										}
									}
									info.mStyleItem = tagInfo;
								}
							}
							
							if(dataJo.has("ad_list"))
							{
								String adList = dataJo.getString("ad_list");
								if(TextUtils.isEmpty(adList) == false)
								{
									JSONObject adJo = new JSONObject(adList);
									ServiceUtils.BannerMoudleInfo adInfo = new ServiceUtils.BannerMoudleInfo();
									adInfo.mTongjiInfo = parseTongji(adJo);
									if(adJo.has("list"))
									{
										ArrayList<BannerInfo> bannerInfos = new ArrayList<BannerInfo>();
										String list = adJo.getString("list");
										if(TextUtils.isEmpty(list) == false)
										{
											JSONArray array = new JSONArray(list);
											for(int i = 0; i < array.length(); i++)
											{
												JSONObject tempJo = (JSONObject) array.opt(i);
												BannerInfo banner = new BannerInfo();
												if(tempJo.has("ad_img"))
													banner.imageUrl = tempJo.getString("ad_img");
												if(tempJo.has("ad_url"))
													banner.link = Link.parseUrl(tempJo.getString("ad_url"));
												banner.mTongjiInfo = parseTongji(tempJo);
												if(banner.mTongjiInfo != null && banner.mTongjiInfo.mid == null
													&& adInfo.mTongjiInfo != null && adInfo.mTongjiInfo.mid != null)
													banner.mTongjiInfo.mid = adInfo.mTongjiInfo.mid;
												if(banner.mTongjiInfo != null && banner.mTongjiInfo.did == null
													&& adInfo.mTongjiInfo != null && adInfo.mTongjiInfo.did != null)
													banner.mTongjiInfo.did = adInfo.mTongjiInfo.did;
												bannerInfos.add(banner);
											}
											adInfo.mBannerInfos = bannerInfos;
										}
									}
									info.mAdItem = adInfo;
								}
							}
							
							if(dataJo.has("topic_list"))
							{
								String topicList = dataJo.getString("topic_list");
								if(TextUtils.isEmpty(topicList) == false)
								{
									JSONObject topicJo = new JSONObject(topicList);
									ServiceUtils.BannerMoudleInfo topicInfo = new ServiceUtils.BannerMoudleInfo();
									topicInfo.mTongjiInfo = parseTongji(topicJo);
									if(topicJo.has("list"))
									{
										ArrayList<BannerInfo> bannerInfos = new ArrayList<BannerInfo>();
										String list = topicJo.getString("list");
										if(TextUtils.isEmpty(list) == false)
										{
											JSONArray array = new JSONArray(list);
											for(int i = 0; i < array.length(); i++)
											{
												JSONObject tempJo = (JSONObject) array.opt(i);
												BannerInfo banner = new BannerInfo();
												if(tempJo.has("cover_image"))
													banner.imageUrl = tempJo.getString("cover_image");
												if(tempJo.has("url"))
													banner.link = Link.parseUrl(tempJo.getString("url"));
												banner.mTongjiInfo = parseTongji(tempJo);
												if(banner.mTongjiInfo != null && banner.mTongjiInfo.mid == null
													&& topicInfo.mTongjiInfo != null && topicInfo.mTongjiInfo.mid != null)
													banner.mTongjiInfo.mid = topicInfo.mTongjiInfo.mid;
												if(banner.mTongjiInfo != null && banner.mTongjiInfo.did == null
													&& topicInfo.mTongjiInfo != null && topicInfo.mTongjiInfo.did != null)
													banner.mTongjiInfo.did = topicInfo.mTongjiInfo.did;
												bannerInfos.add(banner);
											}
											topicInfo.mBannerInfos = bannerInfos;
										}
									}
									info.mTopicItem = topicInfo;
								}
							}
							
							if(dataJo.has("topic_more"))
								info.mTopicMoreUrl = dataJo.getString("topic_more");
							if(dataJo.has("topic_name"))
								info.mTopicName = dataJo.getString("topic_name");
						}
					}
					// Assigned only after every section has been parsed, so an error part way, a
					// code-less reply or empty input give null. A 200 reply without data also
					// gives null, while a non-200 reply gives an empty FindPageInfo.
					findPageInfo = info;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return findPageInfo;
	}
	
	
	
	/**
	 * Posts to the by-follow endpoint and parses the reply with parseUserList, the same parser
	 * getBeFollowUsers uses.
	 */
	public static ArrayList getFollowUsers(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = userByFollowWifiUrl;
		}
		else
			url = userByFollowUrl;
		
		result = requestServer(url, json);
		ArrayList followUsers = parseUserList(result);
		return followUsers;
	}
	
	
	/**
	 * Fetches the friend list and maps each data entry to an MQTTChatUser with nickname, the icon
	 * from iconv, id and role. No reply or a non-200 code gives null. A parse error keeps the
	 * entries read so far, and a code-less reply gives an empty list.
	 */
	public static ArrayList getFriendList(JSONObject json)
	{
		ArrayList infos = null;
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = friendListWifiUrl;
		}
		else
			url = friendListUrl;
		
		result = requestServer(url, json);
		
		if(TextUtils.isEmpty(result) == false)
		{
			infos = new ArrayList();
			JSONObject jo;
			
			try
			{
				jo = new JSONObject(result);
				
				if(jo.has("code"))
				{
					if(jo.getInt("code") != 200)
					{
						return null;
					}
					else
					{
						if(jo.has("data"))
						{
							String data = jo.getString("data");
							if(TextUtils.isEmpty(data) == false)
							{
								JSONArray dataArray = new JSONArray(data);
								MQTTChatUser info;
								JSONObject tempJo;
								
								for(int i = 0; i < dataArray.length(); i++)
								{
									tempJo = (JSONObject) dataArray.opt(i);
									info = new MQTTChatUser();
									if(tempJo.has("nickname"))
										info.name = tempJo.getString("nickname");
									if(tempJo.has("iconv"))
										info.icon = tempJo.getString("iconv");
									if(tempJo.has("id"))
										info.id = tempJo.getString("id");
									if(tempJo.has("role"))
										info.role = tempJo.getString("role");
									infos.add(info);
								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return infos;
	}
	
	
	/**
	 * Returns three strings in a fixed order, date_total, follow_total and last_time, each null
	 * when its key is absent. A non-200 code, empty data or a parse error give null. An empty
	 * reply, a code-less reply or a 200 reply without data give the array of three nulls, so
	 * callers must check the elements as well as the array.
	 */
	public static String[] getFriendTotal(JSONObject json)
	{
		String result = null;
		String[] infos = new String[3];
		String url;
		if(Utils.isWifi() == true)
		{
			url = friendTotalWifiUrl;
		}
		else
			url = friendTotalUrl;
		
		result = requestServer(url, json);
		
		if(TextUtils.isEmpty(result) == false)
		{
			try
			{
				JSONObject jo = new JSONObject(result);
				if(jo.has("code"))
				{
					if(jo.getInt("code") == 200)
					{
						if(jo.has("data"))
						{
							String data = jo.getString("data");
							if(TextUtils.isEmpty(data) == false)
							{
								JSONObject datajo = new JSONObject(data);
								if(datajo.has("date_total"))
									infos[0] = datajo.getString("date_total");
								if(datajo.has("follow_total"))
									infos[1] = datajo.getString("follow_total");
								if(datajo.has("last_time"))
									infos[2] = datajo.getString("last_time");
							}
							else
								infos = null;
							
						}
					}
					else
						infos = null;
				}
				
				
			}
			catch (Exception e)
			{
				infos = null;
				e.printStackTrace();
			}
		}
		
		return infos;
	}
	
	
	/**
	 * Loads further hot page categories from the hot list endpoint with the same parser as
	 * getHotpageData. This result is not cached.
	 */
	public static ArrayList getHotPageMore(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = hotListWifiUrl;
		}
		else
			url = hotListUrl;
		
		result = requestServer(url, json);
		
		ArrayList infos = parseHotPageList(result);
		
		return infos;
	}
	
	
	
	
	
	/**
	 * Fetches the first hot page, caches any non-empty reply in hotpage.json, and parses it with
	 * parseHotPageList.
	 */
	public static ArrayList getHotpageData(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = hotDataWifiUrl;
		}
		else
			url = hotDataUrl;
		
		result = requestServer(url, json);
		if(result != null && result.length() > 0)
		{
			saveJsonToFile(result, hotPageCacheFile);
		}
		
		ArrayList infos = parseHotPageList(result);
		
		return infos;
	}
	
	/**
	 * Re-parses hotpage.json, or returns null when there is no file.
	 */
	public static ArrayList getHotpageDataCache()
	{
		String hotpageJson = getFileJson(hotPageCacheFile);
		PLog.out("devlog", "缓存返回： "+hotpageJson);
		ArrayList infos = parseHotPageList(hotpageJson);
		return infos;
	}
	
	
	/**
	 * Fetches the index layout from the hot top endpoint, caches it in indexpage.json, and decodes
	 * it with decodeIndexPageInfo, which getPaiIndexPage also uses.
	 */
	public static PageDataInfo.IndexPageInfo getIndexPage(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = hotTopWifiUrl;
		}
		else
			url = hotTopUrl;
		
		result = requestServer(url, json);
		if(result != null && result.length() > 0)
		{
			saveJsonToFile(result, indexPageCacheFile);
		}
		
		PageDataInfo.IndexPageInfo info = decodeIndexPageInfo(result);
		
		return info;
	}
	
	/**
	 * Same as getIndexPage, but for the WaiPai index endpoint and its own cache file
	 * paiindex.json.
	 */
	public static PageDataInfo.IndexPageInfo getPaiIndexPage(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = waipaiIndexWifiUrl;
		}
		else
			url = waipaiIndexUrl;
		
		result = requestServer(url, json);
		if(result != null && result.length() > 0)
		{
			saveJsonToFile(result, paiIndexCacheFile);
		}
		
		PageDataInfo.IndexPageInfo info = decodeIndexPageInfo(result);
		
		return info;
	}
	
	
	
	
	/**
	 * Re-decodes indexpage.json, or returns null when there is no file.
	 */
	public static PageDataInfo.IndexPageInfo getIndexpageDataCache()
	{
		String hotpageJson = getFileJson(indexPageCacheFile);
		PLog.out("devlog", "缓存返回："+hotpageJson);
		PageDataInfo.IndexPageInfo info = decodeIndexPageInfo(hotpageJson);
		return info;
	}
	
	
	public static PageDataInfo.IndexPageInfo getPaiIndexpageDataCache()
	{
		String hotpageJson = getFileJson(paiIndexCacheFile);
		PLog.out("devlog", "缓存返回："+hotpageJson);
		PageDataInfo.IndexPageInfo info = decodeIndexPageInfo(hotpageJson);
		return info;
	}
	
	
	
	/**
	 * Sends the caller's position parameters and returns the matched city from parseLocationByGps,
	 * or null.
	 */
	public static ServiceUtils.LocationInfo getLocationByGPS(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = locationGpsWifiUrl;
		}
		else
			url = locationGpsUrl;
		
		result = requestServer(url, json);
		ServiceUtils.LocationInfo info = parseLocationByGps(result);
		return info;
	}
	
	
	
	/**
	 * Fetches the full city list with no parameters of its own, so only the user and location ids
	 * added by requestServer are sent. Any non-null reply is cached, including one with a non-200
	 * code, which the cache method then parses to null.
	 */
	public static ArrayList getLocationList()
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = locationWifiUrl;
		}
		else
			url = locationUrl;
		
		result = requestServer(url, null);
		if(result != null)
		{
			saveJsonToFile(result, locationCacheFile);
		}
		ArrayList infos = parseLocationList(result);
		return infos;
	}
	
	public static ArrayList getLocationListCache()
	{
		String result = getFileJson(locationCacheFile);
		PLog.out("devlog", "缓存返回："+result);
		ArrayList infos = parseLocationList(result);
		return infos;
	}
	
	
	
	
	
	/**
	 * Fetches the my-page data, caches any non-empty reply in mypage.json, and flattens it with
	 * parseMyPage.
	 */
	public static HashMap getMyPage(JSONObject json)
	{
		HashMap<String, String> myPageMap;
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = myPageWifiUrl;
		}
		else
			url = myPageUrl;
		
		result = requestServer(url, json);
		
		if (result != null && result.length() > 0) 
		{
			saveJsonToFile(result, myPageCacheFile);
		}
		
		myPageMap = parseMyPage(result);
		
		return myPageMap;
	}
	
	
	/**
	 * Re-parses mypage.json and keeps the map only when its user_id entry equals the login uid. A
	 * map without user_id, a different user or no login all give null.
	 */
	public static HashMap getMyPageCache()
	{
		String pageData = null;
		
		pageData = getFileJson(myPageCacheFile);
		
		HashMap<String, String> myPageMap = parseMyPage(pageData);
		
		//判断是不是本人
		if(myPageMap != null && myPageMap.containsKey("user_id"))
		{
			String userId = myPageMap.get("user_id");
			String curUserId = Configure.getLoginUid();
			if(curUserId == null || !curUserId.equals(userId))
			{
				myPageMap = null;
			}
		}
		else
			myPageMap = null;
		PLog.out("devlog", "缓存返回 mypage："+myPageMap);
		return myPageMap;
	}
	
	
	
	/**
	 * Asks which top-level pages to show for the current location. location_id is set here before
	 * requestServer, which then leaves it alone. The result comes from parsePageShowConfig, where
	 * both pages are shown by default.
	 */
	public static ServiceUtils.PageShowConfig getPageShowConfig()
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = pageShowWifiUrl;
		}
		else
			url = pageShowUrl;
		
		JSONObject json = new JSONObject();
		try 
		{
			json.put("location_id", Configure.getLocationId());
			json.put("user_id", Configure.getLoginUid());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		result = requestServer(url, json);
		
		ServiceUtils.PageShowConfig info = parsePageShowConfig(result);
		
		return info;
	}
	
	

	
	/**
	 * Fetches pending date notices for the logged-in user and returns PendingMsgInfo groups from
	 * parsePendingMsgs.
	 */
	public static ArrayList getPendingMsg()
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = dateInfoListWifiUrl;
		}
		else
			url = dateInfoListUrl;
		
		JSONObject json = new JSONObject();
		try
		{
			ConfigInfo info = Configure.getConfigInfo(false);
			if(info != null)
			{
				json.put("access_token", info.strToken);
				json.put("user_id", Configure.getLoginUid());
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		result = requestServer(url, json);
		
		ArrayList info = parsePendingMsgs(result);
		
		return info;
	}
	
	
	/**
	 * Sends a scanned code to the server and returns its reading: the inner code, a message and a
	 * Link.
	 */
	public static PageDataInfo.QRCodeInfo getQRcodeParser(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = qrCodeWifiUrl;
		}
		else
			url = qrCodeUrl;
		
		result = requestServer(url, json);
		
		PageDataInfo.QRCodeInfo info = parseQrCode(result);
		
		return info;
	}
	
	
	
	/**
	 * Fetches one quote's detail card and parses it with parseQuoteCard.
	 */
	public static PageDataInfo.QuoteCardInfo getQuoteCardInfo(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = quoteInfoWifiUrl;
		}
		else
			url = quoteInfoUrl;
		
		result = requestServer(url, json);
		PageDataInfo.QuoteCardInfo info = parseQuoteCard(result);
		
		return info;
	}
	
	
	/**
	 * Fetches the quotes on one request and parses them with parseQuotesList.
	 */
	public static PageDataInfo.QuotesInfo getQuotesInfo(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = quotesListWifiUrl;
		}
		else
			url = quotesListUrl;
		
		result = requestServer(url, json);
		PageDataInfo.QuotesInfo  info = parseQuotesList(result);
		
		return info;
	}
	
	
	/**
	 * Fetches the user's requests together with their quotes and parses them with
	 * parseRequestList.
	 */
	public static PageDataInfo.RequestInfo getRequestList(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = requestListWifiUrl;
		}
		else
			url = requestListUrl;
		
		result = requestServer(url, json);
		PageDataInfo.RequestInfo info =	parseRequestList(result);
		
		return info;
	}
	
	
	/**
	 * Loads the data for the page where a review is written: the reviewed user's icon and nickname
	 * and the request's finish time.
	 */
	public static PageDataInfo.ReviewInfo getReviewInfo(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = reviewPageWifiUrl;
		}
		else
			url = reviewPageUrl;
		
		result = requestServer(url, json);
		PageDataInfo.ReviewInfo info = parseReviewInfo(result);
		
		return info;
	}
	
	/**
	 * Fetches a list of reviews and parses it with parseReviewPage.
	 */
	public static PageDataInfo.ReviewPageInfo getReviewList(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = reviewListWifiUrl;
		}
		else
			url = reviewListUrl;
		
		result = requestServer(url, json);
		PageDataInfo.ReviewPageInfo info = parseReviewPage(result);
		
		return info;
	}
	
	
	
	/**
	 * Fetches search tags and caches the reply under pathName plus .json, or searchtag.json when
	 * pathName is null or empty, so different screens can keep separate caches. Example: pathName
	 * style gives style.json. getSearchTagCache must be given the same pathName to read the file
	 * back. Any non-null reply is cached before parsing.
	 */
	public static ServiceUtils.SearchTagInfo getSearchTag(JSONObject json, String pathName)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = searchTagWifiUrl;
		}
		else
			url = searchTagUrl;
		
		result = requestServer(url, json);
		
		ServiceUtils.SearchTagInfo info = null;
		
		if(result != null)
		{
			//缓存
			saveJsonToFile(result, (pathName != null && pathName.length() > 0 ? pathName : "searchtag") + ".json");
			info = parseSearchTag(result);
		}
			
		
		return info;
	}
	
	
	public static ServiceUtils.SearchTagInfo getSearchTagCache(String pathName)
	{
		String result = getFileJson((pathName != null && pathName.length() > 0 ? pathName : "searchtag") + ".json");
		PLog.out("devlog", "缓存返回： "+result);
		ServiceUtils.SearchTagInfo info = parseSearchTag(result);
		
		return info;
	}
	
	
	
	
	/**
	 * Fetches a questionnaire and returns parseQuestionInfo's tree of questions and options.
	 */
	public static PageDataInfo.QuestionInfo getTTQuestionList(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = questionListWifiUrl;
		}
		else
			url = questionListUrl;
		
		result = requestServer(url, json);
		
		PageDataInfo.QuestionInfo info = parseQuestionInfo(result);
		
		return info;
	}
	
	
	
	
	
	
	/**
	 * Fetches the list of services and parses it with parseServiceList.
	 */
	public static PageDataInfo.ServicePageInfo getTTServiceList(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = serviceListWifiUrl;
		}
		else
			url = serviceListUrl;
		
		result = requestServer(url, json);
		PageDataInfo.ServicePageInfo info = parseServiceList(result);
		
		return info;
	}
	
	
	/**
	 * Asks the server to send a verification code. The reply is read the same way as
	 * checkVerityCode's.
	 */
	public static PageDataInfo.ResultMessage getVerityCode(JSONObject json)
	{
		String url;
		
		String result;
		
		if(Utils.isWifi() == true)
		{
			url = sendVerifyCodeWifiUrl;
		}
		else
			url = sendVerifyCodeUrl;
		
		result = requestServer(url, json);
		
		PageDataInfo.ResultMessage info = decodeResultMessage(result);
		
		return info;
	}
	
	
	
	/**
	 * Fetches the WaiPai list, caches any non-empty reply in waipai.json, and parses it with
	 * parseWaiPaiList.
	 */
	public static PageDataInfo.WaiPaiInfo getWaiPaiList(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = waipaiListWifiUrl;
		}
		else
			url = waipaiListUrl;
		
		result = requestServer(url, json);
		
		if(result != null && result.length() > 0)
		{
			saveJsonToFile(result, waipaiCacheFile);
		}
		
		PageDataInfo.WaiPaiInfo waipaiInfo = parseWaiPaiList(result);
		
		return waipaiInfo;
	}
	
	
	/**
	 * Re-parses waipai.json, or returns null when there is no file.
	 */
	public static PageDataInfo.WaiPaiInfo getWaiPaiListCache()
	{
		
		String waipaiJson = getFileJson(waipaiCacheFile);
		PLog.out("devlog", "缓存返回："+waipaiJson);
		PageDataInfo.WaiPaiInfo waipaiInfo = parseWaiPaiList(waipaiJson);
		
		return waipaiInfo;
	}
	
	
	
	/**
	 * Reads a chat permission. isPass is true unless is_pass equals no, so any other non-empty
	 * value grants chat, and a missing or empty is_pass leaves the default false. Empty input, a
	 * non-200 or code-less reply and a 200 reply without data give null. A 200 reply with empty
	 * data gives an object with isPass false and no tips.
	 */
	private static ServiceUtils.ChatPermissionInfo parseChatPermission(String json)
	{
		ServiceUtils.ChatPermissionInfo info = null;
		if(TextUtils.isEmpty(json) == false)
		{
			try
			{
				JSONObject jo = new JSONObject(json);
				
				if(jo.has("code") && jo.getInt("code") == 200)
				{
					if(jo.has("data"))
					{
						info = new ServiceUtils.ChatPermissionInfo();
						String data = jo.getString("data");
						if(TextUtils.isEmpty(data) == false)
						{
							JSONObject jo2 = new JSONObject(data);
							if(jo2.has("is_pass"))
							{
								String is_pass = jo2.getString("is_pass");
								if(TextUtils.isEmpty(is_pass) == false)
									info.isPass = !is_pass.equals("no");
							}
							if(jo2.has("tips"))
								info.tips = jo2.getString("tips");
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return info;
	}
	
	
	/**
	 * Reads data.tag_list into StyleItemInfo objects that carry only the tag name, together with
	 * tag_num as totalPageNum and data's statistics. Empty input and a 200 reply without data give
	 * null. A non-200 or code-less reply gives an empty object, and a parse error gives the object
	 * filled so far.
	 */
	private static ServiceUtils.SearchTagInfo parseSearchTag(String json)
	{
		ServiceUtils.SearchTagInfo info = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			info = new ServiceUtils.SearchTagInfo();
			try
			{
				JSONObject jo = new JSONObject(json);
				if(jo.has("code") && jo.getInt("code") == 200)
				{
					if(jo.has("data") == false)
					{
						return null;
					}
					String data = jo.getString("data");
					if(TextUtils.isEmpty(data) == false)
					{
						JSONObject jo2 = new JSONObject(data);
						info.mTongjiInfo = parseTongji(jo2);
						if(jo2.has("tag_list"))
						{
							ArrayList<ServiceUtils.StyleItemInfo> StyleItems = new ArrayList<ServiceUtils.StyleItemInfo>();
							String tagList = jo2.getString("tag_list");
							if(TextUtils.isEmpty(tagList) == false)
							{
								JSONArray array = new JSONArray(tagList);
								for(int i = 0; i < array.length(); i ++)
								{
									JSONObject tempjo = (JSONObject) array.opt(i);
									ServiceUtils.StyleItemInfo styleItem = new ServiceUtils.StyleItemInfo();
									if(tempjo.has("tag"))
										styleItem.name = tempjo.getString("tag");
									StyleItems.add(styleItem);
								}
								
								info.mStyleItems = StyleItems;
							}
						}
						
						
						// tag_num is read with getInt, which org.json also accepts as a numeric
						// string. Other text throws into the catch and leaves the page total at 0.
						if(jo2.has("tag_num"))
						{
							info.totalPageNum = jo2.getInt("tag_num");
						}
						
						if(jo2.has("template"))
						{
							
						}
						
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
		}
		return info;
	}
	
	
	/**
	 * Reads data as an array of per-user groups. user becomes userId, and each msg_list entry
	 * becomes a PendingMsg with str as its text and url and wifi_url written into the message's
	 * own Link. Empty input or a non-200 code give null. A code-less reply gives an empty list,
	 * and a parse error keeps the groups added so far.
	 */
	private static ArrayList parsePendingMsgs(String json)
	{
		ArrayList infos = null;
		if(TextUtils.isEmpty(json) == false)
		{
			try
			{
				infos = new ArrayList();
				JSONObject jo = new JSONObject(json);
				
				if(jo.has("code"))
				{
					if(jo.getInt("code") != 200)
					{
						return null;
					}
					else
					{
						if(jo.has("data"))
						{
							String data = jo.getString("data");
							if(TextUtils.isEmpty(data) == false)
							{
								JSONArray dataArray = new JSONArray(data);
								ServiceUtils.PendingMsgInfo info;
								JSONObject tempJo;
								
								for(int i = 0; i < dataArray.length(); i++)
								{
									tempJo = (JSONObject) dataArray.opt(i);
									
									info = new ServiceUtils.PendingMsgInfo();
									
									if(tempJo.has("user"))
										info.userId = tempJo.getString("user");
									
									if(tempJo.has("msg_list"))
									{
										String msgList = tempJo.getString("msg_list");
										if(TextUtils.isEmpty(msgList) == false)
										{
											JSONArray msgArray = new JSONArray(msgList);
											ArrayList<ServiceUtils.PendingMsg> pendingMsgs = new ArrayList<ServiceUtils.PendingMsg>();
											JSONObject tempMsgJo;
											ServiceUtils.PendingMsg msg;
											
											for(int ii = 0; ii < msgArray.length(); ii++)
											{
												tempMsgJo = (JSONObject) msgArray.opt(ii);
												msg = new ServiceUtils.PendingMsg();
												
												if(tempMsgJo.has("str"))
													msg.desc = tempMsgJo.getString("str");
												
												// Each PendingMsg creates its Link when it is built,
												// so these writes never meet a null link.
												if(tempMsgJo.has("url"))
													msg.link.url = tempMsgJo.getString("url");
												if(tempMsgJo.has("wifi_url"))
													msg.link.urlWifi = tempMsgJo.getString("wifi_url");
												
												pendingMsgs.add(msg);
											}
											
											info.pendingMsgs = pendingMsgs;
										}
									}
									
									
									infos.add(info);
									
								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return infos;
	}
	
	
	
	
	
	/**
	 * Returns the location id the server chose and whether the hot and find pages are shown, both
	 * true unless the reply says otherwise. A non-200 code, empty data or a parse error give null.
	 * A code-less reply, or one without data, gives the config with all defaults.
	 */
	private static ServiceUtils.PageShowConfig parsePageShowConfig(String json)
	{
		ServiceUtils.PageShowConfig info = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			try
			{
				info = new ServiceUtils.PageShowConfig();
				JSONObject jo = new JSONObject(json);
				if(jo.has("code"))
				{
					if(jo.getInt("code") != 200)
					{
						return null;
					}
					else
					{
						if(jo.has("data"))
						{
							String data = jo.getString("data");
							if(TextUtils.isEmpty(data) == false)
							{
								JSONObject jo2 = new JSONObject(data);
								
								if(jo2.has("location_id"))
								{
									info.curLocationId = jo2.getString("location_id");
								}
								if(jo2.has("hot_page"))
								{
									// getBoolean accepts a JSON boolean or the strings true and
									// false. Any other value throws, and the whole config becomes
									// null.
									info.showHotPage = jo2.getBoolean("hot_page");
								}
								if(jo2.has("find_page"))
								{
									info.showFindPage = jo2.getBoolean("find_page");
								}
							}
							else
								return null;
						}
					}
				}
			}
			catch (Exception e)
			{
				info = null;
				e.printStackTrace();
			}
		}
		
		
		return info;
	}
	
	
	/**
	 * Collects the user_id strings listed in data.list. Empty data, a non-200 code or a parse
	 * error give null. A code-less reply, or a 200 reply without data or list, gives an empty
	 * list.
	 */
	private static ArrayList parseBlacklist(String json)
	{
		ArrayList infos = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			try
			{
				infos = new ArrayList();
				JSONObject jo = new JSONObject(json);
				
				if(jo.has("code"))
				{
					if(jo.getInt("code") != 200)
					{
						return null;
					}
					else
					{
						if(jo.has("data"))
						{
							String data = jo.getString("data");
							if(TextUtils.isEmpty(data) == false)
							{
								JSONObject dataJO = new JSONObject(data);
								if(dataJO.has("list"))
								{
									String list = dataJO.getString("list");
									if(TextUtils.isEmpty(list) == false)
									{
										JSONArray listArray = new JSONArray(list);
										
										for(int i = 0; i < listArray.length(); i++)
										{
											JSONObject tempjo = (JSONObject) listArray.opt(i);
											// Entries without user_id are skipped, so the list can
											// be shorter than data.list.
											if(tempjo.has("user_id"))
												infos.add(tempjo.getString("user_id"));
											
										}
									}
								}
							}
							else
								infos = null;
							
						}
					}
				}
			}
			catch (Exception e)
			{
				infos = null;
				e.printStackTrace();
			}
		}
		
		return infos;
	}
	
	/**
	 * Logs in with the caller's credentials through requestServer, so user_id and location_id from
	 * the current config are added to them. decodeLoginResult reads the token and profile from the
	 * reply.
	 */
	public static PageDataInfo.LoginInfo login(JSONObject json)
	{
		String result = null;
		
		result = requestServer(loginUrl, json);
		PageDataInfo.LoginInfo info = decodeLoginResult(result);
		
		return info;
	}
	
	/**
	 * Tells the server that the current session ends. It returns false only when requestServer
	 * gives null, which covers no reply, a code-less reply and a 216 code. Any other code, error
	 * codes included, counts as success.
	 */
	public static boolean logout()
	{
		String result = null;
		boolean retBoolean = true;
		String url;
		if(Utils.isWifi() == true)
		{
			url = logoutWifiUrl;
		}
		else
			url = logoutUrl;
		
		JSONObject json = new JSONObject();
		try
		{
			ConfigInfo info = Configure.getConfigInfo(false);
			if(info != null)
			{
				json.put("access_token", info.strToken);
				json.put("user_id", Configure.getLoginUid());
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		result = requestServer(url, json);
		
		if(result == null)
			retBoolean = false;
		
		return retBoolean;
	}
	
	
/**
 * True only for a 200 reply whose data object has result equal to OK. The comparison is exact, so
 * ok in lower case gives false. Every other case, including parse errors, gives false.
 */
private static boolean parseOkResult(String json)
	{
		boolean retBoolean = false;
		
		if(TextUtils.isEmpty(json) == false)
		{
			try
			{
				JSONObject jo = new JSONObject(json);
				
				if(jo.has("code") && jo.getInt("code") == 200)
				{
					if(jo.has("data"))
					{
						String data = jo.getString("data");
						
						if(TextUtils.isEmpty(data) == false)
						{
							JSONObject json2 = new JSONObject(data);
							if(json2.has("result") && json2.getString("result").equals("OK"))
							{
								retBoolean = true;
							}
						}
						
					}
					
				}
				else
					retBoolean = false;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return retBoolean;
	}
	
	
	/**
	 * Builds a user's detail card from data. It holds booking and chat permissions with their
	 * texts, an image gallery, the figure, score, style, state and history blocks, user_info and
	 * share. Empty input and a non-200 code give null. Any later failure returns the card filled
	 * up to that point, because the catch keeps the object.
	 */
	private static PageDataInfo.CardPageInfo parseCardPage(String json)
	{
		PageDataInfo.CardPageInfo cardPageInfo = null;
		if (TextUtils.isEmpty(json) == false) 
		{
			try
			{
				cardPageInfo = new PageDataInfo.CardPageInfo();
				JSONObject jo = new JSONObject(json);
				
				if(jo.has("code"))
				{
					if(jo.getInt("code") != 200)
					{
						return null;
					}
					else
					{
						if(jo.has("data"))
						{
							String data = jo.getString("data");
							if(TextUtils.isEmpty(data)== false)
							{
								JSONObject dataJo = new JSONObject(data);
								
								cardPageInfo.mTongjiInfo = parseTongji(dataJo);
								
								if(dataJo.has("nickname"))
									cardPageInfo.tilte = dataJo.getString("nickname");
								if(dataJo.has("yue_url"))
									cardPageInfo.yueUrl = Link.parseUrl(dataJo.getString("yue_url"));
								// yue_permis and chat_permis are read with getInt, and only 1
								// grants. tips_icon shows the tips only when it is exactly yes.
								if(dataJo.has("yue_permis"))
									cardPageInfo.yue_permis = (dataJo.getInt("yue_permis") == 1 ? true : false);
								if(dataJo.has("yue_permis_text"))
									cardPageInfo.yue_permis_text = dataJo.getString("yue_permis_text");
								
								if(dataJo.has("chat_permis"))
									cardPageInfo.chat_permis = (dataJo.getInt("chat_permis") == 1 ? true : false);
								if(dataJo.has("chat_permis_text"))
									cardPageInfo.chat_permis_text = dataJo.getString("chat_permis_text");
								if(dataJo.has("auth_url"))
									cardPageInfo.permisLink = Link.parseUrl(dataJo.getString("auth_url"));
								
								if(dataJo.has("tips_icon"))
									cardPageInfo.show_yueBtn_tips = (dataJo.getString("tips_icon").equals("yes") ? true : false);
								
								// Only entries with url are kept. Such an entry must also have
								// small_url and text, because getString throws on a missing key,
								// and the rest of the card would then be skipped.
								if(dataJo.has("img_arr"))
								{
									cardPageInfo.imgs = new ArrayList<ImageStore.ImageInfo>();
									JSONArray imgArray = dataJo.getJSONArray("img_arr");
									
									for(int i = 0; i < imgArray.length(); i++)
									{
										JSONObject imgJO = (JSONObject) imgArray.get(i);
										
										if(imgJO.has("url"))
										{
											ImageStore.ImageInfo imgInfo = new ImageStore.ImageInfo();
											imgInfo.image = imgJO.getString("url");
											imgInfo.thumb = imgJO.getString("small_url");
											imgInfo.describe = imgJO.getString("text");
											cardPageInfo.imgs.add(imgInfo);
										}
									}
								}
								
								
								if(dataJo.has("figure"))
								{
									cardPageInfo.mFigure = new PageDataInfo.Figure();
									JSONObject figure_Jo = dataJo.getJSONObject("figure");
									
									if(figure_Jo.has("height"))
										cardPageInfo.mFigure.height = figure_Jo.getString("height");
									
									if(figure_Jo.has("weight"))
										cardPageInfo.mFigure.weight = figure_Jo.getString("weight");
									
									if(figure_Jo.has("cup_size"))
										cardPageInfo.mFigure.cup_size = figure_Jo.getString("cup_size");
									if(figure_Jo.has("bwh_size"))
										cardPageInfo.mFigure.bwh_size = figure_Jo.getString("bwh_size");
									
								}
								
								if(dataJo.has("score"))
								{
									cardPageInfo.mScore = new PageDataInfo.Score();
									JSONObject score_Jo = dataJo.getJSONObject("score");
									// The score block is positional: name and value pairs 1 to 4
									// fill the score, take, more and dec fields, unit1 is the
									// score unit, and the block's url becomes the score Link.
									if(score_Jo.has("name1"))
										cardPageInfo.mScore.mScore_N = score_Jo.getString("name1");
									if(score_Jo.has("value1"))
										cardPageInfo.mScore.mScore_V = score_Jo.getString("value1");
									if(score_Jo.has("unit1"))
										cardPageInfo.mScore.mScore_U = score_Jo.getString("unit1");
									if(score_Jo.has("url"))
									{
										String link = score_Jo.getString("url");
										cardPageInfo.mScore.mScore_Link = Link.parseUrl(link);
									}
									if(score_Jo.has("name2"))
										cardPageInfo.mScore.mTake_N = score_Jo.getString("name2");
									if(score_Jo.has("value2"))
										cardPageInfo.mScore.mTake_V = score_Jo.getString("value2");
									
									if(score_Jo.has("name3"))
										cardPageInfo.mScore.mMore_N = score_Jo.getString("name3");
									if(score_Jo.has("value3"))
										cardPageInfo.mScore.mMore_V = score_Jo.getString("value3");
									if(score_Jo.has("name4"))
										cardPageInfo.mScore.mDec_N = score_Jo.getString("name4");
									if(score_Jo.has("value4"))
										cardPageInfo.mScore.mDec_V = score_Jo.getString("value4");
								}
								
								
								if(dataJo.has("style"))
								{
									cardPageInfo.mStyle = new PageDataInfo.Style();
									JSONObject style_Jo = dataJo.getJSONObject("style");
									
									if(style_Jo.has("name1"))
										cardPageInfo.mStyle.mStyle_N = style_Jo.getString("name1");
									if(style_Jo.has("value1"))
										cardPageInfo.mStyle.mStyle_V = style_Jo.getString("value1");
									if(style_Jo.has("name2"))
										cardPageInfo.mStyle.mPrice_N = style_Jo.getString("name2");
									if(style_Jo.has("value2"))
										cardPageInfo.mStyle.mPrice_V = style_Jo.getString("value2");
									if(style_Jo.has("more"))
										cardPageInfo.mStyle.mMore_N = style_Jo.getString("more");
									if(style_Jo.has("more_url"))
									{
										String link = style_Jo.getString("more_url");
										cardPageInfo.mStyle.mMoreUrl = Link.parseUrl(link);
									}
									// tips is read from the data object, not from the style block,
									// and is stored only when a style block exists.
									if(dataJo.has("tips"))
										cardPageInfo.mStyle.tips = dataJo.getString("tips");
								}
								
								if(dataJo.has("state"))
								{
									cardPageInfo.mDeclare = new PageDataInfo.Declare();
									JSONObject declare_Jo = dataJo.getJSONObject("state");
									
									if(declare_Jo.has("name1"))
										cardPageInfo.mDeclare.mReq_N = declare_Jo.getString("name1");
									if(declare_Jo.has("value1"))
										cardPageInfo.mDeclare.mReq_V = declare_Jo.getString("value1");
									if(declare_Jo.has("name2"))
										cardPageInfo.mDeclare.mTake_N = declare_Jo.getString("name2");
									if(declare_Jo.has("value2"))
										cardPageInfo.mDeclare.mTake_V = declare_Jo.getString("value2");
									if(declare_Jo.has("name3"))
										cardPageInfo.mDeclare.mDec_N = declare_Jo.getString("name3");
									if(declare_Jo.has("value3"))
										cardPageInfo.mDeclare.mDEC_V = declare_Jo.getString("value3");
								}
								
								if(dataJo.has("history"))
								{
									cardPageInfo.mHistory = new PageDataInfo.Histroy();
									JSONObject history_Jo = dataJo.getJSONObject("history");
									
									if(history_Jo.has("name"))
										cardPageInfo.mHistory.name = history_Jo.getString("name");
									if(history_Jo.has("user_list"))
									{
										String userList = history_Jo.getString("user_list");
										if(TextUtils.isEmpty(userList) == false)
										{
											ArrayList<MQTTChatUser> userInfos = new ArrayList<MQTTChatUser>();
											JSONArray userListArray = new JSONArray(userList);
											
											// History users use short keys: u_id, u_name and
											// u_icon, with u_rating stored as grade.
											for(int i = 0; i < userListArray.length(); i++)
											{
												JSONObject listJo = (JSONObject) userListArray.opt(i);
												MQTTChatUser info = new MQTTChatUser();
												if(listJo.has("u_id"))
													info.id = listJo.getString("u_id");
												if(listJo.has("u_name"))
													info.name = listJo.getString("u_name");
												if(listJo.has("u_icon"))
													info.icon = listJo.getString("u_icon");
												if(listJo.has("u_rating"))
													info.grade = listJo.getInt("u_rating");
												userInfos.add(info);
											}
											
											cardPageInfo.mHistory.mUser_list = userInfos;
										}
									}
								}
								
								if(dataJo.has("user_info"))
								{
									PageDataInfo.UserItemInfo userInfo = new PageDataInfo.UserItemInfo();
									cardPageInfo.mUserInfo = userInfo;
									
									JSONObject userInfo_Jo = dataJo.getJSONObject("user_info");
									
									if(userInfo_Jo.has("u_name"))
										userInfo.name = userInfo_Jo.getString("u_name");
									if(userInfo_Jo.has("u_id"))
										userInfo.id = userInfo_Jo.getString("u_id");
									if(userInfo_Jo.has("u_icon"))
										userInfo.icon = userInfo_Jo.getString("u_icon");
									if(userInfo_Jo.has("u_location"))
										userInfo.location = userInfo_Jo.getString("u_location");
									if(userInfo_Jo.has("u_credit"))
										userInfo.credit = userInfo_Jo.getInt("u_credit");
									// sex 1 becomes male and any other number becomes female.
									if(userInfo_Jo.has("sex"))
										userInfo.sex = (userInfo_Jo.getInt("sex") == 1 ? "male" :"female");
									if(userInfo_Jo.has("is_follow"))
										userInfo.isFollow = userInfo_Jo.getInt("is_follow");
									if(userInfo_Jo.has("follow_url"))
										userInfo.followUrl = userInfo_Jo.getString("follow_url");
									
									// There are three attribute slots. Each takes dec_numN as its
									// value, dec_nameN as its name and dec_urlN parsed into a
									// Link.
									if(userInfo_Jo.has("dec_num1"))
										userInfo.attr_value1 = userInfo_Jo.getString("dec_num1");
									if(userInfo_Jo.has("dec_name1"))
										userInfo.attr_name1 = userInfo_Jo.getString("dec_name1");
									if(userInfo_Jo.has("dec_url1"))
										userInfo.mAttr_link1 = Link.parseUrl(userInfo_Jo.getString("dec_url1"));
									
									if(userInfo_Jo.has("dec_num2"))
										userInfo.attr_value2 = userInfo_Jo.getString("dec_num2");
									if(userInfo_Jo.has("dec_name2"))
										userInfo.attr_name2 = userInfo_Jo.getString("dec_name2");
									if(userInfo_Jo.has("dec_url2"))
										userInfo.mAttr_link2 = Link.parseUrl(userInfo_Jo.getString("dec_url2"));
									
									if(userInfo_Jo.has("dec_num3"))
										userInfo.attr_value3 = userInfo_Jo.getString("dec_num3");
									if(userInfo_Jo.has("dec_name3"))
										userInfo.attr_name3 = userInfo_Jo.getString("dec_name3");
									if(userInfo_Jo.has("dec_url3"))
										userInfo.mAttr_link3 = Link.parseUrl(userInfo_Jo.getString("dec_url3"));
									
								}
								
								if(dataJo.has("share"))
								{
									PageDataInfo.ShareInfo info = new PageDataInfo.ShareInfo();
									cardPageInfo.mShareInfo = info;
									
									JSONObject shareInfo_Jo = dataJo.getJSONObject("share");
									
									if(shareInfo_Jo.has("title"))
										info.title = shareInfo_Jo.getString("title");
									if(shareInfo_Jo.has("content"))
										info.content = shareInfo_Jo.getString("content");
									if(shareInfo_Jo.has("img"))
										info.imgurl = shareInfo_Jo.getString("img");
									if(shareInfo_Jo.has("url"))
										info.linkurl = shareInfo_Jo.getString("url");
									if(shareInfo_Jo.has("qrcodeurl"))
										info.qrcodeUrl = shareInfo_Jo.getString("qrcodeurl");
									if(shareInfo_Jo.has("sina_content"))
										info.sinaContent = shareInfo_Jo.getString("sina_content");
									
									if(shareInfo_Jo.has("userid"))
										info.uid = shareInfo_Jo.getString("userid");
								}
								
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return cardPageInfo;
	}
	
	/**
	 * Reads a comment page whose data holds a title and a second, nested data array of comments
	 * with u_name, comment, rating and time. Empty input and a 200 reply without data give null.
	 * Otherwise the object comes back, empty for a non-200 reply and partly filled after a parse
	 * error.
	 */
	private static PageDataInfo.CommentPageInfo parseCommentPage(String json)
	{
		PageDataInfo.CommentPageInfo commentPgeInfo = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			try
			{
				commentPgeInfo = new PageDataInfo.CommentPageInfo();
				JSONObject jo = new JSONObject(json);
				
				if(jo.has("code") && jo.getInt("code") == 200)
				{
					if(jo.has("data") == false)
					{
						return null;
					}
					String data = jo.getString("data");
					if(TextUtils.isEmpty(data) == false)
					{
						JSONObject dataJo = new JSONObject(data);
						commentPgeInfo.mTongjiModeInfo = parseTongji(dataJo);
						
						if(dataJo.has("title"))
							commentPgeInfo.title = dataJo.getString("title");
						
						if(dataJo.has("data"))
						{
							ArrayList<PageDataInfo.CommentInfo> commentInfos = new ArrayList<PageDataInfo.CommentInfo>();
							String commentData = dataJo.getString("data");
							if(TextUtils.isEmpty(commentData) == false)
							{
								JSONArray array = new JSONArray(commentData);
								for(int i = 0; i < array.length(); i++)
								{
									PageDataInfo.CommentInfo commentInfo = new PageDataInfo.CommentInfo();
									JSONObject tempJo = (JSONObject) array.opt(i);
									
									if(tempJo.has("u_name"))
										commentInfo.name = tempJo.getString("u_name");
									if(tempJo.has("comment"))
										commentInfo.comment = tempJo.getString("comment");
									if(tempJo.has("rating"))
										commentInfo.rating = tempJo.getInt("rating");
									if(tempJo.has("time"))
										commentInfo.time = tempJo.getString("time");
									
									commentInfos.add(commentInfo);
								}
								commentPgeInfo.mComments = commentInfos;
							}
							
						}
						
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return commentPgeInfo;
	}
	
	
	/**
	 * Reads a follow list into MQTTChatUser entries, using follow_user_id as the id. Only empty
	 * input gives null; a non-200 code gives an empty list, so callers cannot tell an error from
	 * having no follows.
	 */
	private static ArrayList parseUserList(String json)
	{
		ArrayList<MQTTChatUser> infos = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			infos = new ArrayList<MQTTChatUser>();
			try
			{
				JSONObject jo = new JSONObject(json);
				if(jo.has("code") && jo.getInt("code") == 200)
				{
					if(jo.has("data"))
					{
						String data = jo.getString("data");
						if(TextUtils.isEmpty(data) == false)
						{
							JSONArray array = new JSONArray(data);
							JSONObject tempObject;
							MQTTChatUser info;
							
							for(int i = 0; i < array.length(); i ++)
							{
								tempObject = (JSONObject) array.opt(i);
								info = new MQTTChatUser();
								if(tempObject.has("follow_user_id"))
									info.id = tempObject.getString("follow_user_id");
								if(tempObject.has("nickname"))
									info.name = tempObject.getString("nickname");
								if(tempObject.has("user_icon"))
									info.icon = tempObject.getString("user_icon");
								if(tempObject.has("role"))
									info.role = tempObject.getString("role");
								infos.add(info);
							}
							
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return infos;
	}
	
	/**
	 * Cancels a request and returns data.code and data.message. No reply gives null, and a non-200
	 * reply gives an empty message object.
	 */
	public static PageDataInfo.ResultMessage postCancelRequest(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = cancelRequestWifiUrl;
		}
		else
			url = cancelRequestUrl;
		
		result = requestServer(url, json);
		
		PageDataInfo.ResultMessage resultMessage = null;
		
		if(TextUtils.isEmpty(result) == false)
		{
			resultMessage = new PageDataInfo.ResultMessage();
			JSONQuery jsonQuery = new JSONQuery(result);
			
			if(jsonQuery.getInt("code") == 200)
			{
				resultMessage.code = jsonQuery.getInt("data.code");
				resultMessage.msg = jsonQuery.getString("data.message");
			}
		}
		
		return resultMessage;
		
		
	}
	
	/**
	 * Hires a quoting provider. result is true when data.code is 1. alipay, alipay_callback and
	 * alert_msg are copied as strings beside the code and message.
	 */
	public static PageDataInfo.ResultMessage postHireService(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = hireActWifiUrl;
		}
		else
			url = hireActUrl;
		
		result = requestServer(url, json);
		
		PageDataInfo.ResultMessage resultMessage = null;
		
		if(TextUtils.isEmpty(result) == false)
		{
			resultMessage = new PageDataInfo.ResultMessage();
			JSONQuery jsonQuery = new JSONQuery(result);
			
			if(jsonQuery.getInt("code") == 200)
			{
				resultMessage.code = jsonQuery.getInt("data.code");
				resultMessage.msg = jsonQuery.getString("data.message");
				resultMessage.result = resultMessage.code == 1;
				resultMessage.alipay = jsonQuery.getString("data.alipay");
				resultMessage.alipay_callback = jsonQuery.getString("data.alipay_callback");
				resultMessage.alertMsg = jsonQuery.getString("data.alert_msg");
			}
		}
		
		return resultMessage;
		
		
	}
	
	
	/**
	 * Submits questionnaire answers. Unlike the other post methods, the code comes from
	 * data.result, and text1 and text2 are copied as well. No reply gives null, and a non-200
	 * reply gives an empty object.
	 */
	public static PageDataInfo.ResultMessage postQuestionAnswer(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = submitRequestWifiUrl;
		}
		else
			url = submitRequestUrl;
		
		result = requestServer(url, json);
		
		PageDataInfo.ResultMessage resultM = null;
		
		if(TextUtils.isEmpty(result) == false)
		{
			resultM = new PageDataInfo.ResultMessage();
			JSONQuery query = new JSONQuery(result);
			
			if(query.getInt("code") == 200)
			{
				resultM.code = query.getInt("data.result");
				resultM.msg = query.getString("data.message");
				resultM.text1 = query.getString("data.text1");
				resultM.text2 = query.getString("data.text2");
			}
			
		}
		
		return resultM;
		
	}
	
	
	
	/**
	 * Posts a review and returns data.code and data.message. No reply gives null.
	 */
	public static PageDataInfo.ResultMessage postReview(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = reviewActWifiUrl;
		}
		else
			url = reviewActUrl;
		
		result = requestServer(url, json);
		
		PageDataInfo.ResultMessage resultMessage = null;
		
		if(TextUtils.isEmpty(result) == false)
		{
			resultMessage = new PageDataInfo.ResultMessage();
			JSONQuery jsonQuery = new JSONQuery(result);
			
			if(jsonQuery.getInt("code") == 200)
			{
				resultMessage.code = jsonQuery.getInt("data.code");
				resultMessage.msg = jsonQuery.getString("data.message");
			}
		}
		
		return resultMessage;
		
	}
	
	
	
	/**
	 * Submits edited profile fields. It returns true only for a 200 reply whose data.code equals
	 * 1; every other reply and every error gives false.
	 */
	public static boolean postUserInfo(JSONObject json)
	{
		boolean retValue = false;
		
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = editUserPostWifiUrl;
		}
		else
			url = editUserPostUrl;
		
		result = requestServer(url, json);
		
		if(TextUtils.isEmpty(result) == false)
		{
			try
			{
				JSONObject jo = new JSONObject(result);
				
				if(jo.has("code"))
				{
					if(jo.getInt("code") != 200)
					{
						return false;
					}
					else
					{
						if(jo.has("data"))
						{
							String data = jo.getString("data");
							if(TextUtils.isEmpty(data) == false)
							{
								JSONObject jo2 = new JSONObject(data);
								
								if(jo2.has("code") && jo2.getInt("code") == 1)
								{
									retValue = true;
								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	
		return retValue;
	}
	
	
	
	/**
	 * Turns a color string into an opaque ARGB int. Text containing 0x is read as hex from its
	 * third character on, and anything else as decimal; the alpha byte is then forced to ff.
	 * Example: 0x336699 gives 0xff336699, and 255 gives 0xff0000ff. Null or text that does not
	 * parse gives 0xffffffff, opaque white.
	 */
	private static int parseColor(String numStr)
	{
		int retColor = 0xffffffff;
		try
		{
			if(numStr != null)
			{
				if(numStr.indexOf("0x") != -1)
				{
					// Parsing as a long and narrowing to int lets eight hex digits such as
					// 80336699 fit, and the alpha the text gave is then overwritten with ff.
					retColor = (int) Long.parseLong(numStr.substring(2), 16);
				}
				else
				{
					retColor = (int) Long.parseLong(numStr, 10);
				}
				//去掉透明
				retColor = retColor | 0xff000000;
			}
		}
		catch (Exception e) {}
		
		return retColor;
	}
	
	
	
	
	/**
	 * Parses the WaiPai list: data.name becomes the title and each list entry a WaiPaiItem.
	 * is_finish counts as finished only when it is the string 1, url becomes a Link, and icon_bg
	 * is kept as the raw int without going through parseColor. Empty input and a 200 reply without
	 * data give null. Non-200 replies give an empty object, and parse errors a partly filled one.
	 */
	private static PageDataInfo.WaiPaiInfo parseWaiPaiList(String json)
	{
		PageDataInfo.WaiPaiInfo waiPaiInfos = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			waiPaiInfos = new PageDataInfo.WaiPaiInfo();
			try
			{
				JSONObject jo = new JSONObject(json);
				
				if(jo.has("code") && jo.getInt("code") == 200)
				{
					if(jo.has("data") == false)
					{
						return null;
					}
					String data = jo.getString("data");
					if(TextUtils.isEmpty(data) == false)
					{
						JSONObject dataJo = new JSONObject(data);
						
						waiPaiInfos.mTongjiInfo = parseTongji(dataJo);
						
						if(dataJo.has("name"))
						{
							waiPaiInfos.title = dataJo.getString("name");
						}
						
						if(dataJo.has("list"))
						{
							String itemList = dataJo.getString("list");
							if(TextUtils.isEmpty(itemList) == false)
							{
								ArrayList<PageDataInfo.WaiPaiItem> list = new ArrayList<PageDataInfo.WaiPaiItem>();
								JSONArray array = new JSONArray(itemList);
								PageDataInfo.WaiPaiItem waiPaiItem;
								JSONObject tempJo;
								
								for(int i = 0; i < array.length(); i++)
								{
									tempJo = (JSONObject) array.opt(i);
									waiPaiItem = new PageDataInfo.WaiPaiItem();
									
									if(tempJo.has("is_finish"))
									{
										waiPaiItem.isFinish = tempJo.getString("is_finish").equals("1");
									}
									
									if(tempJo.has("event_id"))
									{
										waiPaiItem.eventId = tempJo.getString("event_id");
									}
									if(tempJo.has("title"))
									{
										waiPaiItem.title = tempJo.getString("title");
									}
									
									if(tempJo.has("nickname"))
									{
										waiPaiItem.nickname = tempJo.getString("nickname");
									}
									if(tempJo.has("start_time"))
									{
										waiPaiItem.startTime = tempJo.getString("start_time");
									}
									if(tempJo.has("budget"))
									{
										waiPaiItem.budget = tempJo.getString("budget");
									}
									if(tempJo.has("event_join"))
									{
										waiPaiItem.joinNum = tempJo.getString("event_join");
									}
									if(tempJo.has("cover_image"))
									{
										waiPaiItem.coverImg = tempJo.getString("cover_image");
									}
									if(tempJo.has("url"))
									{
										waiPaiItem.mLink = Link.parseUrl(tempJo.getString("url"));
									}
									
									if(tempJo.has("icon_text"))
									{
										waiPaiItem.iconTxt = tempJo.getString("icon_text");
									}
									if(tempJo.has("icon_bg"))
									{
										waiPaiItem.iconBg = tempJo.getInt("icon_bg");
									}
									
									waiPaiItem.mTongjiInfo = parseTongji(tempJo);
									
									list.add(waiPaiItem);
								}
								
								waiPaiInfos.mItems = list;
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return waiPaiInfos;
	}
	
	
	/**
	 * Asks the token endpoint for a new access token, its expiry and a refresh token. Setting
	 * tokenRefreshed here is what stops checkResponseCode from refreshing again when the retried
	 * request also gets 205. Empty input, a code-less reply, a non-200 code, empty data or a parse
	 * error give null. A 200 reply without data gives an empty TokenInfo.
	 */
	public static PageDataInfo.TokenInfo refreshToken(JSONObject json)
	{
		PageDataInfo.TokenInfo TokenInfo = null;
		
		String result = requestServer(tokenUrl, json);
		
		if(TextUtils.isEmpty(result) == false)
		{
			try
			{
				JSONObject jo = new JSONObject(result);
				if(jo.has("code"))
				{
					if(jo.getInt("code") != 200)
					{
						return null;
					}
					else
					{
						TokenInfo = new PageDataInfo.TokenInfo();
						if(jo.has("data"))
						{
							String data = jo.getString("data");
							if(TextUtils.isEmpty(data) == false)
							{
								JSONObject dataJo = new JSONObject(data);
								if(dataJo.has("access_token"))
								{
									// The flag is set as soon as a token arrives, before the
									// caller has stored it in the config.
									tokenRefreshed = true;
									TokenInfo.token = dataJo.getString("access_token");
								}
								if(dataJo.has("expire_time"))
									TokenInfo.tokenExpireIn = dataJo.getString("expire_time");
								if(dataJo.has("refresh_token"))
									TokenInfo.refreshToken = dataJo.getString("refresh_token");
							}
							else
								return null;
						}
					}
				}
			}
			catch (Exception e)
			{
				TokenInfo = null;
				e.printStackTrace();
			}
		}
		
		return TokenInfo;
	}
	
	
	/**
	 * Refreshes the stored token when it has to and repeats the failed request. It is
	 * synchronized, so concurrent callers that hit 205 take turns here. When the stored expiry is
	 * still ahead and tokenRefreshed is set, it retries with the stored token and does not
	 * refresh. It returns null when there is no config, the expiry is not a number, there is no
	 * token or login uid, or the refresh fails.
	 */
	public synchronized static String refreshTokenAndRetry(String url, JSONObject param)
	{
		String result = null;
		
		ConfigInfo configInfo = Configure.getConfigInfo(false);
		if(configInfo != null)
		{
			String Token = configInfo.strToken;
			String refreshToken = configInfo.strRefreshToken;
			String mTokenExpirein = configInfo.strTokenExpireIn;
			// The expiry is compared in seconds, so the millisecond clock is divided by 1000.
			Long curTime = System.currentTimeMillis() / 1000;
			
			boolean needReUpdateToken = true;
			PLog.out("devlog", "更新mTokenExpirein:" + mTokenExpirein + "--curTime:" + curTime);
			// 判断Token是否过期
			if (mTokenExpirein != null && mTokenExpirein.length() > 0 )
			{
				Long mTokenExpireInLong = Long.valueOf(0);
				try
				{
					mTokenExpireInLong = Long.valueOf(mTokenExpirein);
				}
				catch(NumberFormatException e) 
				{
					e.printStackTrace();
					return result;
				}
				
				// Example: an expiry of 1000 with a current time of 999 keeps the token, while a
				// current time of 1001 needs a refresh. A missing or empty expiry leaves
				// needReUpdateToken true, so a refresh is always attempted.
				needReUpdateToken = (mTokenExpireInLong >= curTime) ?  false : true;
			}
			
			// 重试
			if (needReUpdateToken == false && tokenRefreshed == true)
			{
				// param is the same object the failed call sent, so only access_token has to be
				// replaced before resending it.
				if (param != null)
				{
					try
					{
						param.put("access_token", Configure.getConfigInfo(false).strToken);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				
				return requestServer(url, param);
			}
			
			// Without a stored token or login uid there is nothing to refresh with, so the caller
			// gets null.
			if (Token == null || Token.length() <= 0 ||
					Configure.getLoginUid() == null || Configure.getLoginUid().length() <= 0)
			{
				return result;
			}
			
			PLog.out("devlog", "更新Token");
			JSONObject jsonObject = new JSONObject();
			
			try
			{
				jsonObject.put("app_name", "APP_NAME_PLACEHOLDER");
				jsonObject.put("access_token", Token);
				jsonObject.put("refresh_token", refreshToken);
				jsonObject.put("user_id", Configure.getLoginUid());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// The refresh request itself goes through requestServer and checkResponseCode like any
			// other call.
			PageDataInfo.TokenInfo tokenInfo = refreshToken(jsonObject);
			
			if (tokenInfo != null)
			{
				// The config is read again and changed in place, and saveConfig then writes it
				// out, so the new token, expiry and refresh token survive a restart.
				configInfo = Configure.getConfigInfo(false);

				configInfo.strToken = tokenInfo.token;
				configInfo.strTokenExpireIn = tokenInfo.tokenExpireIn;
				configInfo.strRefreshToken = tokenInfo.refreshToken;
					
				Configure.saveConfig(Main.getInstance().getContext());
				
				if (param != null)
				{
					try
					{
						param.put("access_token", tokenInfo.token);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				
				// The retry's reply goes through checkResponseCode, where a second 205 is returned
				// unchanged because tokenRefreshed is now set.
				result = requestServer(url, param);
			}
		
		}
		
		return result;
	}
	
	
	/**
	 * Registers with the caller's details. The reply has the same shape as a login reply, so
	 * decodeLoginResult reads it.
	 */
	public static PageDataInfo.LoginInfo register(JSONObject json)
	{
		String result = null;
		
		result = requestServer(registerUrl, json);
		PageDataInfo.LoginInfo info = decodeLoginResult(result);
		
		return info;
	}
	
	
	/**
	 * Resets the password and reads the reply as a login result.
	 */
	public static PageDataInfo.LoginInfo resetPWD(JSONObject json)
	{
		String result = null;
		
		result = requestServer(resetPwdUrl, json);
		PageDataInfo.LoginInfo info = decodeLoginResult(result);
		
		return info;
	}
	
	
	/**
	 * Reads the code scan reply: data.code, data.msg and data.url parsed into a Link. Empty input
	 * gives null, and a non-200 reply an empty object.
	 */
	private static PageDataInfo.QRCodeInfo parseQrCode(String json)
	{
		PageDataInfo.QRCodeInfo qrcodeInfo = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			qrcodeInfo = new PageDataInfo.QRCodeInfo();
			JSONQuery query = new JSONQuery(json);
			
			if(query.getInt("code") == 200)
			{
				qrcodeInfo.code = query.getInt("data.code");
				qrcodeInfo.msg = query.getString("data.msg");
				qrcodeInfo.mLink = Link.parseUrl(query.getString("data.url"));
			}
		}
		
		return qrcodeInfo;
	}
	
	/**
	 * Reads a questionnaire header from the data.list object: id, titles, type, showtype, add_time
	 * and version. Its questions come from that object's own data array, and the statistics come
	 * from data. Empty input gives null, and a non-200 reply an empty object.
	 */
	private static PageDataInfo.QuestionInfo parseQuestionInfo(String json)
	{
		PageDataInfo.QuestionInfo questionInfo = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			questionInfo = new PageDataInfo.QuestionInfo();
			JSONQuery jsonQuery = new JSONQuery(json);
			
			if(jsonQuery.getInt("code") == 200)
			{
				questionInfo.mTongjiInfo = parseTongji((JSONObject)jsonQuery.get("data"));
				
				JSONQuery jQuery = new JSONQuery((JSONObject)jsonQuery.get("data.list"));
				if(jQuery != null)
				{
					questionInfo.id = jQuery.getString("id");
					questionInfo.title = jQuery.getString("titles");
					questionInfo.type = jQuery.getString("type");
					questionInfo.showtype = jQuery.getString("showtype");
					questionInfo.addtime = jQuery.getString("add_time");
					questionInfo.version = jQuery.getString("version");
					
					questionInfo.items =  parseQuestions(jQuery);
				}
			}
		}
		
		return questionInfo;
	}
	
	
	/**
	 * Reads data.service_list into ServiceItem objects with service_id, service_name,
	 * service_desc, cover_img as the icon, and canPublish true when is_submit equals 1. Empty
	 * input gives null, and a non-200 reply an empty page.
	 */
	private static PageDataInfo.ServicePageInfo parseServiceList(String json)
	{
		PageDataInfo.ServicePageInfo servicePageInfo = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			servicePageInfo = new PageDataInfo.ServicePageInfo();
			JSONQuery jFirst = new JSONQuery(json);
			if(jFirst.getInt("code") == 200)
			{
				servicePageInfo.mTongjiInfo = parseTongji((JSONObject)jFirst.get("data"));
				JSONQuery[] serviceItems = jFirst.getJSONQueryArray("data.service_list");
				
				if(serviceItems != null)
				{
					ArrayList<PageDataInfo.ServiceItem> serviceItems2 = new ArrayList<PageDataInfo.ServiceItem>();
					PageDataInfo.ServiceItem it;
					
					for(JSONQuery jq : serviceItems)
					{
						it = new PageDataInfo.ServiceItem();
						
						it.serviceId = jq.getString("service_id");
						it.title = jq.getString("service_name");
						it.describe = jq.getString("service_desc");
						it.icon = jq.getString("cover_img");
						it.canPublish = (jq.getInt("is_submit") == 1);
						
						serviceItems2.add(it);
					}
					
					servicePageInfo.mServiceItems = serviceItems2;
					
				}
			}
		}
		
		return servicePageInfo;
	}
	
	
	/**
	 * Reads the user's requests with request_count. Each request gets its id, service id, title,
	 * time text, status_color through parseColor, status_code as status and status_name as button
	 * text, tip texts and icon. Each request's quotes_list becomes QuoteUser entries.
	 */
	private static PageDataInfo.RequestInfo parseRequestList(String json)
	{
		PageDataInfo.RequestInfo info = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			info = new PageDataInfo.RequestInfo();
			JSONQuery jFirst = new JSONQuery(json);
			
			if(jFirst.getInt("code") == 200)
			{
				info.mTongjiInfo = parseTongji((JSONObject)jFirst.get("data"));
				info.requestCount = jFirst.getInt("data.request_count");
				
				JSONQuery[] rQuerys = jFirst.getJSONQueryArray("data.request_list");
				
				if(rQuerys != null)
				{
					ArrayList<PageDataInfo.RequestItem> items = new ArrayList<PageDataInfo.RequestItem>();
					
					PageDataInfo.RequestItem it;
					
					for(JSONQuery jq : rQuerys)
					{
						it = new PageDataInfo.RequestItem();
						
						it.requestId = jq.getString("request_id");
						it.serviceId = jq.getString("service_id");
						it.title = jq.getString("title");
						it.addtime = jq.getString("add_time_str");
						it.statusColor = parseColor(jq.getString("status_color"));
						it.status = jq.getString("status_code");
						it.statusBtn = jq.getString("status_name");
						it.tipTitle = jq.getString("tip_title");
						it.tipContent = jq.getString("tip_content");
						it.iconUrl = jq.getString("request_icon");
						
						JSONQuery[] quotes = jq.getJSONQueryArray("quotes_list");
						
						if(quotes != null)
						{
							ArrayList<PageDataInfo.QuoteUser> quotesItems = new ArrayList<PageDataInfo.QuoteUser>();
							PageDataInfo.QuoteUser quoteUser;
							
							for(JSONQuery qq : quotes)
							{
								quoteUser = parseQuoteUser(qq);
								if(quoteUser != null)
									quotesItems.add(quoteUser);
								
							}
							it.mQuoteUsers = quotesItems;
						}
						items.add(it);
					}
					
					info.mRequests = items;
				}
				
			}
		}
		
		return info;
	}
	
	
	/**
	 * Reads the quotes on one request: title, status and its color, tip texts, the hire, cancel,
	 * review and pay button texts, and the pay Link. quotes_list becomes QuoteUser entries. Empty
	 * input gives null, and a non-200 reply an empty object.
	 */
	private static PageDataInfo.QuotesInfo parseQuotesList(String json)
	{
		PageDataInfo.QuotesInfo infos = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			infos = new PageDataInfo.QuotesInfo();
			JSONQuery jFirst = new JSONQuery(json);
			
			if(jFirst.getInt("code") == 200)
			{
				infos.mTongjiInfo = parseTongji((JSONObject)jFirst.get("data"));
				
				JSONQuery jQuery = jFirst.getJSONQuery("data");
				if(jQuery != null)
				{
					infos.title = jQuery.getString("title");
					infos.statusColor = parseColor(jQuery.getString("status_color"));
					infos.status = jQuery.getString("status_code");
					infos.tipTitle = jQuery.getString("tip_title");
					infos.tipContent = jQuery.getString("tip_content");
					infos.statusBtn = jQuery.getString("btn_hire");
					infos.cancelBtn = jQuery.getString("btn_cancel");
					infos.reviewBtn = jQuery.getString("btn_review");
					infos.mPayBtn = jQuery.getString("btn_pay");
					infos.mPayLink = Link.parseUrl(jQuery.getString("btn_pay_url"));
					
					JSONQuery[] quotes = jQuery.getJSONQueryArray("quotes_list");
					
					if(quotes != null)
					{
						ArrayList<PageDataInfo.QuoteUser> quotesItems = new ArrayList<PageDataInfo.QuoteUser>();
						PageDataInfo.QuoteUser quoteUser;
						
						for(JSONQuery qq : quotes)
						{
							quoteUser = parseQuoteUser(qq);
							if(quoteUser != null)
								quotesItems.add(quoteUser);
							
						}
						infos.mQuoteUsers = quotesItems;
					}
				}
			}
		}
		
		return infos;
	}
	
	
	/**
	 * Reads the reviewed user's icon and nickname and the request finish time from data. Empty
	 * input gives null, and a non-200 reply an empty object.
	 */
	private static PageDataInfo.ReviewInfo parseReviewInfo(String json)
	{
		PageDataInfo.ReviewInfo info = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			info = new PageDataInfo.ReviewInfo();
			JSONQuery jQuery = new JSONQuery(json);
			
			if(jQuery.getInt("code") == 200)
			{
				info.icon = jQuery.getString("data.user_icon");
				info.userName = jQuery.getString("data.nickname");
				
				info.finishTime = jQuery.getString("data.request_finish_time");
			}
			
		}
		
		return info;
		
	}
	
	
	/**
	 * Reads one quote's card: the seller, star count, hire and VIP flags, status, price and the
	 * message thread, whose direction is kept as side. It also reads contact details, one review,
	 * a picture gallery, the intro and one FAQ entry.
	 */
	private static PageDataInfo.QuoteCardInfo parseQuoteCard(String json)
	{
		PageDataInfo.QuoteCardInfo info = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			info = new PageDataInfo.QuoteCardInfo();
			JSONQuery jsonQuery = new JSONQuery(json);
			
			if(jsonQuery.getInt("code") == 200)
			{
				info.mTongjiInfo = parseTongji((JSONObject)jsonQuery.get("data"));
				
				JSONQuery jQuery = jsonQuery.getJSONQuery("data");
				if(jQuery != null)
				{
					info.icon = jQuery.getString("user_icon");
					info.nickname = jQuery.getString("nickname");
					info.userId = jQuery.getString("seller_user_id");
					info.starNum = jQuery.getInt("review_star");
					info.isHire = (jQuery.getInt("is_hire") == 1);
					info.isVIP = (jQuery.getInt("is_vip") == 1);
					info.statusCode = jQuery.getString("status_code");
					info.btnStatus = jQuery.getString("btn_type");
					info.countTxt = jQuery.getString("order_count_text");
					info.price = jQuery.getString("price");
					
					JSONQuery[] messages = jQuery.getJSONQueryArray("message_arr");
					if(messages != null)
					{
						ArrayList<PageDataInfo.QuoteMessage> messages2 = new ArrayList<PageDataInfo.QuoteMessage>();
						PageDataInfo.QuoteMessage info2;
						
						for(JSONQuery jq : messages)
						{
							info2 = new PageDataInfo.QuoteMessage();
							
							info2.icon = jq.getString("from_user_icon");
							info2.nickname = jq.getString("from_user_nickname");
							info2.message = jq.getString("message_content");
							info2.time = jq.getString("add_time_str");
							info2.side = jq.getString("direction");
							
							messages2.add(info2);
						}
						
						info.mMessages = messages2;
					}
					
					info.storeName = jQuery.getString("name");
					info.experience = jQuery.getString("experience");
					info.address = jQuery.getString("address");
					info.phone = jQuery.getString("cellphone");
					info.website = jQuery.getString("website");
					
					JSONQuery reviewQuery = jQuery.getJSONQuery("review");
					
					if(reviewQuery != null)
					{
						PageDataInfo.CommentInfo cInfo = new PageDataInfo.CommentInfo();
						cInfo.icon = reviewQuery.getString("from_user_icon");
						cInfo.name = reviewQuery.getString("from_nickname");
						cInfo.rating = reviewQuery.getInt("rank");
						cInfo.time = reviewQuery.getString("add_time");
						cInfo.comment = reviewQuery.getString("content");
						
						info.mComment = cInfo;
					}
					
					info.mCommentMore = jQuery.getString("review_text");
					info.picTxt = jQuery.getString("pic_text");
					
					JSONQuery[] imgQuerys = jQuery.getJSONQueryArray("pic_arr");
					if(imgQuerys != null)
					{
						ArrayList<ImageStore.ImageInfo> imgs = new ArrayList<ImageStore.ImageInfo>();
						ImageStore.ImageInfo imgInfo;
						
						for(JSONQuery q : imgQuerys)
						{
							imgInfo = new ImageStore.ImageInfo();
							
							// Here img is the thumbnail and big_img the full image, unlike
							// parseCardPage, which uses url for the image and small_url for the
							// thumbnail.
							imgInfo.thumb = q.getString("img");
							imgInfo.image = q.getString("big_img");
							
							imgs.add(imgInfo);
						}
						
						info.imgs =  imgs;
					}
					
					info.introTxt = jQuery.getString("intro_text");
					info.intro = jQuery.getString("intro");
					info.faqTxt = jQuery.getString("faq_text");
					
					JSONQuery faqQuery = jQuery.getJSONQuery("faq");
					if(faqQuery != null)
					{
						PageDataInfo.FAQItem faqItem = new PageDataInfo.FAQItem();
						faqItem.tilte = faqQuery.getString("title");
						faqItem.content = faqQuery.getString("content");
						
						info.mFAQItem = faqItem;
					}
					
					info.profileId = jQuery.getString("profile_id");
					
				}
			}
		}
		return info;
	}
	
	
	
	/**
	 * Decodes an index layout. Each layout entry gives a tile with text, text1 stored as text2,
	 * four colors through parseColor, a Link and recom_num as pointNum. Empty input and a 200
	 * reply without data give null. A non-200 or code-less reply gives an empty object, and a
	 * parse error leaves mItems null.
	 */
	public static PageDataInfo.IndexPageInfo decodeIndexPageInfo(String json)
	{
		PageDataInfo.IndexPageInfo info = null;
		if (TextUtils.isEmpty(json) == false)  
		{
			info = new PageDataInfo.IndexPageInfo();
			
			try
			{
				JSONObject jsonD = new JSONObject(json);
				
				if(jsonD.has("code") && jsonD.getInt("code") == 200)
				{
					if(jsonD.has("data") == false)
					{
						return null;
					}
					String data = jsonD.getString("data");
					if(TextUtils.isEmpty(data) == false)
					{
						jsonD = new JSONObject(data);
						
						info.mTongjiInfo = parseTongji(jsonD);
						
						if(jsonD.has("layout"))
						{
							data = jsonD.getString("layout");
							if(TextUtils.isEmpty(data) == false)
							{
								ArrayList<PageDataInfo.IndexPageItem> infos = new ArrayList<PageDataInfo.IndexPageItem>();
								
								JSONArray array = new JSONArray(data);
								JSONObject objectTemp;
								
								for(int i = 0; i < array.length(); i++)
								{
									PageDataInfo.IndexPageItem info2 = new PageDataInfo.IndexPageItem();
									objectTemp = (JSONObject) array.opt(i);
									
									if(objectTemp.has("text"))
										info2.text = objectTemp.getString("text");
									
									if(objectTemp.has("text1"))
										info2.text2 = objectTemp.getString("text1");
									
									if(objectTemp.has("text_col"))
										info2.textColor = parseColor(objectTemp.getString("text_col"));
									
									if(objectTemp.has("text1_col"))
										info2.text2Color = parseColor(objectTemp.getString("text1_col"));
									
									if(objectTemp.has("bg_col"))
										info2.bgColor = parseColor(objectTemp.getString("bg_col"));
									
									if(objectTemp.has("bg_col_over"))
										info2.bgColorOver = parseColor(objectTemp.getString("bg_col_over"));
									
									if(objectTemp.has("url"))
										info2.mLink = Link.parseUrl(objectTemp.getString("url"));
									
									if(objectTemp.has("recom_num"))
										info2.pointNum = objectTemp.getString("recom_num");
									
									info2.mTongjiInfo = parseTongji(objectTemp);
									
									infos.add(info2);
								}
								
								info.mItems = infos;
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
		}
		return info;
	}
	
	
	
	/**
	 * Reads a login-style reply. LoginInfo's own code and msg come from the inner data, and the
	 * token and profile fields are copied only when that inner code is 1. Empty input and a 200
	 * reply without data give null. A non-200 or code-less reply gives an empty LoginInfo, so
	 * callers must check code rather than null.
	 */
	public static PageDataInfo.LoginInfo decodeLoginResult(String json)
	{
		PageDataInfo.LoginInfo loginInfo = null;
		
		if (TextUtils.isEmpty(json) == false) 
		{
			loginInfo = new PageDataInfo.LoginInfo();
			try
			{
				JSONObject jsonD = new JSONObject(json);
				
				if(jsonD.has("code") && jsonD.getInt("code") == 200)
				{
					if(jsonD.has("data") == false)
					{
						return null;
					}
					String data = jsonD.getString("data");
					if(TextUtils.isEmpty(data) == false)
					{
						jsonD = new JSONObject(data);
						
						if(jsonD.has("msg"))
							loginInfo.msg = jsonD.getString("msg");
						if(jsonD.has("code"))
							loginInfo.code = jsonD.getInt("code");
						
						if(loginInfo.code == 1)
						{
							if(jsonD.has("app_access_token"))
								loginInfo.token = jsonD.getString("app_access_token");
							if(jsonD.has("app_expire_time"))
								loginInfo.tokenExp = jsonD.getString("app_expire_time");
							if(jsonD.has("refresh_token"))
								loginInfo.refreshToken = jsonD.getString("refresh_token");
							if(jsonD.has("user_id"))
								loginInfo.userId = jsonD.getString("user_id");
							if(jsonD.has("nickname"))
								loginInfo.nickname = jsonD.getString("nickname");
							if(jsonD.has("location_id"))
								loginInfo.locationId = jsonD.getString("location_id");
							if(jsonD.has("role"))
								loginInfo.role = jsonD.getString("role");
							if(jsonD.has("user_icon"))
								loginInfo.icon = jsonD.getString("user_icon");
						}
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return loginInfo;
	}
	
	
	/**
	 * Reads the inner msg and code of a reply into a ResultMessage. Empty input and a 200 reply
	 * without data give null. A non-200 reply gives an empty message object.
	 */
	public static PageDataInfo.ResultMessage decodeResultMessage(String json)
	{
		PageDataInfo.ResultMessage resutlMessage = null;
		
		if (TextUtils.isEmpty(json) == false) 
		{
			resutlMessage = new PageDataInfo.ResultMessage();
			try
			{
				JSONObject jsonD = new JSONObject(json);
				
				if(jsonD.has("code") && jsonD.getInt("code") == 200)
				{
					if(jsonD.has("data") == false)
					{
						return null;
					}
					String data = jsonD.getString("data");
					if(TextUtils.isEmpty(data) == false)
					{
						jsonD = new JSONObject(data);
						
						if(jsonD.has("msg"))
							resutlMessage.msg = jsonD.getString("msg");
						if(jsonD.has("code"))
							resutlMessage.code = jsonD.getInt("code");
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return resutlMessage;
	}
	
	
	/**
	 * Deletes a request. The code comes from data.result, and result is true when that code is 1.
	 */
	public static PageDataInfo.ResultMessage deleteRequest(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = deleteRequestWifiUrl;
		}
		else
			url = deleteRequestUrl;
		
		result = requestServer(url, json);
		
		PageDataInfo.ResultMessage resultMessage = null;
		
		if(TextUtils.isEmpty(result) == false)
		{
			resultMessage = new PageDataInfo.ResultMessage();
			JSONQuery jsonQuery = new JSONQuery(result);
			if(jsonQuery.getInt("code") == 200)
			{
				resultMessage.code = jsonQuery.getInt("data.result");
				resultMessage.msg = jsonQuery.getString("data.message");
				resultMessage.result = resultMessage.code == 1;
			}
		}
		
		return resultMessage;
		
		
	}
	
	
	
	
	/**
	 * Reads search results. data.list entries become ListPageUser with id, icon and yue_num as the
	 * score, and data.user_list becomes recommended users with user_id, user_icon, num, unit and
	 * style; both lists use url and url_wifi. A non-200 code gives null, and a code-less reply or
	 * one without data gives an empty page with items null.
	 */
	private static ServiceUtils.SearchPageInfo parseSearchPage(String json)
	{
		ServiceUtils.SearchPageInfo searchPageInfo = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			searchPageInfo = new ServiceUtils.SearchPageInfo();
			
			try
			{
				JSONObject jsonD = new JSONObject(json);
				
				if(jsonD.has("code"))
				{
					if(jsonD.getInt("code") != 200)
					{
						return null;
					}
					else if(jsonD.has("data"))
					{
						String data = jsonD.getString("data");
						if(TextUtils.isEmpty(data) == false)
						{
							// items is created once data is non-empty, so a page with data but no
							// list still has an empty, non-null list.
							searchPageInfo.items = new ArrayList<ServiceUtils.ListPageUser>();
							jsonD = new JSONObject(data);
							
							searchPageInfo.mTongjiInfo = parseTongji(jsonD);
							
							if(jsonD.has("count"))
								searchPageInfo.countNum = jsonD.getInt("count");
							if(jsonD.has("list"))
							{
								data = jsonD.getString("list");
								if(TextUtils.isEmpty(data) == false)
								{
									JSONArray array = new JSONArray(data);
									JSONObject jo;
									ServiceUtils.ListPageUser info;
									
									for(int i = 0; i < array.length(); i++)
									{
										jo = (JSONObject) array.opt(i);
										info = new ServiceUtils.ListPageUser();
										
										if(jo.has("id"))
											info.id = jo.getString("id");
										if(jo.has("nickname"))
											info.name = jo.getString("nickname");
										if(jo.has("icon"))
											info.icon = jo.getString("icon");
										if(jo.has("price"))
											info.price = jo.getString("price");
										if(jo.has("hour"))
											info.hour = jo.getString("hour");
										
										if(jo.has("yue_num"))
											info.scoreNum = jo.getString("yue_num");
										
										if(jo.has("credit"))
											info.credit = jo.getInt("credit");
										if(jo.has("tips"))
											info.tips = jo.getString("tips");
										if(jo.has("tips_remark"))
											info.oldPrice = jo.getString("tips_remark");
										if(jo.has("url"))
											info.userInfoUrl = jo.getString("url");
										if(jo.has("url_wifi"))
											info.userInfoWifiUrl = jo.getString("url_wifi");
										
										info.mTongjiInfo = parseTongji(jo);
										
										searchPageInfo.items.add(info);
									}
								}
								
							}
							if(jsonD.has("name"))
								searchPageInfo.recommendName = jsonD.getString("name");
							if(jsonD.has("user_list"))
							{
								String userList = jsonD.getString("user_list");
								if(TextUtils.isEmpty(userList) == false)
								{
									ArrayList<ServiceUtils.ListPageUser> infos = new ArrayList<ServiceUtils.ListPageUser>();
									JSONArray userListArray = new JSONArray(userList);
									JSONObject userjo;
									ServiceUtils.ListPageUser user;
									
									for(int i = 0; i < userListArray.length(); i++)
									{
										userjo = (JSONObject) userListArray.opt(i);
										user = new ServiceUtils.ListPageUser();
										if(userjo.has("user_id"))
											user.id = userjo.getString("user_id");
										if(userjo.has("nickname"))
											user.name = userjo.getString("nickname");
										if(userjo.has("user_icon"))
											user.icon = userjo.getString("user_icon");
										if(userjo.has("price"))
											user.price = userjo.getString("price");
										if(userjo.has("style"))
											user.style = userjo.getString("style");
										if(userjo.has("hour"))
											user.hour = userjo.getString("hour");
										if(userjo.has("num"))
											user.scoreNum = userjo.getString("num");
										if(userjo.has("unit"))
											user.scoreUnt = userjo.getString("unit");
										if(userjo.has("credit"))
											user.credit = userjo.getInt("credit");
										if(userjo.has("tips"))
											user.tips = userjo.getString("tips");
										if(userjo.has("tips_remark"))
											user.oldPrice = userjo.getString("tips_remark");
										if(userjo.has("url"))
											user.userInfoUrl = userjo.getString("url");
										if(userjo.has("url_wifi"))
											user.userInfoWifiUrl = userjo.getString("url_wifi");
										
										user.mTongjiInfo = parseTongji(userjo);
										
										infos.add(user);
									}
									
									searchPageInfo.mRecommendUsers = infos;
								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
		}
		return searchPageInfo;
	}
	
	
	
	/**
	 * Reads the city list into LocationInfo entries with location_id and name. Empty input and a
	 * non-200 code give null. A code-less reply gives an empty list, and a parse error keeps the
	 * cities read so far.
	 */
	private static ArrayList parseLocationList(String json)
	{
		ArrayList<ServiceUtils.LocationInfo> locationInfos = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			
			locationInfos = new ArrayList<ServiceUtils.LocationInfo>();
			try
			{
				JSONObject jo = new JSONObject(json);
				
				if(jo.has("code"))
				{
					if(jo.getInt("code") != 200)
					{
						return null;
					}
					else if(jo.has("data"))
					{
						json = jo.getString("data");
						if(TextUtils.isEmpty(json) == false)
						{
							JSONArray array = new JSONArray(json);
							ServiceUtils.LocationInfo tempInfo;
							JSONObject tempJo;
							
							for(int i = 0; i < array.length(); i++)
							{
								tempJo = (JSONObject) array.opt(i);
								tempInfo = new ServiceUtils.LocationInfo();
								
								if(tempJo.has("location_id"))
									tempInfo.LocationId = tempJo.getString("location_id");
								if(tempJo.has("name"))
									tempInfo.name = tempJo.getString("name");
								locationInfos.add(tempInfo);
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
		}
		
		
		return locationInfos;
	}
	
	
	
	/**
	 * Reads the city matched to a position. Here data.location_id is itself a JSON object, parsed
	 * again, holding location_id and city. A non-200 code, empty data, a missing or empty
	 * location_id, or a parse error give null.
	 */
	private static ServiceUtils.LocationInfo parseLocationByGps(String json)
	{
		ServiceUtils.LocationInfo locationInfo = null;
		
		if(TextUtils.isEmpty(json) == false)
		{
			try
			{
				JSONObject jo = new JSONObject(json);
				
				if(jo.has("code"))
				{
					if(jo.getInt("code") != 200)
					{
						return null;
					}
					else if(jo.has("data"))
					{
						json = jo.getString("data");
						if(TextUtils.isEmpty(json))
						{
							return null;
						}
						else
						{
							jo = new JSONObject(json);
							if(jo.has("location_id"))
							{
								json = jo.getString("location_id");
								if(TextUtils.isEmpty(json) == false)
								{
									jo = new JSONObject(json);
									locationInfo = new ServiceUtils.LocationInfo();
									if(jo.has("location_id"))
										locationInfo.LocationId = jo.getString("location_id");
									if(jo.has("city"))
										locationInfo.name = jo.getString("city");
								}
								
							}
						}
					}
				}
				
			}
			catch (Exception e)
			{
				locationInfo = null;
				e.printStackTrace();
			}
		}
		
		
		
		return locationInfo;
	}
	
	
	/**
	 * Returns data.balance as a string. Every other outcome, including a non-200 code or a missing
	 * key, gives null.
	 */
	public static String getBalance(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = balanceWifiUrl;
		}
		else
			url = balanceUrl;
		
		result = requestServer(url, json);
		
		if(TextUtils.isEmpty(result) == false)
		{
			try
			{
				JSONObject jo = new JSONObject(result);
				if(jo.has("code"))
				{
					if(jo.getInt("code") != 200)
					{
						return null;
					}
					else if(jo.has("data"))
					{
						String data = jo.getString("data");
						if(TextUtils.isEmpty(data))
						{
							return null;
						}
						else
						{
							jo = new JSONObject(data);
							if(jo.has("balance"))
							{
								return jo.getString("balance");
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	
	/**
	 * Reports the app as active. It returns true when a 200 reply's data object has a result key,
	 * whatever its value, and false otherwise.
	 */
	public static boolean sendAppKeepalive(JSONObject json)
	{
		boolean retBoolean = false;
		String url;
		
		String result = null;
		if(Utils.isWifi() == true)
		{
			url = keepaliveWifiUrl;
		}
		else
			url = keepaliveUrl;
		
		result = requestServer(url, json);
		
		if(TextUtils.isEmpty(result) == false)
		{
			try 
			{
				JSONObject jo = new JSONObject(result);
				if(jo.has("code"))
				{
					if(jo.getInt("code") != 200)
						retBoolean = false;
					else
					{
						if(jo.has("data"))
						{
							result = jo.getString("data");
							
							if(TextUtils.isEmpty(result)== false)
							{
								jo = new JSONObject(result);
								if(jo.has("result"))
								{
									result = jo.getString("result");
									result.equalsIgnoreCase("OK");
									retBoolean = true;
								}
							}
								
						}
					}
				}
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		
		return retBoolean;
	}
	
	
	/**
	 * Follows or unfollows a user and returns the raw data.result string. No reply, a non-200
	 * code, a missing key or a parse error give null.
	 */
	public static String setFollow(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = setUserFollowWifiUrl;
		}
		else
			url = setUserFollowUrl;
		
		result = requestServer(url, json);
		
		String reStr = null;
		
		if(TextUtils.isEmpty(result) == false)
		{
			try
			{
				JSONObject jo = new JSONObject(result);
				if(jo.has("code"))
				{
					if(jo.getInt("code") != 200)
					{
						return null;
					}
					else if(jo.has("data"))
					{
						result = jo.getString("data");
						if(TextUtils.isEmpty(result) == false)
						{
							jo = new JSONObject(result);
							if(jo.has("result"))
								reStr = jo.getString("result");
						}
					}
				}
			}
			catch (Exception e)
			{
				reStr = null;
				e.printStackTrace();
			}
		}
		
		return reStr;
	}
	
	
	/**
	 * Reports a finished share. Any non-null reply counts as success, even one with an error code.
	 */
	public static boolean shareCallback(JSONObject json)
	{
		String url;
		if(Utils.isWifi() == true)
		{
			url = shareCallbackWifiUrl;
		}
		else
			url = shareCallbackUrl;
		
		boolean ret = (requestServer(url, json) == null ? false : true); 
		
		return ret;
	}
	
	
	/**
	 * Sends a message on a quote and returns data.code and data.message. No reply gives null.
	 */
	public static PageDataInfo.ResultMessage submitMessage(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = submitMessageWifiUrl;
		}
		else
			url = submitMessageUrl;
		
		result = requestServer(url, json);
		
		PageDataInfo.ResultMessage resultMessage = null;
		
		if(TextUtils.isEmpty(result) == false)
		{
			resultMessage = new PageDataInfo.ResultMessage();
			JSONQuery jsonQuery = new JSONQuery(result);
			
			if(jsonQuery.getInt("code") == 200)
			{
				resultMessage.code = jsonQuery.getInt("data.code");
				resultMessage.msg = jsonQuery.getString("data.message");
			}
		}
		
		return resultMessage;
		
	}
	
	
	// page cache files live under the sdcard
	public static String getFileJson(String fileName)
	{
		// Reads a whole cache file from YueYue/local/pagecache, creating the directory if needed.
		// A missing or unreadable file gives null. The bytes are decoded with the platform default
		// charset, which matches the encoding saveJsonToFile uses.
		String dir = Utils.getSdcardPath() + "/YueYue/local/pagecache";
		File file = new File(dir);
		if(!file.exists())
		{
			file.mkdirs();
		}
		String path = dir + "/" + fileName;
		String json = null;
		
		try
		{
			// The 10240-byte buffer is only the chunk size, so a file of any length is read in
			// full.
			byte[] buffer = new byte[10240];
			FileInputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int read;
			while((read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
			}
			json = new String(out.toByteArray());
			out.close();
			in.close();
		}
		catch (Exception e) {}
		
		return json;
	}
	
	
	public static void saveJsonToFile(String json, String fileName)
	{
		// Overwrites fileName in the cache directory with the text, encoded in the platform
		// default charset. Every failure, including a null json, is dropped silently, so callers
		// cannot tell that caching failed.
		String dir = Utils.getSdcardPath() + "/YueYue/local/pagecache";
		File file = new File(dir);
		if(!file.exists())
		{
			file.mkdirs();
		}
		String path = dir + "/" + fileName;
		
		try
		{
			FileOutputStream out = new FileOutputStream(path);
			out.write(json.getBytes());
			out.close();
		}
		catch (Exception e) {}
	}
	
	
	/**
	 * Runs a search with the caller's filters and sort and parses the reply with parseSearchPage.
	 * Nothing is cached.
	 */
	public static ServiceUtils.SearchPageInfo searchStyleAndSort(JSONObject json)
	{
		String result = null;
		String url;
		if(Utils.isWifi() == true)
		{
			url = searchWifiUrl;
		}
		else
			url = searchUrl;
		
		ServiceUtils.SearchPageInfo info = null;
		result = requestServer(url, json);
		info = parseSearchPage(result);
		
		return info;
	}
	

	/**
	 * Result of parseSearchPage. items holds ListPageUser matches from data.list, mRecommendUsers
	 * holds the users from data.user_list, and recommendName holds data.name.
	 */
	public static class SearchPageInfo
	{
		public ArrayList items;
		/**
		 * countNum is stored apart from the items list and is not checked against its size.
		 */
		public int countNum;
		public String recommendName;
		public ArrayList mRecommendUsers;
		public TongjiModeInfo mTongjiInfo;
		public int resultCode;
	}

	/**
	 * Extends the chat user with list-display fields; score and price are Strings.
	 */
	public static class ListPageUser extends MQTTChatUser
	{
		/**
		 * Filled by parseHotPageList and parseSearchPage, which read the same fields from
		 * different keys; for example, scoreNum comes from num or yue_num. oldPrice comes from
		 * tips_remark in both.
		 */
		public String style;
		public String scoreUnt;	//评分单位
		public TongjiModeInfo mTongjiInfo;
		public String price;
		public String oldPrice;
		public String scoreNum;	//评分数字
		public String tips;
		public String hour;
	}

	/**
	 * isPass defaults to false, so a new object reports no permission.
	 */
	public static class ChatPermissionInfo {
		/**
		 * tips holds data.tips exactly as sent, and stays null when the key is absent.
		 */
		public String tips;
		public boolean isPass;
	}

	public static class PendingMsgInfo
	{
		/**
		 * Set from the group's user key by parsePendingMsgs.
		 */
		public String userId;
		/**
		 * Raw list of messages; it is null until set.
		 */
		public ArrayList pendingMsgs;
	}

	/**
	 * resultCode is 0 when nothing sets it.
	 */
	public static class LocationInfo
	{
		/**
		 * Filled by parseLocationList from location_id and name, and by parseLocationByGps from
		 * location_id and city.
		 */
		public String name;
		public String LocationId;
		public int resultCode;
	}

	public static class StyleItemInfo
	{
		/**
		 * Find page tag entries fill name, styleId, the link and statistics; search tag entries
		 * fill only name.
		 */
		public String name;
		public String styleId;
		/**
		 * mLink starts as a fresh object; mTongjiInfo starts null.
		 */
		public Link mLink = new Link();
		public TongjiModeInfo mTongjiInfo;
	}

	public static class PendingMsg
	{
		/**
		 * The link starts as a fresh object and is never null on a new message.
		 */
		public Link link = new Link();
		/**
		 * Holds the str text of one notice.
		 */
		public String desc;
	}

	public static class FindPageInfo
	{
		/**
		 * Both banner slots share one type, BannerMoudleInfo.
		 */
		public ServiceUtils.BannerMoudleInfo mAdItem;
		/**
		 * Each section field stays null when its key is missing or empty in the reply.
		 */
		public ServiceUtils.SearchTagInfo mStyleItem;
		public ServiceUtils.BannerMoudleInfo mTopicItem;
		public TongjiModeInfo mTongjiInfo;
		public String mTopicName;
		public String mTopicMoreUrl;
		public int resultCode;
	}

	public static class SearchTagInfo
	{
		/**
		 * Holds StyleItemInfo entries; it is null until a tag list is read.
		 */
		public ArrayList mStyleItems;
		public TongjiModeInfo mTongjiInfo;
		/**
		 * The page total is an int that defaults to 0.
		 */
		public int totalPageNum;
	}

	public static class BannerMoudleInfo
	{
		/**
		 * Raw list of banners; it is null until set.
		 */
		public ArrayList mBannerInfos;
		/**
		 * Each banner takes mid and did from this module when it has statistics of its own without
		 * those ids.
		 */
		public TongjiModeInfo mTongjiInfo;
	}

	public static class ClassifyItemInfo
	{
		/**
		 * These are static but not final, so any code can change the type codes.
		 */
		public static int TYPE_NORMAL_ITAM = 0;
		public static int TYPE_BANNER_BAR = 1;
		/**
		 * One hot page category. parseHotPageList fills name, query, aboutUrl, aboutStr,
		 * mTongjiInfo and items with ListPageUser entries.
		 */
		public String name;
		public ArrayList items;
		public int type;
		public String[] bannerImgs;
		public TongjiModeInfo mTongjiInfo;
		public Link query;
		/**
		 * resultCode is 0 when nothing sets it.
		 */
		public int resultCode;
		public String aboutStr;
		public String aboutUrl;
	}

	public static class PageShowConfig
	{
		/**
		 * Both pages are shown unless something turns them off.
		 */
		public boolean showHotPage = true;
		public boolean showFindPage = true;
		/**
		 * Stays null unless the reply names a location.
		 */
		public String curLocationId;
	}
}
