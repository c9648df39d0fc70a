package com.gardenix.common.profession;

/**
 * Listener for when a profession card should be set
 */
class YourProfessionCardSetListener implements YourProfessionPage.OnSetCompleteListener {
    /**
     * Holds the page whose selectedItems are scanned each time a card is set.
     */
    final YourProfessionPage page;

    YourProfessionCardSetListener(YourProfessionPage page) {
        this.page = page;
    }

    @Override
    public void onSet(ProfessionCard completeCard) {
        // Deselect all other cards, this means only 1 can be set
        for (ProfessionCard card : page.selectedItems) {
            if (card != completeCard) {
                card.setBtnOff();
            } else {
                page.setMainProfessionAsync(completeCard.getProfessionId());
            }
        }
    }
}
