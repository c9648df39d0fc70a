package com.gardenix.Yue;

import com.gardenix.services.updateresource.CheckUpdate;

/**
 * Handles online resource updates.
 */
class ResourceUpdateHandler implements CheckUpdate.ResourceUpdateListener {
	final Main main;
	ResourceUpdateHandler(Main outerInstance)
	{
		this.main = outerInstance;
	}			
	@Override
	public void onConfigUpdate(String resApiDomain, String imageUrl) {
		if (resApiDomain != null && resApiDomain.length() > 0)
		{
			// Update configure and save
			Configure.setHomeUrl(resApiDomain, imageUrl);
			Configure.saveConfig(main.getContext());
		}
	}

	@Override
	public void onUpdateFinish(String version) {
		CheckUpdate.getInstance().update(main.getContext());
	}
}
