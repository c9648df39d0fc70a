/*
 * Handles a login result on the handler's thread. A null result shows a network-error toast. A
 * result with the success code and a non-empty user id, token and refresh token is stored in the
 * configuration, saved, passed to the chat user info, and announced with a login-change event. Any
 * other result shows an error toast. The loading view is hidden in every path.
 */
package com.gardenix.common.setting;

import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.mqttchat.NoReplyReminder;
import com.gardenix.common.mqttchat.User;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class LoginResultHandler implements Runnable {
        final LoginRequestTask requestTask;
        private final PageDataInfo.LoginInfo info;
        private final int accountType;

        LoginResultHandler(LoginRequestTask loaderRef, PageDataInfo.LoginInfo infoRef, int accountTypeRef) {
            this.requestTask = loaderRef;
            this.info = infoRef;
            this.accountType = accountTypeRef;
        }

        @Override
        public void run() {
            if (this.info != null) {
            		this.requestTask.loader.accountPage.loadingView.setVisibility(View.GONE);
            		// The success code alone is not enough. For example, a success code with an
            		// empty refresh token falls to the error branch.
            		if( this.info.code==PageDataInfo.ResultMessage.CODE_SUCCESS && this.info.userId!=null && this.info.userId.length()>0 && this.info.token!=null && this.info.token.length()>0 && this.info.refreshToken!=null && this.info.refreshToken.length()>0 ){
            			Configure.setLoginUid(this.info.userId);
                		Configure.setLoginToken(this.info.token);
                		Configure.setRefreshToken(this.info.refreshToken);
                        // Null optional fields are replaced by empty strings before they are
                        // stored. The replacements are written back into the result object, which
                        // User.setUserInfo then reads.
                        if (this.info.tokenExp == null) {
                            this.info.tokenExp = "";
                        }
                		Configure.setLoginTokenExpireIn(this.info.tokenExp);
                		Configure.setLoginRole(this.info.role);
                		if( this.info.nickname == null )
                		    this.info.nickname = "";
                		Configure.setNickname(this.info.nickname);
                		if( this.info.icon == null )
                			this.info.icon = "";
                		Configure.setUserIcon(this.info.icon);
                		// The phone number is stored only when it is non-empty, so a missing phone
                		// number leaves the configured number untouched.
                		if( this.info.phone!= null && this.info.phone.length()>0 )
                			Configure.setLoginPhoneNum(this.info.phone);
                		
                		// One save comes after all the setters, so the full login state is written
                		// together.
                		Configure.saveConfig(this.requestTask.loader.accountPage.getContext());

                        User.setUserInfo(info.userId, info.icon, info.nickname);

                		// LoginChangeEventListener reacts to this event by showing the loading tip
                		// and reloading the account page.
                		Event.sendEvent(EventId.LOGIN_CHANAGE_FINISH);
                        NoReplyReminder.clearAllSendTime();
                        Main.getInstance().onLogin();
                		
                		String msg = this.info.msg;
                		if( msg!=null && msg.length()>0 )
                			Toast.makeText(this.requestTask.loader.accountPage.getContext(), msg, Toast.LENGTH_SHORT).show();
                		
                		
            		}else{
            			// The default message is the page's per-type message, indexed by
            			// accountType. A non-empty server message replaces it. Example: type 1
            			// with an empty msg shows errorMessages[1].
            			String msg = this.requestTask.loader.accountPage.errorMessages[this.accountType];
                		String serverMsg = this.info.msg;
                		if( serverMsg!=null && serverMsg.length()>0 )
                			msg = serverMsg;
                		
                		Toast.makeText(this.requestTask.loader.accountPage.getContext(), msg, Toast.LENGTH_SHORT).show();
            		}
                    
            } else {
            		this.requestTask.loader.accountPage.loadingView.setVisibility(View.GONE);
                Toast.makeText(this.requestTask.loader.accountPage.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    }
