/*
 * Turns calls made by the page's JavaScript bridge into native actions. callHandler matches the
 * handler name against a fixed set of strings in one if/else chain, so at most one branch runs per
 * call. Before matching, it stores the callback id and params in the page's callbackIds and
 * handlerParams maps, keyed by handler name. Code that finishes later, such as the listeners built
 * with this handler, can reach them there through page. Some branches answer at once through
 * page.jsBridge.callback with a status code and an optional string map. Others pass this handler
 * or the callback id to a listener and return without answering, and JSON parse errors are
 * swallowed so the defaults stay in place.
 */
package com.gardenix.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.AppInfo;
import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.DeviceIdentify;
import com.gardenix.Yue.ImageBrowserNoTitle;
import com.gardenix.Yue.LocationReader;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;
import com.gardenix.Yue.TongJi;
import com.gardenix.common.login.LoginPage;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.PushMsgClient;
import com.gardenix.common.mqttchat.User;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.common.serverapi.PageDataInfo.QRCodeTicket;
import com.gardenix.common.setting.ClearMemarySettingPage;
import com.gardenix.common.share.ShareReflect;
import com.gardenix.common.statistics.ThirdPartyStat;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.common.webview.JavascriptWebViewBridge.CallHandler;
import com.gardenix.ctrls.ChooseCityPage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.torsator.sdk.TorsaTor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the owning page. Every value that must outlive a single call lives in that page's
 * fields, not here.
 */
