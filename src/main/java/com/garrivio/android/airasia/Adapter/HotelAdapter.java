/*
 * Binds a list of Hotel objects to rows of listrow_2_row, reusing each row's views through a
 * Holder stored as the row's tag. Each row shows the English name, the address and the
 * description, and hides whichever of the last two is blank after trimming. On large and
 * extra-large screens the address may wrap onto more lines; on smaller screens it stays on one
 * line.
 */
package com.garrivio.android.airasia.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrivio.android.airasia.Object.Hotel;
import com.garrivio.android.airasia.R;

import java.util.ArrayList;

public class HotelAdapter extends BaseAdapter {
	Activity activity;
	ArrayList<Hotel> arrayList;

	public HotelAdapter(Activity activity, ArrayList<Hotel> arrayList) {
		this.activity = activity;
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;

		LayoutInflater mInflater = (LayoutInflater) activity.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A fresh row is inflated and its three views are looked up once; a recycled row gets them
		// back from its tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.listrow_2_row, parent, false);
			holder.text_name = (TextView) convertView.findViewById(R.id.groupName);
			holder.text_address = (TextView) convertView.findViewById(R.id.groupAddress);
			holder.text_description = (TextView) convertView.findViewById(R.id.groupDescr);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// set data on element
		arrayList.get(position).getName_en();
		// Trimming is used only to decide visibility; the untrimmed text is what gets displayed. A
		// null address or description throws here.
		String addressOFhotel = arrayList.get(position).getAddress().trim();
		String description = arrayList.get(position).getDescription().trim();

		// When both texts are blank, no branch runs, so a recycled row keeps the visibility
		// settings left by its previous item.
		if (!addressOFhotel.equalsIgnoreCase("") && description.equalsIgnoreCase("")) {
			holder.text_address.setVisibility(View.VISIBLE);
			holder.text_description.setVisibility(View.GONE);
		} else if (addressOFhotel.equalsIgnoreCase("") && !description.equalsIgnoreCase("")) {
			holder.text_address.setVisibility(View.GONE);
			holder.text_description.setVisibility(View.VISIBLE);
		} else if (!addressOFhotel.equalsIgnoreCase("") && !description.equalsIgnoreCase("")) {
			holder.text_address.setVisibility(View.VISIBLE);
			holder.text_description.setVisibility(View.VISIBLE);
		}

		if (isTablet(activity)) {
			holder.text_address.setSingleLine(false);
		} else {
			holder.text_address.setSingleLine(true);
		}
		holder.text_name.setText(arrayList.get(position).getName_en());
		holder.text_address.setText(arrayList.get(position).getAddress());
		holder.text_description.setText(arrayList.get(position).getDescription());

		return convertView;
	}

	/**
	 * The masked size is 3 for large and 4 for xlarge, and both count as tablets; small (1) and
	 * normal (2) do not.
	 */
	public static boolean isTablet(Context context) {
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public class Holder {
		TextView text_name;
		TextView text_address;
		TextView text_description;
	}

}
