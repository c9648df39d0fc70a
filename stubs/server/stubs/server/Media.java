package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Small generated files the pages load: placeholder images, video clips (an MP4 header that
 * gives the clip's length and frame size) and the web resource package.
 */
final class Media {
	private Media() {
	}

	/**
	 * A width x height PNG in a colour taken from the name, with a darker diagonal band so
	 * pictures are told apart.
	 */
	static byte[] png(String name, int width, int height) throws IOException {
		int h = name.hashCode();
		int r = 96 + (h & 0x7f), g = 96 + ((h >> 8) & 0x7f), b = 96 + ((h >> 16) & 0x7f);
		byte[] raw = new byte[height * (1 + width * 3)];
		int p = 0;
		for (int y = 0; y < height; y++) {
			raw[p++] = 0;
			for (int x = 0; x < width; x++) {
				boolean band = Math.abs(x * height - y * width) < width * height / 8;
				raw[p++] = (byte) (band ? r / 2 : r);
				raw[p++] = (byte) (band ? g / 2 : g);
				raw[p++] = (byte) (band ? b / 2 : b);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!deflater.finished())
			idat.write(buf, 0, deflater.deflate(buf));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(width);
		d.writeInt(height);
		d.write(new byte[] {8, 2, 0, 0, 0});
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(body.length);
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		d.write(t);
		d.write(body);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		d.writeInt((int) crc.getValue());
	}

	/**
	 * An MP4 file with only its header: ftyp, then moov with mvhd (the length in ms) and one video
	 * track's tkhd (the frame size).
	 */
	static byte[] mp4(long durationMs, int width, int height) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(20);
		d.writeBytes("ftypisom");
		d.writeInt(512);
		d.writeBytes("isom");
		d.writeInt(8 + 108 + 8 + 92);
		d.writeBytes("moov");
		d.writeInt(108);
		d.writeBytes("mvhd");
		d.writeInt(0); // version, flags
		d.writeInt(0); // created
		d.writeInt(0); // modified
		d.writeInt(1000); // timescale
		d.writeInt((int) durationMs);
		d.writeInt(0x00010000); // rate 1.0
		d.writeShort(0x0100); // volume 1.0
		d.write(new byte[10]);
		matrix(d);
		d.write(new byte[24]);
		d.writeInt(2); // next track id
		d.writeInt(8 + 92);
		d.writeBytes("trak");
		d.writeInt(92);
		d.writeBytes("tkhd");
		d.writeInt(3); // version 0, enabled and in movie
		d.writeInt(0);
		d.writeInt(0);
		d.writeInt(1); // track id
		d.writeInt(0);
		d.writeInt((int) durationMs);
		d.write(new byte[8 + 2 + 2 + 2 + 2]);
		matrix(d);
		d.writeInt(width << 16);
		d.writeInt(height << 16);
		return out.toByteArray();
	}

	private static void matrix(DataOutputStream d) throws IOException {
		int[] m = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
		for (int v : m)
			d.writeInt(v);
	}

	/**
	 * The web resource package of a version: cacheConfig.json, which the app checks, and a page.
	 */
	static byte[] resourcePackage(String version) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("cacheConfig.json"));
		zip.write(Json.write(Json.obj("currentVer", version, "cacheTable", Json.obj("index.html", version))).getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.putNextEntry(new ZipEntry("index.html"));
		zip.write(("<html><head><meta charset=\"utf-8\"><title>约约</title></head><body>resource package " + version
				+ "</body></html>").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}
}
