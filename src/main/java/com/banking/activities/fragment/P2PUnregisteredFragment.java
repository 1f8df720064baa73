/*
 * Shows the screen for a user not yet enrolled in person-to-person payments, with a tinted head
 * image, one tinted dollar-sign image and an enroll button. onActivityCreated sets fonts and works
 * out how many columns of horizontal spacing fit beside the head. That count fixes both where the
 * dollar sign sits and which index counts as the centre. onResume runs staggered fade animations
 * over the animatedViews array whenever it is non-null. Tapping enroll records an analytics event,
 * opens registration and finishes the host.
 */
package com.banking.activities.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff.Mode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.activities.P2PRegistrationActivity;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.SessionFragment;
import com.banking.tab.components.FontProvider;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;

/**
 * Display the p2p un-enrolled state
 */
public class P2PUnregisteredFragment extends SessionFragment implements OnClickListener {

	private Button enrollButton;
	/**
	 * Indexed so that the view at centerIndex plays only the fade-in and then keeps showing the
	 * dollar sign.
	 */
	private ImageView[] animatedViews; // the views listed in largest
										// to smallest
	private int centerIndex;

	/**
	 * Number of hSpace steps that fit: 5 on tablets, computed from the screen width otherwise.
	 */
	private int columns;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {

		LayoutInflater factoryInflater = cloneInflaterWithFactory(inflater);

		contentView = factoryInflater.inflate(R.layout.p2p_unregistered_layout, null);
		enrollButton = (Button) findViewSafe(R.id.Btn_P2PEnroll);
		enrollButton.setOnClickListener(this);

		return contentView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		notifyHostEvent(0);

		Typeface txtTypeface = FontProvider.getTypeface(13);
		Typeface btnTypeface = FontProvider.getTypeface(9);

		final TextView detailText1 = (TextView) findViewSafe(R.id.text_title);
		detailText1.setTypeface(txtTypeface);

		final TextView detailText2 = (TextView) findViewSafe(R.id.text_top);
		detailText2.setTypeface(btnTypeface);

		enrollButton.setTypeface(btnTypeface);

		// determine which layout we are in
		final boolean isTablet = DeviceUtils.isDrsTablet();
		final int fillColor = getResources().getColor(R.color.FI_Color);

		final Drawable headDrawable = getResources().getDrawable(R.drawable.p2p_not_enrolled_head);
		// The XOR filter with the FI_Color resource is applied to the head here and to the dollar
		// sign below, so both take the same tint.
		headDrawable.setColorFilter(fillColor, Mode.XOR);
		final int headWidth = headDrawable.getIntrinsicWidth();
		final ImageView headView = (ImageView)findViewSafe(R.id.p2p_head);
		headView.setImageDrawable(headDrawable);
		int topOffset = headView.getPaddingLeft();
		// On phones the left padding grows by a fifth of the head's width, e.g. 40 px for a 200 px
		// head. topOffset grows with it, so the column count below uses the padded offset.
		if (!isTablet) {
			// account for some extra left padding in the drawable;
			final int paddingIncrease = (int)(.20 * headWidth);
			headView.setPadding(topOffset + paddingIncrease, headView.getPaddingTop(),
					headView.getPaddingRight(), headView.getPaddingBottom());
			topOffset += paddingIncrease;
		}

		// At a density of 1.5 these are 18 px and 6 px.
		final int hSpace = dpToPx(12);
		final int vSpace = dpToPx(4);

		Bitmap originalBMBGDrawable = BitmapFactory.decodeResource(getResources(), R.drawable.p2p_not_enrolled_dollar_sign);
		final int internalBgWidth = originalBMBGDrawable.getWidth();

		if (isTablet) {
			this.columns = 5;
		} else {
			// determining the number of columns to display
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManagerSafe().getDefaultDisplay().getMetrics(metrics);

			// the number of columns that will fit across the screens
			this.columns = (topOffset + (metrics.widthPixels - headWidth) / 2 - internalBgWidth / 2) / hSpace;

		}
		// With topOffset 10, a 1080 px wide screen, a 200 px head, a 60 px dollar sign and hSpace
		// 36, columns is (10 + 440 - 30) / 36 = 11 by integer division, so centerIndex is 10.
		this.centerIndex = columns - 1;

		final FrameLayout animationHolder = (FrameLayout) findViewSafe(R.id.p2p_anim_holder);

		// row 0 : first background image
		Bitmap bmBGDrawable = originalBMBGDrawable;
		Drawable bmDrawable = new BitmapDrawable(bmBGDrawable
				.copy(bmBGDrawable.getConfig(), true));
		final ImageView bmView1 = new ImageView(getActivity());
		bmView1.setVisibility(View.VISIBLE);
		bmDrawable.setColorFilter(fillColor, Mode.XOR);
		bmView1.setImageDrawable(bmDrawable);

		LayoutParams bmViewLayout1 = new LayoutParams(bmBGDrawable
				.getWidth(), bmBGDrawable.getHeight(), Gravity.LEFT);

		// add the pull left offset each column
		final int left = hSpace * (columns - 1);
		// The dollar sign sits columns - 1 spacing steps from the left, e.g. 10 × 36 = 360 px for
		// 11 columns, or 4 × hSpace on a tablet.
		bmViewLayout1.leftMargin = left;
		bmViewLayout1.topMargin = vSpace;
		animationHolder.addView(bmView1, bmViewLayout1);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Intentionally kept empty 
	}

