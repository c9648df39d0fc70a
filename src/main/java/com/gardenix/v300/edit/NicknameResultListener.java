/*
 * Receives the edited nickname, shows it in itemViews[0] and copies it into userInfo.nickname. The
 * result object must be a String, or the cast throws.
 */
package com.gardenix.v300.edit;

class NicknameResultListener implements OnResultReturnListener {

    final InformationItem item;

    NicknameResultListener(InformationItem item) {
        this.item = item;
    }

    @Override
    public void onResult(Object object) {
        String nickname = (String)object;
        item.itemViews[0].setValue(nickname);
        item.userInfo.nickname = nickname;
    }
}
