/*
 * Moves the settings and about panels in and out, beside or over MainActivity's main drawing view.
 * A state shows the main view alone, a panel beside it or a panel filling the frame. setViewstate
 * lays views out at once by setting each panel's size, offset and visibility. aniViewstate first
 * reapplies the current state through setViewstate and then slides a panel in or out over 300 ms,
 * or jumps straight to the target when only a panel's side or full-screen form changes. The new
 * state is never stored here.
 */
package eu.syvonix.wstar.ui.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.syvonix.util.Utils;
import eu.syvonix.wstar.full.R;
import eu.syvonix.wstar.ui.MainActivity;

public class Transitions {
	@NonNull
	private final MainActivity mainActivity;

	public Transitions(@NonNull MainActivity activity) {
		mainActivity = activity;
	}

	/**
	 * Animate slide in.
	 *
	 * @param view            View to slide inward.
	 * @param offset          Offset.
	 * @param beyondThisView  View to hide at the end of the animation, or null.
	 */
	private void slideIn(@NonNull View view, int offset, View beyondThisView) {
		// The view starts a full offset out of place and the animator counts from 0 up to offset,
		// so the applied offset runs from -offset to 0; with offset 400, an animated value of 100
		// gives -300.
		Utils.setOffset(view, -offset);
		view.setVisibility(View.VISIBLE);
		ValueAnimator va = ValueAnimator.ofInt(0, offset);
		va.setDuration(300);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (int) animation.getAnimatedValue();
				Utils.setOffset(view, value - offset);
			}
		});
		// The covered view is hidden only when the slide ends, so it stays visible behind the
		// panel while the panel moves.
		if (null != beyondThisView) {
			va.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					beyondThisView.setVisibility(View.GONE);
				}
			});
		}
		va.start();
	}

	/**
	 * Animate slide out.
	 * The view is gone at the end.
	 *
	 * @param view   View to slide outward.
	 * @param offset Offset.
	 */
	private void slideOut(@NonNull View view, int offset) {
		// Slides the other way: the offset goes from 0 down to -offset, and the view is set to
		// GONE once it is fully out.
		Utils.setOffset(view, 0);
		view.setVisibility(View.VISIBLE);
		ValueAnimator va = ValueAnimator.ofInt(0, offset);
		va.setDuration(300);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (int) animation.getAnimatedValue();
				Utils.setOffset(view, -value);
			}
		});
		va.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
			}
		});
		va.start();
	}

	/**
	 * Animate to view state.
	 * Watch out for the corner cases like from SETTINGS to ABOUT
	 * or from ABOUT to SETTINGS if the animation is too complicated.
	 *
	 * @param newState New state
	 */
	public void aniViewstate(@Nullable ManageViews.VIEWSTATE newState) {
		if (null == newState) return;
		@NonNull ManageViews mv = mainActivity.getManageViews();

		@NonNull View main = mainActivity.findViewById(R.id.fragment_main);
		@NonNull View set = mainActivity.findViewById(R.id.fragment_settings);
		@NonNull View about = mainActivity.findViewById(R.id.fragment_about);

		int frameWidth = mv.getFrameWidth();
		int frameHeight = mv.getFrameHeight();
		// Side panels take the space left beside a square area of frame height: a 1920 x 1080
		// frame gives 840-pixel panels.
		int panelWidth = frameWidth - frameHeight;
		ManageViews.VIEWSTATE curState = mv.getCurrentViewstate();

		// Reapplying the current state first puts every panel at its resting size and offset, so
		// each slide starts from a known layout.
		setViewstate(curState);

		switch (newState) {
			case MAIN:
				switch (curState) {
					case SETTINGS_MAIN:
						// A side panel slides out by its own width, a full-screen panel by the
						// whole frame width.
						slideOut(set, panelWidth);
						break;
					case ABOUT_MAIN:
						slideOut(about, panelWidth);
						break;
					case SETTINGS:
						slideOut(set, frameWidth);
						break;
					case ABOUT:
						slideOut(about, frameWidth);
						break;
					case MAIN:
					default:
						break;
				}
				main.setVisibility(View.VISIBLE);
				main.requestFocus();

				break;

			case SETTINGS_MAIN:
				switch (curState) {
					case MAIN:
					case ABOUT_MAIN:
						// Brought to front so the incoming panel draws over the other panel, which
						// may still be showing beside the main view.
						set.bringToFront();
						slideIn(set, panelWidth, null);
						break;
					case SETTINGS:
					case ABOUT:
						// A switch between full-screen and side forms is not animated; the layout
						// jumps to the target.
						setViewstate(newState);
						break;
					case SETTINGS_MAIN:
					default:
						break;
				}
				set.requestFocus();
				break;
			case SETTINGS:
				switch (curState) {
					case MAIN:
					case ABOUT:
						// The panel is resized to the whole frame before it slides in, and main is
						// hidden once the panel covers it.
						Utils.setSize(set, frameWidth, frameHeight);
						slideIn(set, frameWidth, main);
						break;
					case SETTINGS_MAIN:
					case ABOUT_MAIN:
						setViewstate(newState);
						break;
					case SETTINGS:
					default:
						break;
				}
				set.requestFocus();
				break;

			case ABOUT_MAIN:
				switch (curState) {
					case MAIN:
					case SETTINGS_MAIN:
						about.bringToFront();
						slideIn(about, panelWidth, null);
						break;
					case SETTINGS:
					case ABOUT:
						setViewstate(newState);
						break;
					case ABOUT_MAIN:
					default:
						break;
				}
				about.requestFocus();
				break;
			case ABOUT:
				switch (curState) {
					case MAIN:
					case SETTINGS:
						Utils.setSize(about, frameWidth, frameHeight);
						slideIn(about, frameWidth, main);
						break;
					case SETTINGS_MAIN:
					case ABOUT_MAIN:
						setViewstate(newState);
						break;
					case ABOUT:
					default:
						break;
				}
				about.requestFocus();
				break;

			default:
				break;
		}
	}

	/**
	 * Immediately go to view state.
	 *
	 * @param newState New state
	 */
	public void setViewstate(@Nullable ManageViews.VIEWSTATE newState) {
		if (null == newState) return;
		@NonNull ManageViewsBase mvb = mainActivity.getManageViews();

		@NonNull View main = mainActivity.findViewById(R.id.fragment_main);
		@NonNull View set = mainActivity.findViewById(R.id.fragment_settings);
		@NonNull View about = mainActivity.findViewById(R.id.fragment_about);

		int frameWidth = mvb.getFrameWidth();
		int frameHeight = mvb.getFrameHeight();
		int panelWidth = frameWidth - frameHeight;
		boolean portrait = mvb.portrait();

		switch (newState) {
			case MAIN:
				// Park the panels off screen
				if (portrait) {
					Utils.setSize(set, frameWidth, frameHeight);
					Utils.setOffset(set, -frameWidth);
					Utils.setSize(about, frameWidth, frameHeight);
					Utils.setOffset(about, -frameWidth);
				} else {
					Utils.setSize(set, panelWidth, frameHeight);
					Utils.setOffset(set, -panelWidth);
					Utils.setSize(about, panelWidth, frameHeight);
					Utils.setOffset(about, -panelWidth);
				}
				set.setVisibility(View.GONE);
				about.setVisibility(View.GONE);
				main.setVisibility(View.VISIBLE);
				main.requestFocus();
				break;

			case SETTINGS_MAIN:
				// The side panel sits at offset 0 next to a visible main view, which keeps the
				// focus.
				Utils.setSize(set, panelWidth, frameHeight);
				Utils.setOffset(set, 0);
				set.setVisibility(View.VISIBLE);
				about.setVisibility(View.GONE);
				main.setVisibility(View.VISIBLE);
				main.requestFocus();
				break;
			case SETTINGS:
				Utils.setSize(set, frameWidth, frameHeight);
				Utils.setOffset(set, 0);
				set.setVisibility(View.VISIBLE);
				about.setVisibility(View.GONE);
				// A full-screen panel hides main and takes the focus itself.
				main.setVisibility(View.GONE);
				set.requestFocus();
				break;

			case ABOUT_MAIN:
				Utils.setSize(about, panelWidth, frameHeight);
				Utils.setOffset(about, 0);
				set.setVisibility(View.GONE);
				about.setVisibility(View.VISIBLE);
				main.setVisibility(View.VISIBLE);
				main.requestFocus();
				break;
			case ABOUT:
				Utils.setSize(about, frameWidth, frameHeight);
				Utils.setOffset(about, 0);
				set.setVisibility(View.GONE);
				about.setVisibility(View.VISIBLE);
				main.setVisibility(View.GONE);
				about.requestFocus();
				break;

			default:
				break;
		}
	}
}
