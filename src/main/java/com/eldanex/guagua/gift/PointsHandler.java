/*
 * SAX handler that turns a points XML asset into scaled screen coordinates and appends one PointF
 * per point element to the owning PointsLoader's list. A points element sets the scale from its
 * width and height to the parent size held in ShapeAnimView, and each later point is multiplied by
 * that scale.
 */
package com.eldanex.guagua.gift;

import android.graphics.PointF;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class PointsHandler extends DefaultHandler {
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	final PointsLoader loader;

	PointsHandler(PointsLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attr) {
		if ("points".equals(qName)) {
			float w = ShapeAnimView.parseFloatOrDefault(attr.getValue("width"));
			float h = ShapeAnimView.parseFloatOrDefault(attr.getValue("height"));
			// Example: width 360 with parentWidth 1080 gives scaleX 3, and with no usable height
			// scaleY is also 3, so point (10, 20) becomes (30, 60); otherwise both scales stay 1.
			if (w > 0 && ShapeAnimView.parentWidth > 0) {
				scaleX = ShapeAnimView.parentWidth / w;
				if (h > 0 && ShapeAnimView.parentHeight > 0) {
					scaleY = ShapeAnimView.parentHeight / h;
				} else {
					scaleY = scaleX;
				}
			}
		} else if ("point".equals(qName)) {
			float x = ShapeAnimView.parseFloatOrDefault(attr.getValue("x"));
			float y = ShapeAnimView.parseFloatOrDefault(attr.getValue("y"));
			PointF pointF = new PointF(x * scaleX, y * scaleY);
			loader.points.add(pointF);
		}
	}
}
