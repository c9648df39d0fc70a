package com.gardenix.common.profession;

/**
 * Callback invoked with the card whose setting has completed.
 */
public interface YourProfessionPage$OnSetCompleteListener {
    void onSet(ProfessionCard professionCard);
}
