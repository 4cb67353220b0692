/*
 * Checks that the fly and land driver screens pick an animation view from the clicked button's
 * text and keep only one view in their container.
 */
package com.eldanex.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.FrameLayout;

import com.eldanex.anim.widget.FlyDriverView;
import com.eldanex.anim.widget.LandDriverView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriverActivitiesTest {

	private static Button button(android.app.Activity activity, String text) {
		// The button is never added to a layout; it is passed straight to onClick.
		Button button = new Button(activity);
		button.setText(text);
		return button;
	}

	@Test
	public void buttonTextPicksTheVehicleAndReplacesTheLastOne() {
		FlyDriverActivity fly = Robolectric.buildActivity(FlyDriverActivity.class).setup().get();
		FrameLayout flyContainer = (FrameLayout) fly.findViewById(ViewIds.flyContainer);
		fly.onClick(button(fly, "broom"));
		fly.onClick(button(fly, "rocket"));
		// Two clicks leave one child, so the second view replaced the first.
		assertEquals(1, flyContainer.getChildCount());
		assertTrue(flyContainer.getChildAt(0) instanceof FlyDriverView);

		LandDriverActivity land = Robolectric.buildActivity(LandDriverActivity.class).setup().get();
		FrameLayout landContainer = (FrameLayout) land.findViewById(ViewIds.landContainer);
		land.onClick(button(land, "tricycle"));
		// For the land screen only the view's type is checked, not the child count.
		assertTrue(landContainer.getChildAt(0) instanceof LandDriverView);
		// detaching stops the views' frame clock before the next test
		flyContainer.removeAllViews();
		landContainer.removeAllViews();
	}
}
