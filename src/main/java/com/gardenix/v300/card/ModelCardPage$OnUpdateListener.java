package com.gardenix.v300.card;

/**
 * Callback registered through setOnUpdateListener to be told when the card has updated.
 */
public abstract interface ModelCardPage$OnUpdateListener {
	public abstract void onUpdate();
}
