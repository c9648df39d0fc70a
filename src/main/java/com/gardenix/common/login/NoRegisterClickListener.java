/*
 * Dispatches clicks on the no-register binding page by comparing the clicked view with the page's
 * controls. The bind branch validates password and code before calling postBindPhonePSW, and the
 * get-code branch is gated by autoFetchPending, which NoRegisterCountDownTimer and
 * VerifyCodeResultTask reopen.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;

import java.util.HashMap;

class NoRegisterClickListener implements View.OnClickListener{
	final NoRegisterBindingPage page;

	NoRegisterClickListener(NoRegisterBindingPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		String port1 = "http://www.app.example/mall/user/agreement/index.php";
		if(v == page.backButton){
			((Activity)page.getContext()).onBackPressed();
		}else if(v == page.bindButton){
			// A false checkPassword result ends the click before the verification code is even
			// read.
			String password = page.passwordEdit.getText().toString();
			if(!page.checkPassword(password))
				return;
			String verifyCode = page.codeEdit.getText().toString();

			if(verifyCode.length() == 0){
                Toast toast = Toast.makeText(page.getContext(), "请填写验证码", Toast.LENGTH_SHORT);
                toast.setGravity(128, 0, 0);
                toast.show();
				return;
			}
			page.postBindPhonePSW(page.phone, password, verifyCode, page.getContext());
		}else if(v == page.getCodeButton){
			// autoFetchPending is cleared before the request so repeated taps are ignored until
			// VerifyCodeResultTask reopens it on failure or NoRegisterCountDownTimer does so when
			// the countdown ends.
			if(page.autoFetchPending == false){
				return;
			}
			page.autoFetchPending = false;
			page.requestVerifyCode(page.phone);
		}else if(v == page.noCodeText){
			page.showServicePopup();
		}else if(v == page.agreementLink){
			Link link = new Link();
			link.url = port1;
			link.type = "inner_web";
			HashMap<String, String> values = new HashMap<String, String>();
			values.put("showtitle", "1");
			link.values = values;
			Main.getInstance().openLink(link);
		}else if(v == page.serviceButton){
			page.tipsPopup(page.getContext());
		}else if(v == page.agreeCheckBox){
			// The current agreement state is read from the page and inverted; the new value goes
			// to page.agreed and the checkbox tag, and the bind button is re-evaluated with the
			// same rule as NoRegisterTextWatcher.
			page.agreed = page.isAgreed();
			page.agreed = !page.agreed;
			if (page.agreed) {
				page.agreeCheckBox.setButtonImage(R.drawable.ic_image_check, R.drawable.ic_image_check);
			} else {
				page.agreeCheckBox.setButtonImage(R.drawable.ic_image_none_check, R.drawable.ic_image_none_check);
			}
			if (page.codeEdit
					.getText().toString().length() > 0 && page.passwordEdit
					.getText().toString().length() > 0 && page.agreed) {
				page.bindButton.setEnabled(true);
				page.bindButton.setBackgroundDrawable(Utils.newSelector(page.darkBackground, page.darkBackground));
			}
			else{
				page.bindButton.setEnabled(false);
				page.bindButton.setBackgroundDrawable(Utils.newSelector(page.lightBackground, page.lightBackground));
			}
			page.agreeCheckBox.setTag(page.agreed);
		}
	}
}
