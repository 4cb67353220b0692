/*
 * Carries charge values and a level to showUpgradeProgress for a later run.
 */
package com.eldanex.guagua.ui.personal;

/**
 * Draws the upgrade progress bar once the marker views have been measured.
 */
final class UpgradeProgressTask implements Runnable {
	final AristocraticPrivilegeFragment fragment;
	/**
	 * Copied at construction, so the run uses the values from when the task was made.
	 */
	private final int gradesCharge, upgradeCharge, monthCharge, level;

	UpgradeProgressTask(AristocraticPrivilegeFragment fragment, int gradesCharge, int upgradeCharge,
			int monthCharge, int level) {
		this.fragment = fragment;
		this.gradesCharge = gradesCharge;
		this.upgradeCharge = upgradeCharge;
		this.monthCharge = monthCharge;
		this.level = level;
	}

	@Override
	public void run() {
		// Skips drawing when the fragment has left its activity before the task runs.
		if (fragment.getActivity() != null) {
			fragment.showUpgradeProgress(gradesCharge, upgradeCharge, monthCharge, level);
		}
	}
}
