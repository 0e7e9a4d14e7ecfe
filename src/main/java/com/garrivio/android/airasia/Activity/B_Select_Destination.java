/*
 * Shows three cover images for the current country, each with its own progress bar, plus three
 * tappable logos that open other screens. On creation it finds the entry in the application's
 * country list whose id matches the application's current country id and collects that entry's
 * three cover URLs. It then passes each URL to the shared image loader. Each load has its own
 * listener: the image stays hidden while it loads, fades in once it arrives, and then its progress
 * bar is hidden. A failed cover is requested again up to COVER_RETRIES times, while a cancelled
 * cover is requested again with no limit. If no country matches, or setup throws, finish() is
 * called; onClick routes clicks from the logos and the back button.
 */
package com.garrivio.android.airasia.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.R;
import com.garrivio.android.poi.Item.Item_country;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class B_Select_Destination extends Activity implements View.OnClickListener
{

	public static final String TRIP_URL = "http://www.trip-portal.example";
	
	private ProgressBar progressbar1;
	private ProgressBar progressbar2;
	private ProgressBar progressbar3;
	
	
	private ImageView image_bg1; 
	private ImageView image_bg2; 
	private ImageView image_bg3; 
	
	private ImageView image_logo1; 
	private ImageView image_logo2; 
	private ImageView image_logo3; 

	private AirAsia airasia;
	
	/**
	 * Starts at 3 and is decremented only by the completion listeners of the second and third
	 * covers.
	 */
	private int position = 0;
	int count =3;
	/**
	 * How many times each cover that failed to load is asked for again.
	 */
	static final int COVER_RETRIES = 2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		
		setContentView(R.layout.activity_select_destination);
			
			// The application object supplies the current country id, the country list and the
			// province used for the title.
			airasia = (AirAsia) getApplication();
			ProgressDialog dialog = new ProgressDialog(B_Select_Destination.this);
			
			image_bg1 = (ImageView)this.findViewById(R.id.act_sel_des_trip_imageView);
			image_bg2 = (ImageView)this.findViewById(R.id.act_sel_des_point_imageView);
			image_bg3 = (ImageView)this.findViewById(R.id.act_sel_des_acc_imageView);
			
			image_logo2 = (ImageView)this.findViewById(R.id.act_sel_des_point_text);
			image_logo1 = (ImageView)this.findViewById(R.id.act_sel_des_trip_text);
			image_logo3 = (ImageView)this.findViewById(R.id.act_sel_des_acc_text);
			
			progressbar1 = (ProgressBar)this.findViewById(R.id.act_sel_des_trip_progressbar);
			progressbar2 = (ProgressBar)this.findViewById(R.id.act_sel_des_point_progressbar);
			progressbar3 = (ProgressBar)this.findViewById(R.id.act_sel_des_acc_progressbar);
			// All three bars start visible; each is hidden only when its own cover completes, so a
			// cover that never loads leaves its bar spinning.
			progressbar1.setVisibility(View.VISIBLE);
			progressbar2.setVisibility(View.VISIBLE);
			progressbar3.setVisibility(View.VISIBLE);
			final TextView title = (TextView)this.findViewById(R.id.select_destination_textview_top_layout);
			try{
			// Slot 0 holds the data cover, slot 1 the location cover and slot 2 the hotel cover,
			// matching image_bg1, image_bg2 and image_bg3 in that order.
			final String background_array_path[] = new String[3];
			final String title_text;
			
			// get current country id
			String country_id = airasia.getCountryID();
			
			// find the cover images of the current country id
			int size_data = airasia.getItem_country().size();
				// The ids are compared ignoring case and the loop never breaks, so if several
				// entries share the id, the last one wins. A null current id throws here, and the
				// catch below handles it.
				for (int i = 0; i < size_data; i++) {
					String country_id_data = airasia.getItem_country().get(i).getCountry_id();
					
					if (country_id.equalsIgnoreCase(country_id_data)) {
						background_array_path[0] = airasia.getItem_country().get(i).getCover_data();
						background_array_path[1] = airasia.getItem_country().get(i).getCover_location();
						background_array_path[2] = airasia.getItem_country().get(i).getCover_hotel();
					}
				}
				// Slot 0 still being null is taken to mean that no country matched.
				if(background_array_path[0] == null)
					finish();
					
			title_text = airasia.getProvince().getProvince();
				
			// display image cover
			DisplayImageOptions options_image_cover;
			
			
			
			// Above API 10, covers are cached both in memory and on disk; on older devices they
			// are cached only on disk. Both option sets show the stub drawable while loading and
			// for an empty URI, and decode with integer subsampling.
			if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){	
				options_image_cover = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.stub_image)
				.showImageForEmptyUri(R.drawable.stub_image)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
			}else {
				 options_image_cover = new DisplayImageOptions.Builder()  
				 .showStubImage(R.drawable.stub_image)
				 .cacheInMemory(false)
				 .cacheOnDisc(true)
				 .showImageForEmptyUri(R.drawable.stub_image)
				 .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
				}
				
				
			// load the three cover backgrounds
			for(int j=0; j<3; j++)
			{
				// The loop index selects which view, progress bar and cover slot each listener is
				// tied to; the three branches differ only in that pairing.
				if (j == 0) {
					ImageLoader.getInstance().displayImage(background_array_path[0], image_bg1, options_image_cover,
													new ImageLoadingListener() {
								// Each listener keeps its own counter, and retries pass the same
								// listener back in, so the count is shared across all attempts for
								// one cover.
								int retries = COVER_RETRIES;
								
								@Override
								public void onLoadingStarted(String imageUri, View view) {
									image_bg1.setVisibility(View.INVISIBLE);
									
								}
								
								// With COVER_RETRIES = 2, the first failure sees 2 > 0 and
								// retries, leaving 1. The second failure sees 1 > 0 and retries,
								// leaving 0. The third failure sees 0 > 0 and stops, so each cover
								// gets three attempts at most, and the retries use the loader's
								// default options.
								@Override
								public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
									// retry loading, a few times at most
									if (retries-- > 0)
										ImageLoader.getInstance().displayImage(imageUri, image_bg1, this);
								}
								
								@Override
								public void onLoadingComplete(String imageUri, View view,
										Bitmap loadedImage) {
									// The fade-in is attached before the bitmap is set and the
									// view made visible, so it plays as the cover appears; its
									// duration is overridden to 500 ms.
									image_bg1.setAnimation(AnimationUtils.loadAnimation(B_Select_Destination.this, R.anim.fadein));
									image_bg1.getAnimation().setDuration(500);
									image_bg1.setImageBitmap(loadedImage);
									image_bg1.setVisibility(View.VISIBLE);
									progressbar1.setVisibility(View.INVISIBLE);
								}
								
								@Override
								public void onLoadingCancelled(String imageUri, View view) {
									// A cancelled load is requested again without decrementing the
									// retry counter and without the cover options.
									ImageLoader.getInstance().displayImage(imageUri, image_bg1, this);
								}
							});
							
				}
				else if (j == 1) {
					ImageLoader.getInstance().displayImage(background_array_path[1], image_bg2, options_image_cover,
													new ImageLoadingListener() {
								int retries = COVER_RETRIES;
								
								@Override
								public void onLoadingStarted(String imageUri, View view) {
									image_bg2.setVisibility(View.INVISIBLE);
								}
								
								@Override
								public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
									if (retries-- > 0)
										ImageLoader.getInstance().displayImage(imageUri, image_bg2, this);
								}
								
								@Override
								public void onLoadingComplete(String imageUri, View view,
										Bitmap loadedImage) {
									ImageLoader.getInstance().displayImage(background_array_path[1], image_bg2);
									image_bg2.setAnimation(AnimationUtils.loadAnimation(B_Select_Destination.this, R.anim.fadein));
									image_bg2.getAnimation().setDuration(500);
									image_bg2.setImageBitmap(loadedImage);
									image_bg2.setVisibility(View.VISIBLE);
									progressbar2.setVisibility(View.INVISIBLE);
									count--;
								}
								
								@Override
								public void onLoadingCancelled(String imageUri, View view) {
									ImageLoader.getInstance().displayImage(imageUri, image_bg2, this);
									
								}
							});
				}
				else if (j == 2) {
					ImageLoader.getInstance().displayImage(background_array_path[2], image_bg3, options_image_cover,
													new ImageLoadingListener() {
								int retries = COVER_RETRIES;
								
								@Override
								public void onLoadingStarted(String imageUri, View view) {
									image_bg3.setVisibility(View.INVISIBLE);
								}
								
								@Override
								public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
									if (retries-- > 0)
										ImageLoader.getInstance().displayImage(imageUri, image_bg3, this);
								}
								
								@Override
								public void onLoadingComplete(String imageUri, View view,
										Bitmap loadedImage) {
									ImageLoader.getInstance().displayImage(background_array_path[2], image_bg3);
									image_bg3.setAnimation(AnimationUtils.loadAnimation(B_Select_Destination.this, R.anim.fadein));
									image_bg3.getAnimation().setDuration(500);
									image_bg3.setImageBitmap(loadedImage);
									image_bg3.setVisibility(View.VISIBLE);
									progressbar3.setVisibility(View.INVISIBLE);
									count--;
								}
								
								@Override
								public void onLoadingCancelled(String imageUri, View view) {
									ImageLoader.getInstance().displayImage(imageUri, image_bg3, this);
								}
							});
					
				}	
				
			}
			// The title is set only after all three loads are queued, so an exception earlier in
			// the block leaves it empty.
			title.setText(title_text);
			}catch(Exception e){
				// Any exception in setup, such as a null country id or province, calls finish();
				// the click listeners below are still attached.
				finish();
			}
					
			image_logo1.setOnClickListener(this);
			image_logo2.setOnClickListener(this);
			image_logo3.setOnClickListener(this);
			
			ImageView btn_back = (ImageView) findViewById(R.id.select_destination_back_button_top_layout);
			btn_back.setOnClickListener(this);
		
	}
	
	/**
	 * Each logo opens its own screen on top of this one, and the back button closes this screen.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.select_destination_back_button_top_layout:
				onBackPressed();
				break;	
			case R.id.act_sel_des_trip_text:
				startActivity(new Intent(this, C_Trip_Adviser.class));
				break;
			case R.id.act_sel_des_point_text:
				startActivity(new Intent(this, G_Accommodation_Webview.class));
				
				break;	
			case R.id.act_sel_des_acc_text:
				startActivity(new Intent(this, K_Tip.class));
				break;
				
			default:
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Overridden so that back always just finishes this activity.
		finish();
	}

	@Override
	protected void onPause()
	{
	    super.onPause();
	    // Requests a garbage collection each time the screen pauses, after the cover bitmaps have
	    // been shown.
	    System.gc();
	}

}
