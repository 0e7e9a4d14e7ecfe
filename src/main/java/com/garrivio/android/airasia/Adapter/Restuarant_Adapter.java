/*
 * Shows RestuarantAndFood items in a flat list, reusing the child-row layout of the expandable
 * adapter but filling only its two name text views. getView inflates a fresh row on every call and
 * does not use convertView.
 */
package com.garrivio.android.airasia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrivio.android.airasia.Object.RestuarantAndFood;
import com.garrivio.android.airasia.R;

import java.util.ArrayList;

public class Restuarant_Adapter extends BaseAdapter {
    ArrayList<RestuarantAndFood> restuarants;
    Context context;
    public Restuarant_Adapter(ArrayList<RestuarantAndFood> restuarants,Context context) {
        this.restuarants=restuarants;
        this.context=context;
    }

    @Override
    public int getCount() {
        return restuarants.size();
    }

    @Override
    public Object getItem(int position) {
        return restuarants.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The result does not depend on the recycled view because a new row is built each time;
        // the image views and distance logic of this layout are left as inflated.
        View rowView = inflater.inflate(R.layout.layout_point_listview, parent, false);
        TextView name_thai= (TextView) rowView.findViewById(R.id.point_listview_detail_distance_textView);
        TextView name_en= (TextView) rowView.findViewById(R.id.point_listview_detail_textview);
        name_thai.setText(restuarants.get(position).getName());
        name_en.setText(restuarants.get(position).getName_en());
        return rowView;
    }
}