	@Override
	public void onResume() {
		super.onResume();
		// Nothing animates while animatedViews is null.
		if (animatedViews != null) {

			for (int count = 0; count < animatedViews.length; count++) {
				final ImageView imgView = animatedViews[count];
				if (imgView != null) {
					final AnimationSet fullSet = new AnimationSet(false);
					final Animation fadeInAnim = AnimationUtils.loadAnimation(getActivity(),
							R.anim.p2p_unenrolled_fade_in);
					final Animation fadeOutAnim = AnimationUtils.loadAnimation(getActivity(),
							R.anim.p2p_unenrolled_fade_out);

					fullSet.addAnimation(fadeInAnim);
					// the last animation doesn't fade out
					if (count != centerIndex) {
						// Every view other than the one at centerIndex fades out again after
						// fading in.
						fullSet.addAnimation(fadeOutAnim);

					} else {
						fullSet.setAnimationListener(new AnimationListener() {

							public void onAnimationEnd(final Animation animation) {
								// When the animation ends, the centre view is given the
								// dollar-sign drawable loaded from resources and made visible, so
								// it stays on screen.
								final Drawable activeDrawable = getResources().getDrawable(
										R.drawable.p2p_not_enrolled_dollar_sign);

								imgView.setImageDrawable(activeDrawable);
								imgView.setVisibility(View.VISIBLE);
								imgView.invalidate();
							}

							public void onAnimationRepeat(final Animation animation) {
								// do nothing
							}

							public void onAnimationStart(final Animation animation) {
								// do nothing
							}

						});
					}

					// Each index starts 100 ms after the previous one: index 0 at 200 ms, index 3
					// at 500 ms.
					final int offsetMls = (100 * count) + 200;
					fullSet.setStartOffset(offsetMls);
					imgView.startAnimation(fullSet);
				}
			}

		}

	}

	@Override
	public void onClick(final View view) {
		Context context= getHostContext();
		
		AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_USER_REGISTRATION);
		Intent intent = new Intent(context, P2PRegistrationActivity.class);
		this.startActivity(intent);
		// Finishing the host keeps this screen out of the back stack behind registration.
		this.finishHost();
	}
	
	private int dpToPx(final int dp) {
        // Rounded to the nearest pixel; 12 dp at density 2.625 gives 31.5, which rounds to 32.
        return Math.round(getHostContext().getResources().getDisplayMetrics().density * dp);
	}
}
