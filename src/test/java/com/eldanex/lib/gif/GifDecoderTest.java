/*
 * Checks GifDecoder on small GIFs kept as Base64 text. Every frame must decode to a Bitmap with
 * its delay, interlaced rows must be put back in order, and transparency and disposal must act on
 * the previous frame. Broken input must also be handled: a truncated file keeps its earlier frames
 * and a non-GIF fails. decode feeds the bytes through read and returns the decoder, whose frames
 * and delays lists the tests inspect. assertPattern recomputes each pixel's palette index from the
 * formula the fixture was drawn with.
 */
package com.eldanex.lib.gif;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {
	/** 16x16, palette red/green/blue/white; frame 0 index (3x+5y)%4 for 70 ms, frame 1 (x/4+y)%4 for 10 ms. */
	static final String ANIM = "R0lGODlhEAAQAIEAAP8AAAD/AAAA/////yH5BAAHAAAALAAAAAAQABAAAAIjxBSGmhe9HFOxwiazBVPf21WbZ5BkCDrpKLCpuaHourodDBYAIfkEAAEAAAAsAAAAABAAEAAAAjSEERnCMj/UanAc0By8snKVfUlWSeR2nI8YeIfZsGoEUqgxs64BM7L96GlWKaDlpdghaowCADs=";
	/** Frame 0 of ANIM stored interlaced. */
	static final String INTERLACED = "R0lGODlhEAAQAIEAAP8AAAD/AAAA/////yH5BAAAAAAALAAAAAAQABAAQAIgxBSGmtfrmIwU2ofZnbtmz30dJIogWHLnllZr1lqvVAAAOw==";
	/**
	 * 4x4: all red; then green left half with a transparent right half, disposal 2; then a blue
	 * 2x2 image at the top left.
	 */
	static final String TRANSPARENT = "R0lGODlhBAAEAIEAAP8AAAD/AAAA/////yH5BAAAAAAALAAAAAAEAAQAAAIEhI8JBQAh+QQJAAADACwAAAAABAAEAAACBkw2hpo3BQAh+QQAAAAAACwAAAAAAgACAAACApRVADs=";
	/**
	 * ARGB colours in palette order, so PALETTE[i] is the expected pixel for index i.
	 */
	static final int[] PALETTE = { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff };

	static byte[] bytes(String base64) {
		return Base64.decode(base64, Base64.DEFAULT);
	}

	static GifDecoder decode(byte[] data) throws IOException {
		GifDecoder decoder = new GifDecoder();
		decoder.read(new ByteArrayInputStream(data));
		return decoder;
	}

	static void assertPattern(Bitmap frame, int frameNo) {
		for (int y = 0; y < 16; y++) {
			for (int x = 0; x < 16; x++) {
				// For example, frame 0 at x=1,y=1 gives (3+5)%4 = 0, red; frame 1 at x=5,y=0 gives
				// (1+0)%4 = 1, green.
				int index = frameNo == 0 ? (x * 3 + y * 5) % 4 : (x / 4 + y) % 4;
				assertEquals("pixel " + x + "," + y, PALETTE[index], frame.getPixel(x, y));
			}
		}
	}

	@Test
	public void decodesEveryFrameWithItsDelay() throws IOException {
		GifDecoder decoder = decode(bytes(ANIM));
		assertEquals(2, decoder.frames.size());
		assertPattern(decoder.frames.get(0), 0);
		assertPattern(decoder.frames.get(1), 1);
		// 10 ms is below the 20 ms floor and becomes the default delay
		assertEquals(Arrays.asList(70, GifDecoder.DEFAULT_DELAY), decoder.delays);
	}

	@Test
	public void interlacedRowsGoBackInPlace() throws IOException {
		assertPattern(decode(bytes(INTERLACED)).frames.get(0), 0);
	}

	@Test
	public void transparentPixelsKeepThePreviousFrameAndDisposalClears() throws IOException {
		GifDecoder decoder = decode(bytes(TRANSPARENT));
		Bitmap second = decoder.frames.get(1);
		// (0,0) lies in the green half and is green; (3,0) lies in the transparent half and keeps
		// the first frame's red.
		assertEquals(PALETTE[1], second.getPixel(0, 0));
		assertEquals(PALETTE[0], second.getPixel(3, 0));
		Bitmap third = decoder.frames.get(2);
		// (1,1) lies inside the blue 2x2 image, while (3,3) lies outside it, where the second
		// frame's disposal 2 cleared the pixel to 0, fully transparent.
		assertEquals(PALETTE[2], third.getPixel(1, 1));
		assertEquals(0, third.getPixel(3, 3));
	}

	@Test
	public void truncatedFileKeepsEarlierFramesAndNonGifFails() throws IOException {
		byte[] all = bytes(ANIM);
		// Cutting the last 20 bytes loses the second frame but keeps the first.
		assertEquals(1, decode(Arrays.copyOf(all, all.length - 20)).frames.size());
		try {
			// Non-GIF bytes must throw IOException; the AssertionError is not caught here, so the
			// test fails if decode returns normally.
			decode("\u0089PNG not a gif".getBytes("ISO-8859-1"));
			throw new AssertionError("expected IOException");
		} catch (IOException expected) {
		}
	}
}
