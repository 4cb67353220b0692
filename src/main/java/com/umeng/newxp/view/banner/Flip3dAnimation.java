/*
 * Turns a view about a fixed pivot with a Camera, around X or Y, while moving it along Z for
 * depth. The angle is interpolated linearly between the two degree values. A reverse instance is
 * the incoming half of a flip: it delays itself by its own duration and moves from pushed back
 * toward the viewer.
 */
package com.umeng.newxp.view.banner;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Flip3dAnimation extends Animation {
	private final float fromDegrees;
	private final float toDegrees;
	private float pivotX;
	private float pivotY;
	private boolean reverse;
	private final float depth = 100.0f;
	private boolean rotateAroundX;

	private Camera camera;

	public Flip3dAnimation(final float fromDegrees, final float toDegrees, final float pivotX, final float pivotY, final boolean reverse,
			final boolean rotateX) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.reverse = reverse;
		this.rotateAroundX = rotateX;
	}

	@Override
	protected void applyTransformation(float ratio, final Transformation t) {

		// At ratio 0.5, a -90 to 0 turn gives -45 degrees, and the reverse Z offset is 100 * (1 -
		// 0.5) = 50.
		final float _value = fromDegrees + (toDegrees - fromDegrees) * ratio;
		float degrees = _value;

		// the center of the animated view
		final float left = pivotX;
		final float top = pivotY;

		// render 3d
		final Camera localCamera = camera;
		final Matrix matrix = t.getMatrix();

		localCamera.save();

		if (reverse) {
			// camera的位移是会影响到视觉效果的
			localCamera.translate(0.0f, 0.0f, depth * (1.0f - ratio));
		} else {
			localCamera.translate(0.0f, 0.0f, depth * ratio);
		}

		if (rotateAroundX) {
			localCamera.rotateX(degrees);
		} else {
			localCamera.rotateY(degrees);
		}

		localCamera.getMatrix(matrix);
		localCamera.restore();

		// 围绕中心点平移
		matrix.preTranslate(-left, -top);
		matrix.postTranslate( // 移动
				left, // 移动到x
				top // 移动到y
				);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
		// Duration is read here, not in the constructor, because FlipAnimationPair sets it after
		// construction.
		if (reverse && getDuration() > 0) {
			this.setStartOffset(getDuration());
		}
	}

}
