/*
 * Callback interface with one method that takes a file path string.
 */
package com.gardenix.v310.indexpage;

public interface DownloadProcessListener {

	public void clickSwicthBtn(String filePath);
}
