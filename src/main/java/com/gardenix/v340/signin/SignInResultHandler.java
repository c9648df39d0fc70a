/*
 * UI-thread step that finishes a sign-in attempt by closing the page's progress dialog if one is
 * showing. On success it pops up SigninPassPage with the sign-in details and applies the refreshed
 * page data. On failure it shows a toast.
 */
package com.gardenix.v340.signin;

import android.view.Gravity;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.SigninInfo;
import com.gardenix.common.serverapi.PageDataInfo.SigninPageInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class SignInResultHandler implements Runnable {
    final SignInPostTask task;
    private final PageDataInfo.SigninInfo signinInfo;
    private final PageDataInfo.SigninPageInfo pageInfo;

    SignInResultHandler(SignInPostTask task, PageDataInfo.SigninInfo signinInfo, PageDataInfo.SigninPageInfo pageInfo) {
        this.task = task;
        this.signinInfo = signinInfo;
        this.pageInfo = pageInfo;
    }

    @Override
    public void run() {
        if (task.page.signinDialog != null) {
            task.page.signinDialog.dismiss();
            task.page.signinDialog = null;
        }

        // Success needs a non-null info and result whose code equals CODE_SUCCESS; a null info or
        // null result takes the failure branch.
        if (signinInfo != null && signinInfo.mResult != null && signinInfo.mResult.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
            SigninPassPage signinPassPage = new SigninPassPage(task.page.getContext());
            signinPassPage.setInfo(signinInfo);
            Main.getInstance().popupPage(signinPassPage);

            // If the sign-in succeeded but the page data could not be fetched, the pass popup
            // still shows, followed by a centred toast about the failed refresh.
            if (pageInfo != null) {
                task.page.setPageInfo(pageInfo);
            } else {
                Toast t = Toast.makeText(task.page.getContext(), "刷新失败！", Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }

        } else {
            // Shows the server's message when there is one, and otherwise a fixed sign-in failure
            // text.
            String tipsStr = signinInfo != null && signinInfo.mResult != null ? signinInfo.mResult.msg : null;
            if (tipsStr == null) {
                tipsStr = "签到失败";
            }

            Toast.makeText(task.page.getContext(), tipsStr, Toast.LENGTH_SHORT).show();
        }
    }
}
