package com.gardenix.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into a zip for upload and unpacks downloaded resource zips.
 */
public class ZipUtils {

	/**
	 * Puts each file, under its own name, into a new zip at zipPath. Returns false when a file
	 * cannot be read or the zip cannot be written.
	 */
	public boolean zipFiles(ArrayList<String> files, String zipPath) {
		if (files == null || zipPath == null) {
			return false;
		}
		File zipFile = new File(zipPath);
		if (zipFile.getParentFile() != null && !zipFile.getParentFile().exists()) {
			zipFile.getParentFile().mkdirs();
		}
		try {
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
			byte[] buf = new byte[4096];
			try {
				for (String path : files) {
					File file = new File(path);
					out.putNextEntry(new ZipEntry(file.getName()));
					InputStream in = new FileInputStream(file);
					int len;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
					in.close();
					out.closeEntry();
				}
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			zipFile.delete();
			return false;
		}
	}

	/**
	 * Unpacks every entry of the zip below dstPath, making folders as needed. Entries that would
	 * land outside dstPath are refused.
	 */
	public static void decompress(File zipFile, String dstPath) throws Exception {
		File dstDir = new File(dstPath);
		if (!dstDir.exists()) {
			dstDir.mkdirs();
		}
		String dstCanonical = dstDir.getCanonicalPath() + File.separator;
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
		byte[] buf = new byte[4096];
		try {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File file = new File(dstDir, entry.getName());
				if (!file.getCanonicalPath().startsWith(dstCanonical)) {
					throw new Exception("bad zip entry: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				if (file.getParentFile() != null && !file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				OutputStream out = new FileOutputStream(file);
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				out.close();
				in.closeEntry();
			}
		} finally {
			in.close();
		}
	}
}
