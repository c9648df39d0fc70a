/*
 * Pairs a FileLoader with the path it should load.
 */
package com.gardenix.common.chat;

class FileLoadRequest {
    final FileLoader loader;
    public String path;
	
	public FileLoadRequest(FileLoader l, String p) {
		loader = l;
		path = p;
	}
}
