/*
 * Loads a points asset by streaming it through a SAX parser with PointsHandler, which fills this
 * loader's points list.
 */
package com.eldanex.guagua.gift;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.PointF;

import com.eldanex.modules.util.Logger;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

final class PointsLoader {
	private Context context;
	private String assetName;
	ArrayList<PointF> points;

	public PointsLoader(Context context, String assetName) {
		this.context = context;
		this.assetName = assetName;
	}

	/**
	 * Null until load has created the list, and possibly partial if parsing stopped part way.
	 */
	public final ArrayList<PointF> getPoints() {
		return points;
	}

	public final void load() {
		try {
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			String pointsFileName = assetName;
			Resources resources = context.getResources();
			AssetManager assets = resources.getAssets();
			InputStream open = assets.open(pointsFileName);
			// The list is made before parsing because PointsHandler appends straight into it.
			points = new ArrayList<PointF>();
			parser.parse(open, new PointsHandler(this));
		} catch (Exception ex) {
			// Failures are only logged; if the asset cannot be opened, points is left as it was,
			// so callers must check for null or empty.
			Logger.error(ex);
		}
	}
}
