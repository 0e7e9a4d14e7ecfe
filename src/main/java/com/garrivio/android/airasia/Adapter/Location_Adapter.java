/*
 * Binds Item_location entries to rows of layout_point_listview, each showing the joined Thai and
 * English name, the distance from the device and a round thumbnail. The device position is read
 * from the AirAsia application object on every bind, so redrawing the list updates the distances
 * once a position has been stored there. Thumbnails load asynchronously through Universal Image
 * Loader and are cropped to a circle when they arrive. setItem_locations only swaps the backing
 * list; the caller must call notifyDataSetChanged for the list view to show the change.
 */
package com.garrivio.android.airasia.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivio.android.airasia.Activity.E_POI;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.Item_location;
import com.garrivio.android.airasia.R;
import com.garrivio.android.poi.imageloader.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Location_Adapter extends BaseAdapter {
	ArrayList<Item_location> item_locations;
	Context context;
	E_POI e_POI;
	private int version;

	private DisplayImageOptions options;

	AirAsia airAsia;

	public Location_Adapter(Context context, ArrayList<Item_location> item_locations, E_POI ePOI) {
		this.context = context;
		this.item_locations = item_locations;
		e_POI = ePOI;
		airAsia = (AirAsia) ePOI.getApplication();

		version = android.os.Build.VERSION.SDK_INT;

		// The stub image shows while loading, on failure and for an empty URL. Resetting before
		// loading keeps a recycled row from showing its previous thumbnail. Images are cached on
		// disc but not in memory and are downsampled by powers of two.
		options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.stub_image)
				.showImageOnLoading(R.drawable.stub_image).showImageForEmptyUri(R.drawable.stub_image).resetViewBeforeLoading(true)
				.cacheInMemory(false).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
	}

	public void setItem_locations(ArrayList<Item_location> item_locations) {
		this.item_locations = item_locations;
	}

	public ArrayList<Item_location> getItem_locations() {
		return item_locations;
	}

	@Override
	public int getCount() {

		return item_locations.size();
	}

	@Override
	public Object getItem(int position) {

		return item_locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;

		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_point_listview, null);
			holder.imageview = (ImageView) convertView.findViewById(R.id.point_listview_red_circle);
			holder.text_distance = (TextView) convertView.findViewById(R.id.point_listview_detail_textview);
			holder.text_title = (TextView) convertView.findViewById(R.id.point_listview_detail_distance_textView);
			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}

		// ################### Title E_POI ##################
		holder.text_title.setText(item_locations.get(position).getLocation_name_th() + item_locations.get(position).getLocation_name_en());

		// ########## Compute distance between device and location ############
		if (airAsia.getLongtitude() != -1 && airAsia.getLatitude() != -1) {

			Location locationA = new Location("MyLOL");
			locationA.setLatitude(item_locations.get(position).getLatitude());
			locationA.setLongitude(item_locations.get(position).getLongtitude());

			Location locationB = new Location("Resto");
			locationB.setLatitude(airAsia.getLatitude());
			locationB.setLongitude(airAsia.getLongtitude());

			// distanceTo returns metres along the earth's surface as a float.
			float distance = locationB.distanceTo(locationA);
			DecimalFormat df = new DecimalFormat("0.##");

			// For example, 1234.5 m becomes 1.2345 km and prints as 1.23 Km.; whole values drop
			// the decimals, so 2000 m prints as 2 Km.
			holder.text_distance.setText(df.format(distance / 1000d) + " Km.");
		} else {
			holder.text_distance.setText("Waiting for location...");
		}

		String url = item_locations.get(position).getThumb_image();

		// holder is final so that the callback can reach the views of the row it was bound to.
		ImageLoader.getInstance().displayImage(url, holder.imageview, options, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String arg0, View arg1) {

			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap loadedImage) {

				holder.imageview.getMeasuredWidth();
				// The loaded bitmap is cropped to a circle sized to the image view's measured
				// width and replaces the image the loader set.
				holder.imageview.setImageBitmap(RoundedImageView.getCroppedBitmap(loadedImage, holder.imageview.getMeasuredWidth()));
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {

			}
		});

		return convertView;
	}

	public class Holder {
		ImageView imageview;
		TextView text_title, text_distance;
	}

}