class WebViewBridgeHandler implements CallHandler {
	final WebViewPage page;
	WebViewBridgeHandler (final WebViewPage _page) {
		page = _page;
	}
	/**
	 * Names are compared exactly and case-sensitively with equals. A name that matches no branch
	 * is still logged and stored in the maps, but it gets no callback.
	 */
	@Override
	public void callHandler(final String handlerName, JSONObject params, final String callbackId) {
		PLog.out(handlerName);
		// The maps are written before dispatch. Branches that answer later, through a listener or
		// an activity result, depend on these entries already being present.
		page.callbackIds.put(handlerName, callbackId);
		page.handlerParams.put(handlerName, params);
		if (handlerName.equals("poco.yuepai.function.qrcodescan")) {
			// The scan result is not answered here. It goes to QrScanResultListener, which is
			// given this handler and so can reach page and its stored callback ids.
			final IPage qrSvanPage = PageLoader.loadPage(PageLoader.PAGE_QRCODESCAN, this.page.getContext());
			qrSvanPage.callMethod("setOnHandleDecodeResultListener", new QrScanResultListener(this));
			Main.getInstance().popupPage(qrSvanPage);
		} else if (handlerName.equals("poco.yuepai.info.machinecode")) {
			final HashMap<String, String> result = new HashMap<String, String>();
			// The machine code comes from DeviceIdentify.IMEI and is returned under the same key
			// that the device-info branch uses.
			result.put("machinecode", DeviceIdentify.IMEI(page.getContext()));
			page.jsBridge.callback(callbackId, "0000", result);
		} else if (handlerName.equals("poco.yuepai.info.app")) {
			final HashMap<String, String> result = new HashMap<String, String>();
			// The static update flag is sent as the string "1" or "0", because every callback
			// value in this class is a string.
			result.put("appupdate", AppInfo.hasAppUpdate ? "1" : "0");
			page.jsBridge.callback(callbackId, "0000", result);
		} else if (handlerName.equals("poco.yuepai.info.device")) {
			final HashMap<String, String> result = new HashMap<String, String>();
			result.put("os", "android");
			result.put("osver", Build.VERSION.RELEASE);
			// The app version is read without its suffix, while osver and model come straight from
			// android.os.Build.
			result.put("appver", Utils.getAppVersionNoSuffix(page.getContext()));
			result.put("machinecode", DeviceIdentify.IMEI(page.getContext()));
			result.put("model", Build.MODEL);
			page.jsBridge.callback(callbackId, "0000", result);
		}else if (handlerName.equals("poco.yuepai.function.chat")) {
			String senderId = null;
			String receiverId = null;
			String senderName = null;
			String receiverName = null;
			try {
				// Each field is read only when its key is present, so a missing key leaves the
				// field null instead of throwing.
				if(params.has("senderid"))
					senderId = params.getString("senderid");
				if(params.has("receiverid"))
					receiverId = params.getString("receiverid");
				if(params.has("sendername"))
					senderName = params.getString("sendername");
				if(params.has("receivername"))
					receiverName = params.getString("receivername");
			} catch (JSONException e) {}
			// When no sender is given, the logged-in uid and nickname are used, and any sendername
			// passed alone is overwritten. For example, {receiverid:"42"} chats from the current
			// user to 42.
			if (senderId == null) {
				senderId = Configure.getLoginUid();
				senderName = Configure.getNickname();
			}
			// Answers 1000 without opening a page when either id is null or empty, which includes
			// the case where the fallback sender is also null or empty.
			if (senderId == null || receiverId == null || senderId.length() <= 0 || receiverId.length() <= 0) {
				page.jsBridge.callback(callbackId, "1000", null);
			} else if (senderId.equals(receiverId)) {
				Toast.makeText(page.getContext(), "不能和自己聊天！", Toast.LENGTH_LONG).show();
				page.jsBridge.callback(callbackId, "1000", null);
			} else {
				Main.getInstance().openChatPage(senderId, receiverId, senderName, receiverName);
				page.jsBridge.callback(callbackId, "0000", null);
			}
		} else if (handlerName.equals("poco.yuepai.function.openloginpage")) {
			// Only the exact string "1" turns on going to the editor after registration. A missing
			// key, or any other value, keeps it false.
			boolean isGoToEdit = false;
			try {
				if (params.has("goto_editor_for_register")) {
					String boolIsGoToEdit = params.getString("goto_editor_for_register");
					if (boolIsGoToEdit != null) {
						isGoToEdit = boolIsGoToEdit.equals("1");
					}
				}
			} catch (JSONException exception) {}
			// The login page is prefilled with the stored phone number. No callback is sent here,
			// because the login outcome goes to LoginResultListener, which holds this handler and
			// the login page.
			final LoginPage loginPage = new LoginPage(page.getContext());
			loginPage.setPhoneNum(Configure.getLoginPhoneNum());
			loginPage.setIsGoToEdit(isGoToEdit);
			loginPage.setOnLoginListener(new LoginResultListener(this, loginPage));
			Main.getInstance().popupPage(loginPage);
		} else if (handlerName.equals("poco.yuepai.function.logout")) {
			// Only acknowledges the call. No login state is changed in this branch.
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (handlerName.equals("poco.yuepai.info.netstatus")) {
			ConnectivityManager connectMan = (ConnectivityManager)page.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNet = connectMan.getActiveNetworkInfo();
			String typeName = "off";
			// No active network, or one reported unavailable, stays "off". Wi-Fi maps to "wifi",
			// and every other connection type falls into the default and reports "mobile".
			if (mNet != null && mNet.isAvailable()) {
				switch (mNet.getType()) {
				case ConnectivityManager.TYPE_WIFI:
					typeName = "wifi";
					break;
				case ConnectivityManager.TYPE_MOBILE:
				default:
					typeName = "mobile";
					break;
				}
			}
			final HashMap<String, String> result = new HashMap<String, String>();
			result.put("type", typeName);
			page.jsBridge.callback(callbackId, "0000", result);
		} else if (handlerName.equals("poco.yuepai.function.shareurl")) {
			String title = null;
			String content = null;
			String pic = null;
			String url = null;
			String platform = null;
			try {
				if(params.has("title"))
					title = params.getString("title");
				if(params.has("content"))
					content = params.getString("content");
				if(params.has("pic"))
					pic = params.getString("pic");
				if (params.has("url"))
					url = params.getString("url");
				if(params.has("platform"))
					platform = params.getString("platform");
			} catch (JSONException e) {}
			// pic, url and a non-empty platform are required, while title and content may stay
			// null. A failure answers 1000 with a message entry.
			if (pic == null || url == null || platform == null || platform.length() <= 0) {
				HashMap<String, String> result = new HashMap<String, String>();
				result.put("message", "分享失败");
				page.jsBridge.callback(callbackId, "1000", result);
			} else if (platform.equals("qq")) {
				ShareReflect share = ShareReflect.getInstance(page.getContext());
				share.setOnSendListener(new ShareUrlSendListener(this));
				share.shareToQQ(content, title, pic, url);
			} else if (platform.equals("qzone")) {
				ShareReflect share = ShareReflect.getInstance(page.getContext());
				share.setOnSendListener(new ShareUrlSendAltListener(this));
				share.shareToQZone(content, title, pic, url);
			} else if (platform.equals("wxsession")) {
				// The WeChat targets first download the image with size 150, and the share happens
				// in the download listener. Sina downloads the file instead. A platform that
				// matches none of these values gets no callback.
				page.dnImg.dnImg(pic, 150, new ShareImageListener(this, content, title, pic, url));
			} else if (platform.equals("wxtimeline")) {
				page.dnImg.dnImg(pic, 150, new ShareImageAltListener(this, content, title, pic, url));
			} else if (platform.equals("sina")) {
				page.dnImg.dnFile(pic, new ShareFileListener(this, content));
			}
		} else if (handlerName.equals("poco.yuepai.function.sharecard")) {
			String title = null;
			String content = null;
			String pic = null;
			String url = null;
			String sinacontent = null;
			String qrcodeurl = null;
			String userid = null;
			String jscbfunc = null;
			String sourceid = null;
			try {
				if(params.has("title"))
					title = params.getString("title");
				if(params.has("content"))
					content = params.getString("content");
				if(params.has("pic"))
					pic = params.getString("pic");
				if(params.has("url"))
					url = params.getString("url");
				if(params.has("qrcodeurl"))
					qrcodeurl = params.getString("qrcodeurl");
				if(params.has("sinacontent"))
					sinacontent = params.getString("sinacontent");
				if(params.has("userid"))
					userid = params.getString("userid");
				if(params.has("jscbfunc"))
					jscbfunc = params.getString("jscbfunc");
				if(params.has("sourceid"))
					sourceid = params.getString("sourceid");
			} catch (JSONException e) {}
			// Only pic is required for a share card. The other fields are passed on as they are,
			// including null.
			if (pic == null || pic.length() <= 0) {
				page.jsBridge.callback(callbackId, "1000", null);
			}else {
				// The page is configured before popupPage, but the refresh listener is attached
				// after it. The 0000 reply is sent as soon as the popup is shown, not when sharing
				// ends.
				final IPage sharePopupPage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, this.page.getContext());
				sharePopupPage.callMethod("setUserId", userid);
				sharePopupPage.callMethod("setShareParams", title, content, sinacontent, pic, url, qrcodeurl);
				sharePopupPage.callMethod("setJsCallbackParams", jscbfunc, sourceid);
				Main.getInstance().popupPage(sharePopupPage);
				sharePopupPage.callMethod("setOnRefreshListener", new ShareRefreshListener(this));
				page.jsBridge.callback(callbackId, "0000", null);
			}
		} else if (handlerName.equals("poco.yuepai.function.qrcodeshow")) {
			int index = 0;
			final ArrayList<QRCodeTicket> qrcodeList = new ArrayList<QRCodeTicket>();
			try {
				// index is taken as given and is not range-checked in this branch.
				if(params.has("index"))
					index = params.getInt("index");
				if(params.has("qrcodes")) {
					JSONArray qrcodeArray = params.getJSONArray("qrcodes");
					for (int i = 0; i < qrcodeArray.length(); i++) {
						JSONObject qrobj = (JSONObject) qrcodeArray.get(i);
						// Entries without "url" are skipped. number and name are read with
						// getString, so an entry with url but no number throws and ends the whole
						// loop. For example, if the second of three entries lacks "number", only
						// the first is kept.
						if (qrobj.has("url")) {
							QRCodeTicket qrCode = new QRCodeTicket();
							qrCode.QRCodeUrl = qrobj.getString("url");
							qrCode.numberCode = qrobj.getString("number");
							qrCode.name = qrobj.getString("name");
							if (qrobj.has("ordersn"))
								qrCode.orderNum = qrobj.getString("ordersn");
							qrcodeList.add(qrCode);
						}
					}
				}
			} catch (JSONException e) {}
			// The QR page opens even if the list is empty. No callback is sent here, because
			// completion goes to QrCodeSignedListener.
			Main.getInstance().openQRCodePage(qrcodeList, index, new QrCodeSignedListener(this));
		} else if (handlerName.equals("poco.yuepai.function.bind_account")) {
			String platform = null;
			try {
				// A missing platform key leaves platform null, and then nothing happens and no
				// callback is sent.
				platform = params.getString("platform");
			} catch (JSONException e) {}
			if (platform != null) {
				// Binding uses a new ShareReflect instance rather than the shared one used by
				// shareurl. Only "qzone" and "sina" do anything, and the result goes to
				// ShareBindListener.
				ShareReflect share = new ShareReflect(page.getContext());
				share.setOnBindListener(new ShareBindListener(this));
				if (platform.equals("qzone")) {
					share.bindQZone();
				} else if (platform.equals("sina")) {
					share.bindSina();
				}
			}
		} else if (handlerName.equals("poco.yuepai.function.pay")) {
			String payParams = null;
			try {
				// A missing pay_url leaves payParams null, which leads to the 1000 reply below.
				payParams = params.getString("pay_url");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (payParams == null) {
				page.jsBridge.callback(callbackId, "1000", null);
			} else {
				// The page context is cast to Activity, and PayFinishListener receives the
				// callback id directly rather than looking it up in callbackIds.
				TorsaTor.startPay((Activity)page.getContext(), payParams, new PayFinishListener(this, callbackId));
			}
        } else if (handlerName.equals("poco.yuepai.function.camera")) {
            // Ensures the cache directory exists before the camera writes into it.
            final File cacheDir = new File(Utils.getSdcardPath() + "/YueYue/appdata/cache");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		   final File tempFile = new File(page.tempImagePath);
		   // Deletes any earlier file at tempImagePath, so a file found there after capture comes
		   // from this capture.
		   if (tempFile.exists()) {
			   tempFile.delete();
		   }
            Uri imageUri = Uri.fromFile(tempFile);
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            cameraIntent.putExtra(Media.ORIENTATION, 0);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri );
            // The photo comes back through the activity result with WebViewPage.CAMERA_RESULTCODE.
            // This branch only answers, with 1000, when the camera activity cannot be started.
            try {
	            ((Activity)page.getContext()).startActivityForResult(cameraIntent, WebViewPage.CAMERA_RESULTCODE);
            } catch(Exception e) {
	            page.jsBridge.callback(callbackId, "1000", null);
            }
		}else if (handlerName.equals("poco.yuepai.info.login")) {
			HashMap<String, String> result = new HashMap<String, String>();
			// The uid and location id are passed as stored, so either can be null in the result
			// map.
			result.put("pocoid", Configure.getLoginUid());
			result.put("locationid", Configure.getLocationId());
			page.jsBridge.callback(callbackId, "0000", result);
		}else if (handlerName.equals("poco.yuepai.info.chat")) {
			// The unread count is looked up for the current login uid and turned into a string
			// before being returned.
			int unReadCount = MQTTChat.getUnreadMsgCount(Configure.getLoginUid());
			HashMap<String, String> result = new HashMap<String, String>();
			PLog.out("unread_msgcount:" + unReadCount);
			result.put("unread_msgcount", "" + unReadCount);
			page.jsBridge.callback(callbackId, "0000", result);
		}else if (handlerName.equals("poco.yuepai.function.close")) {
			// The popup is closed first, and the callback is sent after the close call returns.
			Main.getInstance().closePopupPage(page);
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (handlerName.equals("poco.yuepai.function.getgps")) {
			LocationReader reader = new LocationReader();
			// Location is asynchronous, so the callback id goes to LocationResultListener, which
			// answers when the position arrives.
			reader.getLocation(page.getContext(), new LocationResultListener(this, callbackId));
		} else if (handlerName.equals("poco.yuepai.function.openchatlist")) {
			// Opens the chat list without sending a callback.
			Main.getInstance().openChatList();
		} else if (handlerName.equals("poco.yuepai.function.uploadpic")) {
			int maxSeletion = -1;
			String srcOpts = null;
			try {
				if(params.has("max_selection"))
					maxSeletion = params.getInt("max_selection");
				if(params.has("src_opts"))
					srcOpts = params.getString("src_opts");
			} catch (JSONException e) {}
			// -1 marks a missing value and becomes 1, so absent max_selection allows one picture.
			// Any other value, including 0, is passed on unchanged.
			if(maxSeletion == -1)
				maxSeletion = 1;
			// Only "camera_album" shows a source chooser. Item 0 is the album and item 1 is the
			// camera, handled by ChoiceDialogListener with the max count, and a cancel goes to
			// UploadCancelDialogListener. Any other value opens the album picker directly.
			if(srcOpts != null && srcOpts.equals("camera_album")) {
				AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(page.getContext());
				dlgAlert.setItems(new String[]{"从相册选", "拍一张"}, new ChoiceDialogListener(this, maxSeletion));
				dlgAlert.setTitle("选择图片来源");
				AlertDialog dlg = dlgAlert.create();
				dlg.setOnCancelListener(new UploadCancelDialogListener(this));
				dlg.show();
			} else {
				page.pickPhotos(maxSeletion);
			}
		}else if (handlerName.equals("poco.yuepai.function.show_album_imgs")) {
			int index = 0;
			final ArrayList<ImageInfo> infoList = new ArrayList<ImageInfo>();
			try {
				if(params.has("index"))
					index = params.getInt("index");
				if(params.has("img_arr")) {
					JSONArray imgArray = params.getJSONArray("img_arr");
					for (int i = 0; i < imgArray.length(); i++) {
						JSONObject imgobj = (JSONObject) imgArray.get(i);
						// Entries need "url". "text" is read with getString, so an entry without
						// it throws and stops the loop, keeping only the images collected so far.
						if (imgobj.has("url")) {
							ImageInfo imgInfo = new ImageInfo();
							imgInfo.image = imgobj.getString("url");
							imgInfo.describe = imgobj.getString("text");
							infoList.add(imgInfo);
						}
					}
				}
			} catch (JSONException e) {}
			// With no images nothing is shown and no callback is sent. The index is clamped into
			// range: for 3 images, 5 becomes 2 and -1 becomes 0.
			if (infoList.size() > 0) {
				if (index < 0) {
					index = 0;
				}
				if (index >= infoList.size()) {
					index = infoList.size() - 1;
				}
				final ImageInfo[] images = infoList.toArray(new ImageInfo[infoList.size()]);
				final ImageBrowserNoTitle imgBrowser = new ImageBrowserNoTitle(page.getContext());
				imgBrowser.setDownloadDir(Utils.getSdcardPath() + "/YueYue/local/pageimgcache");
				imgBrowser.setImages(images, index);
				Main.getInstance().popupPage(imgBrowser);
			}
		} else if (handlerName.equals("poco.yuepai.function.debug")) {
			String url = null;
			boolean isDebug = false;
			boolean isPublishSetting = false;
			try {
				// All three keys are read with getString, so the first missing one aborts the
				// rest. For example, without "debug", isDebug stays false even if cache_onoff is
				// "1".
				url = params.getString("url");
				String boolIsDebug = params.getString("debug");
				if (boolIsDebug != null) {
					isDebug = boolIsDebug.equals("1");
				}
				String boolIsPublishSetting = params.getString("cache_onoff");
				if (boolIsPublishSetting != null) {
					isPublishSetting = boolIsPublishSetting.equals("1");
				}
			} catch (JSONException e) {}
			if (url == null) {
				url = "";
			}
			// Only the debug flag and URL are stored. cache_onoff affects only the message text,
			// and the config is saved at once.
			final ConfigInfo configInfo = Configure.getConfigInfo();
			configInfo.boolDebugMode = isDebug;
			configInfo.strDebugUrl = url;
			Configure.setConfigInfo(configInfo);
			Configure.saveConfig(page.getContext());
			String message = "已关闭调试模式";
			// Debug off gives the first message whatever cache_onoff says. Debug on picks between
			// the other two messages by cache_onoff.
			if (isDebug && !isPublishSetting) {
				message = "调试版模式";
			} else if (isDebug && isPublishSetting) {
				message = "预览版模式";
			}
			AlertDialog dlg = new AlertDialog.Builder(page.getContext()).create(); 
			dlg.setCanceledOnTouchOutside(false);
			dlg.setTitle("提示");
			dlg.setMessage(message);
			// A null listener means the button only dismisses the dialog. No JavaScript callback
			// is sent from this branch.
			dlg.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
			dlg.show();
		} else if (handlerName.equals("poco.yuepai.function.setting")) {
			// Both settings default to on. A missing "msgsound" throws before "msgvibrate" is
			// read, so vibration then stays on.
			boolean isSoundOn = true;
			boolean isVioOn = true;
			try {
				String strIsSoundOn = params.getString("msgsound");
				if (strIsSoundOn != null) {
					isSoundOn = strIsSoundOn.equals("1");
				}
				String strIsVioOn = params.getString("msgvibrate");
				if (strIsVioOn != null) {
					isVioOn = strIsVioOn.equals("1");
				}
			} catch (JSONException e) {}
			final ConfigInfo configInfo = Configure.getConfigInfo();
			configInfo.boolMsgSound = isSoundOn;
			configInfo.boolMsgVibrate = isVioOn;
			Configure.setConfigInfo(configInfo);
			Configure.saveConfig(page.getContext());
			// Push handling is told after the config is saved, so it sees the new values.
			PushMsgClient.notifyConfigChanged();
		} else if (handlerName.equals("poco.yuepai.info.setting")) {
			final ConfigInfo configInfo = Configure.getConfigInfo();
			HashMap<String, String> result = new HashMap<String, String>();
			// Reports the two stored flags as "1" or "0", the same format that the setting branch
			// reads.
			result.put("msgsound", configInfo.boolMsgSound ? "1" : "0");
			result.put("msgvibrate", configInfo.boolMsgVibrate ? "1" : "0");
			page.jsBridge.callback(callbackId, "0000", result);
		} else if (handlerName.equals("poco.yuepai.function.clearcache")) {
			final ClearMemarySettingPage clearPage = new ClearMemarySettingPage(page.getContext());
			Main.getInstance().popupPage(clearPage);
			// Answers 0000 as soon as the page is shown, not after anything is cleared.
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (handlerName.equals("poco.yuepai.function.callphone")) {
			String phone = "";
			try {
				phone = params.getString("number");
			} catch (JSONException e1) {
			}
			if (phone != null && phone.length() > 0) {
				try {
					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call. A failure to start it is ignored, and 0000 is sent in every case.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
					page.getContext().startActivity(intent);
				} catch (Exception e) {
				}
			}
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (handlerName.equals("poco.yuepai.function.openlink")) {
			String url = "";
			try {
				url = params.getString("url");
			} catch (JSONException e1) {
			}
			// A missing or empty URL is skipped, but the reply is still 0000.
			if (url != null && url.length() > 0) {
				Main.getInstance().openLink(url);
			}
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (handlerName.equals("poco.yuepai.function.notifypageready")) {
			String title = null;
			try {
				title = params.getString("page");
			} catch (JSONException e) {}
			// title is null when "page" is missing, and it is passed on as null.
			page.notifyNavigateComplete(title);
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (handlerName.equals("poco.yuepai.function.showbottombar")) {
			boolean isShow = true;
			try {
				// A missing "show" key keeps the default of showing the bar. Only the exact string
				// "1" counts as show.
				String strIsShow = params.getString("show");
				if (strIsShow != null) {
					isShow = strIsShow.equals("1");
				}
			} catch (JSONException e) {}
			// Visibility is changed only when it differs from the wanted state.
			if (isShow && page.bottomBar.getVisibility() != View.VISIBLE) {
				page.bottomBar.setVisibility(View.VISIBLE);
			} else if (!isShow && page.bottomBar.getVisibility() != View.GONE) {
				page.bottomBar.setVisibility(View.GONE);
			}
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (handlerName.equals("poco.yuepai.function.showtopbar")) {
			int type = -1;
			// Catching Exception also covers NumberFormatException, so a non-numeric type stays -1
			// and the top bar is left unchanged.
			try {
				String strType = params.getString("type");
				if (strType != null) {
					type = Integer.parseInt(strType);
				}
			} catch (Exception e) {}
			if (type != -1) {
				page.showTopBar(type);
			}
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (handlerName.equals("poco.yuepai.function.payfinish")) {
			// Broadcasts PAY_FINISH to event listeners in the app and acknowledges the call.
			Event.sendEvent(EventId.PAY_FINISH);
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (handlerName.equals("poco.yuepai.function.ordercreated")) {
			// Broadcasts ORDER_CREATED to event listeners in the app and acknowledges the call.
			Event.sendEvent(EventId.ORDER_CREATED);
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (handlerName.equals("poco.yuepai.function.setscreenbrightness")) {
			// -1 marks "no value", so a missing or non-numeric value, or a literal -1, leaves the
			// brightness as it is.
			int value = -1;
			try {
				String strValue = params.getString("value");
				if (strValue != null) {
					value = Integer.parseInt(strValue);
				}
			} catch (Exception e) {}
			if (value != -1) {
				page.setBrightness(value);
			}
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (handlerName.equals("poco.yuepai.function.resetscreenbrightness")) {
			// Goes back to the brightness saved by the page, undoing any earlier
			// setscreenbrightness call.
			page.restoreScreenBrightness();
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (handlerName.equals("poco.yuepai.function.back")) {
			// jsBackChecked is set before onBackPressed, so it is already true while that back
			// press is handled. With no webView, nothing happens and no callback is sent.
			if (page.webView != null) {
				page.jsBackChecked = true;
				((Activity)page.getContext()).onBackPressed();
				page.jsBridge.callback(callbackId, "0000", null);
			}
		} else if (handlerName.equals("poco.yuepai.function.switchtopage")) {
			String targetPage = null;
			try {
				targetPage = params.getString("page");
			} catch (JSONException e1) {
			}
			if(targetPage != null) {
				// Only "hot", "mine" and "msg" switch pages. Any other value, or a missing one, is
				// ignored, but 0000 is still sent.
				if(targetPage.equals("hot")) { //hot page
					Main.getInstance().openYuePage();
				} else if(targetPage.equals("mine")) {//mine page
					Main.getInstance().openMinePage();
				} else if(targetPage.equals("msg")) {//message page
					Main.getInstance().openChatList();
				}
			}
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (handlerName.equals("poco.yuepai.function.eventtongji")) {
			String id = null, str = null;
			try {
				if(params.has("id"))
					id = params.getString("id");
				if(params.has("str"))
					str = params.getString("str");
			} catch (JSONException e1) {
			}
			// The event is recorded only when id is given. An empty or missing str counts the id
			// alone, and a non-empty str records it with that detail.
			if (id != null) {
				if (str == null || str.length() == 0) {
                    TongJi.add_using_id_count(id);
				} else {
					TongJi.add_using_dt(id, str);
				}
			}
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (handlerName.equals("poco.yuepai.function.moduletongji")) {
			String mid = null, pid = null, dmid = null, vid = null, jid = null, rm = null;
			try {
				if(params.has("mid"))
					mid = params.getString("mid");
				if(params.has("pid"))
					pid = params.getString("pid");
				if(params.has("dmid"))
					dmid = params.getString("dmid");
				if(params.has("vid"))
					vid = params.getString("vid");
				if(params.has("jid"))
					jid = params.getString("jid");
				if(params.has("rm"))
					rm = params.getString("rm");
			} catch (JSONException e1) {
			}
			// dmid is set on its own, whether or not a module record follows.
			if(dmid != null && dmid.length() > 0) {
				TongJi.setDMID(dmid);
			}
			// A record is added when mid or pid is non-empty. The third-party page stat runs only
			// when pid itself is non-empty.
			if((mid != null && mid.length() > 0) || (pid != null && pid.length() > 0)) {
				TongjiModeInfo moduleTongjiInfo = new TongjiModeInfo();
				moduleTongjiInfo.mid = mid;
				moduleTongjiInfo.pid = pid;
				moduleTongjiInfo.vid = vid;
				moduleTongjiInfo.jid = jid;
				moduleTongjiInfo.rm = rm;
				TongJi.addTongjiMode(moduleTongjiInfo);
				if(pid != null && pid.length() > 0) {
					ThirdPartyStat.onPage(page.getContext(), pid);
				}
			}
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (handlerName.equals("poco.yuepai.function.closeloading")) {
			// Hides the loading view when it exists. The 0000 reply is sent either way.
			if (page.statusTips != null) {
				page.statusTips.setVisibility(View.GONE);
			}
			page.jsBridge.callback(callbackId, "0000", null);
		} else if (handlerName.equals("poco.yuepai.function.selectcity")) {
			String currentLocationId = null;
			int type = 2;
			try {
				// locationid is read with getString, so when it is missing the type read is
				// skipped as well and type stays 2.
				currentLocationId = params.getString("locationid");
				if (params.has("type")) {
					String strType = params.getString("type");
					if (strType != null && strType.length() > 0) {
						type = Integer.parseInt(strType);
					}
				}
			} catch (JSONException e1) {
			}
			final ChooseCityPage chooseCityPage = new ChooseCityPage(page.getContext());
			chooseCityPage.setLocationId(currentLocationId);
			// Districts are shown only for type 3. The chosen city reaches CityChooseListener, and
			// no callback is sent here.
			chooseCityPage.showDistrict(type == 3);
			chooseCityPage.setOnChooseCityListener(new CityChooseListener(this));
			Main.getInstance().popupPage(chooseCityPage);
		} else if (handlerName.equals("poco.yuepai.function.waplogin")) {
			String pocoId = null;
			String token_kind = null;
			String token_secret = null;
			String label_name = null;
			String location_id = null;
			String icon = null;
			String cellphone = null;
			String tokenExpirein = null;
			try {
				// Every field is optional at parse time. A missing key leaves it null, and the
				// check below decides whether the login is applied.
				if (params.has("pocoid")) {
					pocoId = params.getString("pocoid");
				}
				if (params.has("token")) {
					token_kind = params.getString("token");
				}
				if (params.has("refresh_token")) {
					token_secret = params.getString("refresh_token");
				}
				if (params.has("username")) {
					label_name = params.getString("username");
				}
				if (params.has("icon")) {
					icon = params.getString("icon");
				}
				if (params.has("location_id")) {
					location_id = params.getString("location_id");
				}
				if (params.has("cellphone")) {
					cellphone = params.getString("cellphone");
				}
				if (params.has("token_expirein")) {
					tokenExpirein = params.getString("token_expirein");
				}
			} catch (JSONException e) {}
			// The login is applied only when pocoid, token and refresh_token are all non-empty.
			// Otherwise nothing changes and no callback is sent.
			if (pocoId != null && pocoId.length() > 0 && token_kind != null && token_kind.length() > 0
				&& token_secret != null && token_secret.length() > 0) {
				// The current session is logged out first, then the new values are written.
				// Expiry, nickname and icon default to "", while phone and location overwrite the
				// stored values only when given.
				Main.getInstance().onLogout();
				Configure.setLoginUid(pocoId);
				Configure.setLoginToken(token_kind);
				Configure.setRefreshToken(token_secret);
				if (tokenExpirein == null) {
					tokenExpirein = "";
				}
				Configure.setLoginTokenExpireIn(tokenExpirein);
				if (label_name == null) {
					label_name = "";
				}
				Configure.setNickname(label_name);
				if (icon == null) {
					icon = "";
				}
				Configure.setUserIcon(icon);
				if (cellphone != null && cellphone.length() > 0) {
					Configure.setLoginPhoneNum(cellphone);
				}
				if (location_id != null && location_id.length() > 0) {
					Configure.setLocationId(location_id);
				}
				// The config is saved before the LOGIN_CHANAGE_FINISH event and onLogin, so
				// anything they trigger reads the new login.
				Configure.saveConfig(page.getContext());
				Event.sendEvent(EventId.LOGIN_CHANAGE_FINISH);
				User.setUserInfo(pocoId, icon, label_name);
				Main.getInstance().onLogin();
			}
			
		}
	}
}
