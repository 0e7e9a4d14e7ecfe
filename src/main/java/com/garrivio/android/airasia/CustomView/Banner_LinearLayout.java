/*
 * ImageView that shows banners supplied by a BannerHelper. On each download-complete callback it
 * decodes the banner's local file, slides it in, stores its link and notifies the change listener,
 * and any touch hands the stored link to the click listener. init runs from every constructor and
 * again from setBannerHelper, and only that last call has a helper to register with and start.
 * Both the change listener and the click listener must be set before banners arrive or the user
 * touches the view, because they are called without null checks.
 */
package com.garrivio.android.airasia.CustomView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.garrivio.android.airasia.Interface.BannerClickListner;
import com.garrivio.android.airasia.Interface.setOnBannerChangeListner;
import com.garrivio.android.airasia.Interface.setOnBannerDownloadCompleteListner;
import com.garrivio.android.airasia.Object.Banner;
import com.garrivio.android.airasia.R;
import com.garrivio.android.airasia.helper.BannerHelper;

public class Banner_LinearLayout extends ImageView {

	BannerHelper bannerHelper;
	BannerClickListner bannerClickListner;
	setOnBannerChangeListner bannerChangeListner;
	private static final int CONTENT_VIEW_ID = 10101010;
	setOnBannerDownloadCompleteListner bannerDownloadCompleteListner;

	Activity activity;
	/**
	 * Link of the banner shown most recently; it is replaced on each download callback and stays
	 * null before the first one.
	 */
	String linkurl;
	Context context;

	public void setBannerChangeListner(
			setOnBannerChangeListner bannerChangeListner) {
		this.bannerChangeListner = bannerChangeListner;
	}

	public BannerClickListner getBannerClickListner() {
		return bannerClickListner;
	}

	public void setBannerClickListner(BannerClickListner bannerClickListner) {
		this.bannerClickListner = bannerClickListner;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Banner_LinearLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public void setBannerDownloadCompleteListner(
			setOnBannerDownloadCompleteListner bannerDownloadCompleteListner) {
		this.bannerDownloadCompleteListner = bannerDownloadCompleteListner;
	}

	public Banner_LinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public Banner_LinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	/**
	 * Each downloaded banner is decoded from its local file, slid in with right_to_left and scaled
	 * to fill the view. Exceptions are swallowed; until a helper is set there is none to start.
	 */
	void init() {
		try {

			bannerHelper.setBannerDownloadCompleteListner(new setOnBannerDownloadCompleteListner() {

				@Override
				public void setOnBannerDownloadCompleteListner(Banner banner) {
					// BitmapFactory.decodeFile returns null when the file cannot be decoded, so an
					// unreadable file yields an empty drawable rather than an exception.
					Bitmap bitmapImage = BitmapFactory.decodeFile(banner
							.getCompleteURI());
					Drawable drawableImage = new BitmapDrawable(bitmapImage);
					Animation topToDown = AnimationUtils.loadAnimation(context,
							R.anim.right_to_left);
					setAnimation(topToDown);
					startAnimation(topToDown);
					setImageDrawable(drawableImage);
					setScaleType(ScaleType.FIT_XY);

					linkurl = banner.getLinkurl();
					// This runs later, on the helper's callback and outside init's try, so a
					// missing change listener throws at that point instead of being swallowed.
					bannerChangeListner.setOnBannerChangeListner();
				}
			});

			bannerHelper.start();

		} catch (Exception e) {

		}
	}

	public void OpenWeb(String linkurl) {

		// setBannerClickListner must have been called first. linkurl is null until a banner has
		// loaded.
		bannerClickListner.setOnBannerClickListner(linkurl);

	}

	/**
	 * Every touch calls OpenWeb, and returning false on the down event stops the rest of the
	 * gesture reaching this view, so each touch opens the link once.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		OpenWeb(linkurl);
		return false;
	}

	public BannerHelper getBannerHelper() {
		return bannerHelper;
	}

	/**
	 * Calling init here registers a new download listener and starts the helper; calling it again
	 * re-registers the listener and starts the helper again.
	 */
	public void setBannerHelper(BannerHelper bannerHelper) {
		this.bannerHelper = bannerHelper;
		init();
	}

}
