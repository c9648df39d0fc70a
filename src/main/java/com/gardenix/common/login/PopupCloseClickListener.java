/*
 * Click handler that closes the clicked view as a popup page through Main; the view must itself be
 * an IPage, or the cast throws ClassCastException.
 */
package com.gardenix.common.login;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;

class PopupCloseClickListener implements View.OnClickListener
{
    final HaveRegisterNoBindingPage    page;
    
    PopupCloseClickListener(HaveRegisterNoBindingPage haveregisternobindingpage)
    {
        page = haveregisternobindingpage;
    }
    
    public void onClick(View v)
    {
        Main.getInstance().closePopupPage((IPage) v);
    }
}
