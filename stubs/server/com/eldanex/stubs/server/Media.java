/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): the binary answers it makes
 * (pictures, the verify-code picture, the web pack zip, gift animation packages and the app package),
 * built in memory.
 */
package com.eldanex.stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Media {
	/** segments a..g of each digit 0-9, as on a seven-segment display */
	private static final String[] DIGITS = { "abcdef", "bc", "abged", "abgcd", "fgbc", "afgcd", "afgedc", "abc", "abcdefg",
			"abcdfg" };

	private Media() {
	}

	/** a picture for an image path: its colour follows the path, its format the file extension */
	static byte[] picture(String path, int w, int h) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				img.setRGB(x, y, (x < 2 || y < 2 || x >= w - 2 || y >= h - 2) ? 0x202020 : rgb);
		return encode(img, path);
	}

	/** the verify-code picture: the code's digits drawn as dark segments on a light ground */
	static byte[] codePicture(String code, String path) throws IOException {
		int dw = 14, dh = 24, pad = 6;
		BufferedImage img = new BufferedImage(pad + code.length() * (dw + pad), dh + 2 * pad, BufferedImage.TYPE_INT_RGB);
		fill(img, 0, 0, img.getWidth(), img.getHeight(), 0xf0f0e0);
		for (int i = 0; i < code.length(); i++) {
			int x = pad + i * (dw + pad), y = pad, t = 3, m = dh / 2;
			for (char s : DIGITS[code.charAt(i) - '0'].toCharArray()) {
				switch (s) {
				case 'a': fill(img, x, y, dw, t, 0x203080); break;
				case 'b': fill(img, x + dw - t, y, t, m, 0x203080); break;
				case 'c': fill(img, x + dw - t, y + m, t, m, 0x203080); break;
				case 'd': fill(img, x, y + dh - t, dw, t, 0x203080); break;
				case 'e': fill(img, x, y + m, t, m, 0x203080); break;
				case 'f': fill(img, x, y, t, m, 0x203080); break;
				default: fill(img, x, y + m - 1, dw, t, 0x203080); break;
				}
			}
		}
		return encode(img, path);
	}

	/** a zip holding the given entries (name to text) */
	static byte[] zip(Map<String, String> entries) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (Map.Entry<String, String> e : entries.entrySet()) {
				zip.putNextEntry(new ZipEntry(e.getKey()));
				zip.write(e.getValue().getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
		}
		return out.toByteArray();
	}

	/** a super gift's animation package: ID.gif at its root */
	static byte[] giftPackage(String id) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry(id + ".gif"));
			zip.write(picture(id + ".gif", 96, 96));
			zip.closeEntry();
		}
		return out.toByteArray();
	}

	private static void fill(BufferedImage img, int x0, int y0, int w, int h, int rgb) {
		for (int y = y0; y < y0 + h; y++)
			for (int x = x0; x < x0 + w; x++)
				img.setRGB(x, y, rgb);
	}

	private static byte[] encode(BufferedImage img, String path) throws IOException {
		String p = path.toLowerCase();
		String format = p.endsWith(".gif") ? "gif" : p.endsWith(".bmp") ? "bmp" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "jpg" : "png";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, format, out);
		return out.toByteArray();
	}
}
