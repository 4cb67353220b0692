package com.eldanex.modules.bezier;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 贝塞尔曲线动画
 *
 */
public final class BezierAnimation extends Animation
{
	// Control Point
	private List<PointF> points = new ArrayList<PointF>();

	/**
	 * Constructor
	 */
	public BezierAnimation(List<PointF> points)
	{
		// keep the state
		setFillAfter(true);

		// enable fill
		setFillEnabled(true);

		// set the duration
		setDuration(1000);

		// initialize the value
		this.points = points;
	}

	/**
	 * Binomial
	 */
	private static double binomial(int k, int n)
	{
		// Both arguments are swapped when k >= n so k is the smaller one; n and k mean the same
		// choose either way, so binomial(3, 1) and binomial(1, 3) both give 3.
		int tmpI = 0;

		if (k >= n)
		{
			tmpI = k;
			k = n;
			n = tmpI;
		}

		// factorial for k
		int kFac = 1;
		// Factorials are kept in int, which overflows past 12!, so only curves of up to 13 control
		// points give correct coefficients.
		for (int i = k; i > 0; i--)
		{
			kFac = kFac * i;
		}

		// factorial for n
		int nFac = 1;
		for (int i = n; i > 0; i--)
		{
			nFac = nFac * i;
		}

		// factorial for n - k
		int knFac = 1;
		for (int i = (n - k); i > 0; i--)
		{
			knFac = knFac * i;
		}

		// integer division, widened to double afterwards
		double result = nFac / (kFac * knFac);

		// Example: binomial(2, 1) computes 2! / (1! * 1!) = 2.0, the middle weight of a quadratic
		// curve.
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.view.animation.Animation#applyTransformation(float,
	 * android.view.animation.Transformation)
	 */
	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transformation)
	{
		// valid check
		if (points.size() <= 0)
		{
			// An empty control list leaves the matrix untouched, so the view stays where it is.
			return;
		}

		Matrix matrix = transformation.getMatrix();

		float xoffset = 0;
		float yoffset = 0;

		// The count of points is used as is; a curve of degree d needs d + 1 points, so the
		// exponents below run from 0 to size - 1.
		int degree = points.size();

		// curve painting
		for (int i = 0; i < degree; i++)
		{
			// get the point
			PointF point = points.get(i);

			// compute the offset
			xoffset += Math.pow((1 - interpolatedTime), degree - 1 - i) * Math.pow(interpolatedTime, i) * binomial(degree - 1, degree - 1 - i) * point.x;
			// Bernstein form: at interpolatedTime 0 only the first point has weight 1, at 1 only
			// the last one, so the view moves from points[0] to points[last].
			yoffset += Math.pow((1 - interpolatedTime), degree - 1 - i) * Math.pow(interpolatedTime, i) * binomial(degree - 1, degree - 1 - i) * point.y;
		}

		// apply the offset
		matrix.postTranslate(xoffset, yoffset);
	}
}
