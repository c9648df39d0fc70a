/*
 * Dispatches clicks on the registration page by comparing the clicked view with its controls.
 * Register and get-code both read the phone with all spaces removed; register then checks the code
 * through checkVerifyCode, while get-code is gated by page.agreed, which RegisterCountDownTimer
 * toggles during the resend wait.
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

class RegisterClickListener implements View.OnClickListener {
    final RegisterPage page;

    RegisterClickListener(RegisterPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if(v == page.backButton){
            ((Activity)page.getContext()).onBackPressed();
        }else if(v == page.registerButton){
            // Spaces are removed anywhere, e.g. " 12 34 " becomes "1234"; only emptiness is
            // checked here, not length or format.
            String phone = page.phoneEdit.getText().toString().trim().replace(" ", "");
            if(phone.length() == 0){
                Toast.makeText(page.getContext(), "请正确填写手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            String verifyCode = page.codeEdit.getText().toString();
            if(verifyCode.length() == 0){
                Toast.makeText(page.getContext(), "请填写验证码", Toast.LENGTH_SHORT).show();
                return;
            }

            page.checkVerifyCode(phone, verifyCode);

        }else if(v == page.noCodeTextView){
            page.showServiceDialog();
        }else if(v == page.agreeButton){
            // The toggled state is written to the agreeButton tag, not to page.agreed; enabling
            // needs only a non-empty code, matching RegisterTextWatcher, while unchecking always
            // disables register.
            boolean agreed = page.isAgreementChecked();
            agreed = !agreed;
            if(agreed){
                page.agreeButton.setButtonImage(R.drawable.ic_image_check, R.drawable.ic_image_check);
                if(page.codeEdit.getText().toString().length() > 0){
                    page.registerButton.setEnabled(true);
                    page.registerButton.setBackgroundDrawable(Utils.newSelector(page.grayDrawable, page.lightGrayDrawable));
                }
            }else{
                page.agreeButton.setButtonImage(R.drawable.ic_image_none_check, R.drawable.ic_image_none_check);
                page.registerButton.setEnabled(false);
                page.registerButton.setBackgroundDrawable(Utils.newSelector(page.lightGrayDrawable, page.lightGrayDrawable));
            }
            page.agreeButton.setTag(agreed);
        }else if(v == page.getCodeButton){
            // Here page.agreed acts as the get-code gate; it is cleared before requestVerifyCode
            // so repeated taps are ignored until RegisterCountDownTimer.onFinish sets it back.
            if(!page.agreed)
                return;
            String phone = page.phoneEdit.getText().toString().trim().replace(" ", "");
            if(phone.length() == 0){
                Toast.makeText(page.getContext(), "请正确填写手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            page.agreed = false;
            page.requestVerifyCode(phone);
        }else if(v == page.agreementTextView){
            // Opens the agreement page as an inner web link with showtitle set to 1.
            Link link = new Link();
            link.url = "http://www.app.example/mall/user/agreement/index.php";
            link.type = "inner_web";
            HashMap<String, String> values = new HashMap<String, String>();
            values.put("showtitle", "1");
            link.values = values;
            Main.getInstance().openLink(link);
        }
    }
}
