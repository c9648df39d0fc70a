/*
 * Handles one pooled request from DnFile. It looks in the owner's loadingRequests for another
 * request with the same URL, then adds its own. If there is none, it reports a cache hit to the
 * listener or downloads through DnReq and records the file with addCacheFile. If there is one, it
 * copies that request's ok flag and reports the file or null, and at the end it removes its own
 * request from the list.
 */
package com.gardenix.utils.dn;

class DnFileTask implements Runnable {
	final DnFile owner;
	private DnReq request;
	private DnReq.OnDnListener listener;
	private boolean useCache = true;
	
	public DnFileTask(DnFile owner, DnReq req, DnReq.OnDnListener listen, boolean isAllowCache) {
		this.owner = owner;
		this.useCache = true;
		request = req;
		listener = listen;
		useCache = isAllowCache;
	}

	@Override
	public void run() {
		DnReq loadedReq = null;
		boolean isLoaded = false;
		synchronized (request) {
		synchronized (owner.loadingRequests) {
			for(int i = 0; i < owner.loadingRequests.size(); i++) {
				loadedReq = (DnReq)owner.loadingRequests.get(i);
				if(loadedReq.getUrl().equals(request.getUrl())) {
					isLoaded = true;
					break;
				}
			}
			owner.loadingRequests.add(request);
		}
		if(isLoaded == false) {
			synchronized (request) {
				if(useCache && owner.isCached(request.getUrl())) {
					request.setOk(true);
					if(listener != null) {
						listener.onFinish(request.getUrl(), request.getFile());
					}
				} else {
					if(request != null && request.dnFile()) 
						owner.addCacheFile(request.getFile());
				}
			}
		} else {
			// While the other download is still running, its flag is false, so this listener gets
			// null.
			synchronized (request) {
				synchronized (loadedReq) {
					request.setOk(loadedReq.isOk());
				}
			}
			String file;
			if(request.isOk())
				file = request.getFile();
			else 
				file = null;
			if(listener != null) {
				listener.onFinish(request.getUrl(), file);
			}
		}
		}
		synchronized (owner.loadingRequests) {
			owner.loadingRequests.remove(request);
		}
	}
	
	
}
