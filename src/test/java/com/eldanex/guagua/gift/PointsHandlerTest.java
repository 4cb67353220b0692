/*
 * Tests that PointsHandler rescales each point from the size declared in the XML to the shape
 * view's parent size. Also tests that a prepared ShapeAnimView draws one bitmap per position for
 * each of its two sprite sets.
 */
package com.eldanex.guagua.gift;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

@RunWith(RobolectricTestRunner.class)
public class PointsHandlerTest {

	@After
	public void resetViewSize() {
		// parentWidth and parentHeight are static, so they are reset after each test to keep one
		// test's size from leaking into the next.
		ShapeAnimView.parentWidth = 0;
		ShapeAnimView.parentHeight = 0;
	}

	private static PointF firstPoint(String xml) throws Exception {
		// Only the points list is needed, so the loader is built with nulls and given an empty
		// list for the handler to fill.
		PointsLoader loader = new PointsLoader(null, null);
		loader.points = new ArrayList<PointF>();
		SAXParserFactory.newInstance().newSAXParser()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), new PointsHandler(loader));
		return loader.points.get(0);
	}

	@Test
	public void pointsAreScaledToTheViewAndAMissingHeightKeepsTheAspect() throws Exception {
		ShapeAnimView.parentWidth = 960;
		ShapeAnimView.parentHeight = 320;
		// The x scale is 960/480 = 2 and the y scale is 320/320 = 1, so the point (10,10) becomes
		// (20,10).
		assertEquals(new PointF(20, 10), firstPoint("<points width=\"480\" height=\"320\"><point x=\"10\" y=\"10\"/></points>"));
		// With no height attribute, y takes the x scale of 2 to keep the aspect, so (10,10)
		// becomes (20,20).
		assertEquals(new PointF(20, 20), firstPoint("<points width=\"480\"><point x=\"10\" y=\"10\"/></points>"));
	}

	@Test
	public void bothSpriteWavesOfTheShapeAreDrawn() {
		ShapeAnimView view = new ShapeAnimView(RuntimeEnvironment.getApplication());
		view.positions = new ArrayList<PointF>();
		for (int i = 0; i < 3; i++)
			view.positions.add(new PointF(i, i));
		view.starsBitmap = view.centerBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The prepare task is run inline, with doInBackground and then onPostExecute, so the view
		// is ready before drawing without any executor.
		PrepareTask task = new PrepareTask(view);
		task.doInBackground();
		task.onPostExecute(null);
		view.paused = true; // the fade: every sprite draws
		int[] drawn = {0};
		view.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
				drawn[0]++;
			}
		});
		// Three positions times the two bitmaps gives 6 matrix drawBitmap calls. The overridden
		// canvas counts only that overload.
		assertEquals(6, drawn[0]);
	}
}
