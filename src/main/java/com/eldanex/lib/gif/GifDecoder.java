/*
 * Reads the whole stream into memory and walks it with one cursor. The header gives the canvas
 * size and an optional global colour table. Each later block is either an extension, whose graphic
 * control values are held for the next image, or an image that is LZW-decoded, drawn onto one
 * shared ARGB canvas and copied out as a new Bitmap. Each image's disposal decides what the canvas
 * holds for the following image. Running past the data raises EOFException in the byte readers,
 * which read treats as the end.
 */
package com.eldanex.lib.gif;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Decodes a GIF (87a/89a) into full-size frames: global and local colour tables, graphic control
 * extensions (delay, transparency, disposal), interlaced images and LZW data. A file cut off in the
 * middle keeps the frames decoded before the cut.
 */
final class GifDecoder {
	/** Delay used for frames that ask for less than 20 ms, as browsers do. */
	static final int DEFAULT_DELAY = 100;
	/**
	 * 4096 is the 12-bit code limit of GIF LZW, and it sizes the prefix and suffix tables.
	 */
	private static final int MAX_CODES = 4096;

	int width;
	int height;
	final ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
	/** Display time of each frame in ms. */
	final ArrayList<Integer> delays = new ArrayList<Integer>();

	private byte[] data;
	/**
	 * Cursor into data shared by every read method; each read advances it.
	 */
	private int pos;

	// graphic control extension of the next image
	private int delay;
	private int dispose;
	private int transIndex = -1;

