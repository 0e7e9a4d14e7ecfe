/*
 * Pages a list of banners in a ViewPager: each page is an ImageView whose image is loaded
 * asynchronously from the banner's URL. When the load ends, the registered dimension listener gets
 * a height for the pager: the scaled image height on success, or a third of the screen height on
 * failure. Tapping any banner opens the AirAsia app if it is installed, and otherwise its store
 * page. The icon resources feed a page indicator through IconPagerAdapter.
 */
package com.garrivio.android.airasia.Adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Interface.setOnPagerDimenChangeListener;
import com.garrivio.android.airasia.Object.Banner;
import com.garrivio.android.airasia.R;
import com.libs.deviceinfo.Deviceinfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

public class ViewPagerBannerAdapter extends PagerAdapter implements IconPagerAdapter {
	
	/**
	 * Indicator icons for the first five pages; getIconResId wraps around after five.
	 */
	protected static final int[] ICONS = new int[] {R.drawable.pager_button_number1, 
		R.drawable.pager_button_number2,
		R.drawable.pager_button_number3,
		R.drawable.pager_button_number4,
		R.drawable.pager_button_number5};
	ArrayList<Banner> imageArray;
	Activity activity;
	/**
	 * Must be set before any banner finishes loading or fails, because both callbacks call it
	 * without a null check.
	 */
	setOnPagerDimenChangeListener OnPagerDimenChangeListener;
	
	
	public ViewPagerBannerAdapter(Activity act,ArrayList<Banner> data) {
		imageArray = data;
		activity = act;
	}
	
	public setOnPagerDimenChangeListener getOnPagerDimenChangeListener() {
		return OnPagerDimenChangeListener;
	}
	public void setOnPagerDimenChangeListener(setOnPagerDimenChangeListener onPagerDimenChangeListener) {
		OnPagerDimenChangeListener = onPagerDimenChangeListener;
	}
	@Override
	public int getCount() {
		return imageArray.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}
	
	@Override
	public Object instantiateItem(View collection, int position) {
		// A new ImageView is built for each page and filled later by the image loader. Until
		// loading completes, the view stays empty.
		ImageView view = new ImageView(activity);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));			
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		// Images are cached in memory and on disk and decoded with power-of-two subsampling, which
		// keeps the bitmap near the view size before it is rescaled below.
		DisplayImageOptions imgDispOpts = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
		
		ImageLoader.getInstance().displayImage(imageArray.get(position).getImgurl(), view, imgDispOpts,new ImageLoadingListener(){

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}

			@Override
			public void onLoadingComplete(String arg0, View image, Bitmap imageLoaded) {
				// Scale the banner to the screen width, keeping its aspect ratio
				int width = Deviceinfo.getDeviceScreenSize(activity)[0];
				// Multiplying before dividing keeps integer precision. For example, a 600x200
				// image on a 1080 px wide screen gives 200 * 1080 / 600 = 360 px of height.
				int height = (imageLoaded.getHeight()*width)/imageLoaded.getWidth();
			    
			    Bitmap scaled = Bitmap.createScaledBitmap(imageLoaded, Deviceinfo.getDeviceScreenSize(activity)[0], height, true);
			    ImageView img = (ImageView)image;
			    img.setImageBitmap(scaled);
			    img.setScaleType(ImageView.ScaleType.FIT_XY);
			    	// Reports the scaled height so the host can size the pager to the banner.
			    	OnPagerDimenChangeListener.OnPagerDimenChangeListener(scaled.getHeight());
				
			}
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				DisplayMetrics displaymetrics = new DisplayMetrics();
		        WindowManager wm = (WindowManager) activity
		                .getSystemService(Context.WINDOW_SERVICE);
		        Display display = wm.getDefaultDisplay();
		        display.getMetrics(displaymetrics);
		        int height = displaymetrics.heightPixels;
				// On failure the pager height falls back to one third of the screen height; for
				// example, 1920 px gives 640.
				OnPagerDimenChangeListener.OnPagerDimenChangeListener(height/3);
			}
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				
			}});
		
		// The shared static is overwritten each time a page is created, so it holds the link of
		// whichever page was instantiated last. The pager may create that page ahead of the
		// visible one.
		AirAsia.URL_Banner =  imageArray.get(position).getLinkurl();
		view.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// If the app is installed, it is launched through its launch intent, and any
				// exception from launching is caught and ignored.
				if(isPackageExisted("com.airasia.mobile"))  

				 {  

				 try {


				 Intent i = activity.getPackageManager().getLaunchIntentForPackage("com.airasia.mobile"); 

				 activity.startActivity(i);


				 } catch (Exception e) {

				 

				 }
				 }  

			     else{  
			    	 try {
			 			// Without the app, the store's market: URI is tried first; if no activity
			 			// handles it, the web page on play.google.com is opened instead.
			 			activity.startActivity(new Intent(
			 				Intent.ACTION_VIEW,
			 				Uri.parse("market://details?id=com.airasia.mobile")));
			 		} catch (ActivityNotFoundException anfe) {
			 			activity.startActivity(new Intent(
			 				Intent.ACTION_VIEW,
			 				Uri.parse("http://play.google.com/store/apps/details?id=com.airasia.mobile")));
			 		}

			     }

			}});
		((ViewPager) collection).addView(view, 0);
		// The same view is returned as the key that isViewFromObject and destroyItem receive.
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	@Override
	public Parcelable saveState() {
		// Returning null means the pager saves no adapter state; pages are rebuilt from
		// imageArray.
		return null;
	}
	 /**
	  * getPackageInfo throws NameNotFoundException when the package is not installed, so reaching
	  * the return means it exists.
	  */
	 public boolean isPackageExisted(String targetPackage){
		 PackageManager pm=activity.getPackageManager();
		 try {
		 pm.getPackageInfo(targetPackage,PackageManager.GET_META_DATA);
		 } catch (PackageManager.NameNotFoundException e) {
		 return false;
		 }
		 return true;
		 }
	@Override
	public int getIconResId(int index) {
		  // The modulo cycles through the five icons; for example, index 6 gives 6 % 5 = 1, which
		  // is pager_button_number2.
		  return ICONS[index % ICONS.length];
	}
}
