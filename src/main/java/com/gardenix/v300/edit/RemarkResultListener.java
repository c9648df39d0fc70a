/*
 * Takes the returned remark text, shows it in itemViews[2] and stores it as userInfo.remark. A
 * non-String result makes the cast throw.
 */
package com.gardenix.v300.edit;

class RemarkResultListener implements OnResultReturnListener {

    final InformationItem item;

    RemarkResultListener(InformationItem item) {
        this.item = item;
    }

    @Override
    public void onResult(Object remark) {
        String resumeString = (String)remark;
        item.itemViews[2].setValue(resumeString);
        item.userInfo.remark = resumeString;
    }
}