	void read(InputStream in) throws IOException {
		data = readAll(in);
		if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
			throw new IOException("not a GIF");
		}
		// Skips the 6-byte signature and version.
		pos = 6;
		width = readShort();
		height = readShort();
		int packed = readByte();
		pos += 2; // background colour index, pixel aspect ratio
		int[] globalTable = null;
		if ((packed & 0x80) != 0) {
			// The low three bits give the table size: 7 gives 2 << 7 = 256 entries, and 0 gives 2.
			globalTable = readColorTable(2 << (packed & 7));
		}
		// Starts all 0, which is fully transparent in ARGB.
		int[] canvas = new int[width * height];
		try {
			boolean done = false;
			while (!done) {
				int code = readByte();
				if (code == 0x21) {
					readExtension();
				} else if (code == 0x2C) {
					canvas = readImage(canvas, globalTable);
				} else {
					// 0x3B is the trailer; anything else is not GIF data, so decoding ends too.
					done = true;
				}
			}
		} catch (EOFException e) {
			// truncated file: keep what was decoded
		}
		if (frames.isEmpty()) {
			throw new IOException("GIF has no frames");
		}
	}

	private void readExtension() throws IOException {
		int label = readByte();
		if (label == 0xF9) {
			int size = readByte();
			int start = pos;
			int packed = readByte();
			dispose = (packed >> 2) & 7;
			// The field counts hundredths of a second, so 5 becomes 50 ms.
			delay = readShort() * 10;
			int index = readByte();
			transIndex = (packed & 1) != 0 ? index : -1;
			// Jumps by the declared block size; skipBlocks then consumes the terminator and any
			// further sub-blocks. Other extension labels are skipped whole.
			pos = start + size;
		}
		skipBlocks();
	}

	/**
	 * Draws one image onto the canvas, stores the canvas as a frame and returns the canvas the
	 * next image starts from, after this image's disposal.
	 */
	private int[] readImage(int[] canvas, int[] globalTable) throws IOException {
		int ix = readShort();
		int iy = readShort();
		int iw = readShort();
		int ih = readShort();
		int packed = readByte();
		boolean interlaced = (packed & 0x40) != 0;
		int[] table = globalTable;
		if ((packed & 0x80) != 0) {
			table = readColorTable(2 << (packed & 7));
		}
		if (table == null) {
			throw new IOException("GIF image without colour table");
		}
		byte[] pixels = decodePixels(iw * ih);
		// For dispose 3, the canvas is snapshotted before drawing so it can be restored
		// afterwards.
		int[] previous = dispose == 3 ? canvas.clone() : null;
		int[] rows = rowOrder(ih, interlaced);
		for (int r = 0; r < ih; r++) {
			int y = iy + rows[r];
			if (y >= height) {
				continue;
			}
			for (int c = 0; c < iw; c++) {
				int x = ix + c;
				int index = pixels[r * iw + c] & 0xff;
				// Pixels outside the canvas, the transparent index and indices past the table are
				// skipped, so the canvas shows through.
				if (x < width && index != transIndex && index < table.length) {
					canvas[y * width + x] = table[index];
				}
			}
		}
		// createBitmap copies the array, so later drawing on the canvas leaves stored frames
		// unchanged.
		frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
		delays.add(delay < 20 ? DEFAULT_DELAY : delay);
		// Disposal 2 clears only this image's rectangle to transparent, after the frame has been
		// stored.
		if (dispose == 2) {
			for (int y = iy; y < iy + ih && y < height; y++) {
				for (int x = ix; x < ix + iw && x < width; x++) {
					canvas[y * width + x] = 0;
				}
			}
		} else if (previous != null) {
			canvas = previous;
		}
		// Resets the control values so they apply to one image only.
		delay = 0;
		dispose = 0;
		transIndex = -1;
		return canvas;
	}

	/**
	 * Maps the n-th stored row to its line: interlaced images store every 8th line from 0, every
	 * 8th from 4, every 4th from 2, then every 2nd from 1.
	 */
	static int[] rowOrder(int rows, boolean interlaced) {
		int[] order = new int[rows];
		if (!interlaced) {
			for (int i = 0; i < rows; i++) {
				order[i] = i;
			}
			return order;
		}
		int[] starts = { 0, 4, 2, 1 };
		int[] steps = { 8, 8, 4, 2 };
		int n = 0;
		for (int pass = 0; pass < 4; pass++) {
			// For 10 interlaced rows, the order is 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
			for (int line = starts[pass]; line < rows; line += steps[pass]) {
				order[n++] = line;
			}
		}
		return order;
	}

	/**
	 * LZW decoding of one image's colour indices; missing data leaves the remaining pixels at index
	 * 0.
	 */
	private byte[] decodePixels(int count) throws IOException {
		int minCodeSize = readByte();
		byte[] block = readBlocks();
		byte[] out = new byte[count];
		// With a minimum code size of 8: clear is 256, end is 257, the first free code is 258, and
		// codes start at 9 bits.
		int clear = 1 << minCodeSize;
		int end = clear + 1;
		int codeSize = minCodeSize + 1;
		int codeMask = (1 << codeSize) - 1;
		int available = clear + 2;
		short[] prefix = new short[MAX_CODES];
		byte[] suffix = new byte[MAX_CODES];
		byte[] stack = new byte[MAX_CODES + 1];
		for (int i = 0; i < clear && i < MAX_CODES; i++) {
			suffix[i] = (byte) i;
		}
		int oldCode = -1;
		int first = 0;
		int datum = 0;
		int bits = 0;
		int in = 0;
		int top = 0;
		int op = 0;
		while (op < count) {
			if (top == 0) {
				while (bits < codeSize && in < block.length) {
					// Codes are packed least significant bit first across bytes.
					datum |= (block[in++] & 0xff) << bits;
					bits += 8;
				}
				if (bits < codeSize) {
					break;
				}
				int code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;
				if (code == clear) {
					codeSize = minCodeSize + 1;
					codeMask = (1 << codeSize) - 1;
					available = clear + 2;
					oldCode = -1;
					continue;
				}
				if (code == end || code > available) {
					break;
				}
				// The first code after a clear is a literal and adds no table entry.
				if (oldCode == -1) {
					out[op++] = suffix[code];
					oldCode = code;
					first = code;
					continue;
				}
				int inCode = code;
				// A code not yet in the table can only be the previous string plus its own first
				// character.
				if (code == available) {
					stack[top++] = (byte) first;
					code = oldCode;
				}
				// Walks the prefix chain, pushing suffixes in reverse; the stack is popped one
				// pixel per loop turn.
				while (code >= clear) {
					stack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;
				stack[top++] = (byte) first;
				if (available < MAX_CODES) {
					prefix[available] = (short) oldCode;
					suffix[available] = (byte) first;
					available++;
					// Widens codes when the next free code fills the mask: at 3 bits (mask 7),
					// reaching 8 gives 4 bits (mask 15). Growth stops at 12 bits.
					if ((available & codeMask) == 0 && available < MAX_CODES) {
						codeSize++;
						codeMask += available;
					}
				}
				oldCode = inCode;
			}
			out[op++] = stack[--top];
		}
		return out;
	}

	private int[] readColorTable(int entries) throws IOException {
		int[] table = new int[entries];
		for (int i = 0; i < entries; i++) {
			int r = readByte();
			int g = readByte();
			int b = readByte();
			table[i] = 0xff000000 | (r << 16) | (g << 8) | b;
		}
		return table;
	}

	private byte[] readBlocks() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int size;
		while ((size = readByte()) != 0) {
			// A block running past the data raises EOFException, so read keeps the earlier frames.
			if (pos + size > data.length) {
				throw new EOFException();
			}
			out.write(data, pos, size);
			pos += size;
		}
		return out.toByteArray();
	}

	private void skipBlocks() throws IOException {
		int size;
		while ((size = readByte()) != 0) {
			// May move pos past the end; the next readByte then raises EOFException.
			pos += size;
		}
	}

	private int readByte() throws IOException {
		if (pos >= data.length) {
			throw new EOFException();
		}
		return data[pos++] & 0xff;
	}

	private int readShort() throws IOException {
		// Little-endian: bytes 0x2C, 0x01 give 300.
		return readByte() | (readByte() << 8);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
