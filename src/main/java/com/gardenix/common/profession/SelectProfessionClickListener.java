/*
 * Handles the select page's back, next and tips-close buttons. Next checks the number of chosen
 * professions against zero and page.maxSelect. It opens the confirm page with the selected ids and
 * source only when the number is in range.
 */
package com.gardenix.common.profession;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.framework.module.PageLoader;

class SelectProfessionClickListener implements View.OnClickListener {
    final SelectProfessionPage page;

    SelectProfessionClickListener(SelectProfessionPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.backButton) {
            Activity activity = ((Activity) page.getContext());
            activity.onBackPressed();
        } else if (v == page.nextButton) {
            // Example: with maxSelect 3, zero answers or four answers each give a toast, and one
            // to three answers open the confirm page.
            if (page.professionInfo.answers.size() == 0) {
                Toast.makeText(page.getContext(), "未选择", Toast.LENGTH_SHORT).show();
            } else if (page.professionInfo.answers.size() > page.maxSelect) {
                Toast.makeText(page.getContext(), "最多只能选择" + page.maxSelect + "种职业", Toast.LENGTH_SHORT).show();
            } else {
                ConfirmProfessionPage confirmProfessionPage = (ConfirmProfessionPage) PageLoader.loadPage(PageLoader.PAGE_COMFIRM_PROFESSION, page.getContext());
                // The confirm page gets page.selectedIds and page.from, not the answers list
                // itself.
                confirmProfessionPage.setPageParams(page.selectedIds, page.from);
                Main.getInstance().popupPage(confirmProfessionPage);
            }
        } else if (v == page.tipsCloseButton) {
            page.tipsLayout.setVisibility(View.GONE);
            // The tips layout is hidden and the help flag under this key is cleared in the same
            // tap.
            Configure.clearHelpFlag("4.2.0_profession_guide");
        }
    }
}
