/*
 * Adapts a SparseArray of Group objects into a two-level expandable list, where each group row
 * shows its title and each child row shows a RestuarantAndFood entry with names, an optional
 * distance and a thumbnail. Children are fetched through getChild by group and child position, and
 * views are recycled through the shared ViewGroupHolder kept in each row's tag. The device
 * location set through setMy_locLocation and the AirAsia object passed to the constructor are
 * shared state. Tapping a child hands the item to AirAsia and then starts D_Food_Detail with the
 * province's airport coordinates.
 */
package com.garrivio.android.airasia.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrivio.android.airasia.Activity.D_Food_Detail;
import com.garrivio.android.airasia.AirAsia;
import com.garrivio.android.airasia.Object.Group;
import com.garrivio.android.airasia.Object.RestuarantAndFood;
import com.garrivio.android.airasia.R;
import com.garrivio.android.poi.imageloader.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    AirAsia airAsia;
    /**
     * Group positions are used directly as SparseArray keys while getGroupCount uses size(), so
     * the keys must run 0..size-1 without gaps.
     */
    private SparseArray<Group> groups;
    public LayoutInflater inflater;
    public Activity activity;
    private static final int CONTENT_VIEW_ID = 10101010;
    /**
     * Only the distance line of child rows reads this; while it is null that line is hidden. The
     * setter just stores it, so rows already on screen keep their old text until they are bound
     * again.
     */
    private Location my_locLocation;

    public void setMy_locLocation(Location my_locLocation) {
        this.my_locLocation = my_locLocation;
    }

    private ImageLoader imgLoader;

    /**
     * The inflater is taken from the activity once and reused for every child row; airAsia
     * receives the tapped item just before the detail screen starts.
     */
    public MyExpandableListAdapter(Activity act, SparseArray<Group> groups, AirAsia airAsia) {
        this.airAsia=airAsia;
        imgLoader = ImageLoader.getInstance();
        activity = act;
        this.groups = groups;

        inflater = act.getLayoutInflater();
    }

    /**
     * Only swaps the reference; the list sees the new data once it asks for counts and views
     * again.
     */
    public void setGroups(SparseArray<Group> groups) {
        this.groups = groups;
    }

    public RestuarantAndFood getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    /**
     * Every child and group reports id 0, in line with hasStableIds() returning false, so the list
     * cannot use ids to tell rows apart.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Binds one child row in a fixed order: names first, then the distance line, then the
     * thumbnail and click handler, and last the "-1" row layout that can override the visibility
     * chosen earlier.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final TextView textView;
        final ImageView imageView, imageView2;
        final RelativeLayout layout_view;
        final ViewGroupHolder holder;
        TextView textView2, textView_sub_title;
        final RestuarantAndFood children = getChild(groupPosition, childPosition);
        // A recycled row already carries its holder in its tag, so the view lookups run only when
        // a row is first inflated.
        if (convertView == null) {
            holder = new ViewGroupHolder();

            convertView = inflater.inflate(R.layout.layout_point_listview, null);

            imageView = (ImageView) convertView.findViewById(R.id.point_listview_red_circle);
            imageView2 = (ImageView) convertView.findViewById(R.id.point_listview_red_circle2);
            textView = (TextView) convertView.findViewById(R.id.point_listview_detail_distance_textView);
            textView2 = (TextView) convertView.findViewById(R.id.point_listview_detail_textview);
            textView_sub_title = (TextView) convertView.findViewById(R.id.textView_sub_title);
            layout_view = (RelativeLayout) convertView.findViewById(R.id.layout_view);

            holder.imageView = imageView;
            holder.imageView2 = imageView2;
            holder.textView = textView;
            holder.textView2 = textView2;
            holder.textView_sub_title=textView_sub_title;
            holder.layout_view=layout_view;


            convertView.setTag(holder);
        } else {
            holder = (ViewGroupHolder) convertView.getTag();
        }

        // The tags are rewritten on every bind because a recycled row may still hold the id of the
        // item it showed before.
        holder.layout_view.setTag(children.getId());
        holder.imageView.setTag(children.getId());


        if (children.getName().length() <= 0) {
            holder.textView.setVisibility(View.GONE);
        } else {
            holder.textView.setText(children.getName());
            holder.textView_sub_title.setText(children.getName());

            holder.textView.setVisibility(View.VISIBLE);
        }

        // textView2 first shows the English name, but the distance block below reuses the same
        // view and may replace or hide it.
        if (!children.getName_en().trim().equalsIgnoreCase("")) {
            holder.textView2.setText(children.getName_en());
            holder.textView2.setVisibility(View.VISIBLE);
        } else
            holder.textView2.setVisibility(View.GONE);

        // Only "Location" and "Restuarant" items, compared without case, get a distance; every
        // other type has textView2 hidden, English name included.
        if (children.getType().equalsIgnoreCase("Location") || children.getType().equalsIgnoreCase("Restuarant")) {
            Location target_location = new Location("target");
            target_location.setLatitude(children.getLat());
            target_location.setLongitude(children.getLon());


            if (my_locLocation != null) {
                try {
                    // A latitude or longitude of exactly -1 is treated as having no position, and
                    // the line is hidden.
                    if(target_location.getLatitude()!=-1 && target_location.getLongitude()!=-1) {
                        holder.textView2.setVisibility(View.VISIBLE);

                        // distanceTo gives metres, so the value is converted to km and rounded to
                        // two decimals: 1234.567 m becomes 1.234567 km, then 123.4567, rounded to
                        // 123, then 1.23 " km.".
                        float distance = (my_locLocation.distanceTo(target_location)) / 1000;

                        double twoDecimal_distance = Math.round(distance * 100.0) / 100.0;

                        holder.textView2.setText(String.valueOf(twoDecimal_distance) + " km.");
                    }
                    else {
                        holder.textView2.setText("Waiting for location...");
                        holder.textView2.setVisibility(View.GONE);
                    }
                }
                catch (Exception e)
                {
                    // distance display is optional; failures are ignored
                }
            } else
                holder.textView2.setVisibility(View.GONE);
        } else {
            holder.textView2.setVisibility(View.GONE);
        }


        // These options only take effect in the older-platform branch below; the newer branch uses
        // the loader's defaults.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.stub_image)
                .showImageForEmptyUri(R.drawable.stub_image).resetViewBeforeLoading(false).cacheInMemory(false)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

        // Above API 10 the image is shown as loaded; on API 10 and below the listener replaces it
        // with the result of RoundedImageView.getCroppedBitmap.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1)
            ImageLoader.getInstance().displayImage(children.getThumb_image(), holder.imageView);
        else
        {

            ImageLoader.getInstance().displayImage(children.getThumb_image(), holder.imageView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        // Before the view has been measured its width is 0, so half the bitmap's
                        // width is used as the size instead.
                        if (holder.imageView.getMeasuredWidth() != 0)
                            holder.imageView.setImageBitmap(RoundedImageView.getCroppedBitmap(loadedImage, holder.imageView.getMeasuredWidth()));
                        else
                            holder.imageView.setImageBitmap(RoundedImageView.getCroppedBitmap(loadedImage, loadedImage.getWidth() / 2));
                    }

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

        // A new listener is set on each bind so that it captures the item now shown; it reads the
        // tag written above, and rows tagged "-1" do nothing when tapped.
        holder.layout_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = v.getTag().toString();
                if (!id.equals("-1")) {
                    airAsia.setRestuarantAndFood(children);
                    Intent intent = new Intent(activity, D_Food_Detail.class);
                    // The airport coordinates come from the province currently held by airAsia,
                    // not from the tapped item.
                    intent.putExtra("Lat_airport", airAsia.getProvince().getLat_airport());
                    intent.putExtra("Lng_airport", airAsia.getProvince().getLng_airport());
                    activity.startActivity(intent);
                }


            }
        });
        // This runs last. A "-1" row shows only the sub-title; any other row keeps the name lines
        // chosen above.
        if (children.getId().equals("-1")) {
            holder.textView.setVisibility(View.GONE);
            holder.textView2.setVisibility(View.GONE);
            holder.textView_sub_title.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.imageView2.setVisibility(View.GONE);
        } else {
            holder.textView_sub_title.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView2.setVisibility(View.VISIBLE);
        }


        return convertView;
    }


    /**
     * Used by both row types: child rows fill every field, while group rows fill only textView and
     * textView2.
     */
    static class ViewGroupHolder {
        TextView textView, textView2, textView_sub_title;
        ImageView imageView, imageView2;
        RelativeLayout layout_view;
    }

    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).children.size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    public long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * Group rows are inflated against the parent without attaching, and they show only the group's
     * string, with the description always cleared.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroupHolder holder;
        TextView textView, textView2;
        Group group = (Group) getGroup(groupPosition);
        if (convertView == null) {
            holder = new ViewGroupHolder();

            LayoutInflater inf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.listrow_group, parent, false);

            textView = (TextView) convertView.findViewById(R.id.groupName);
            textView2 = (TextView) convertView.findViewById(R.id.groupDescr);

            holder.textView = textView;
            holder.textView2 = textView2;

            convertView.setTag(holder);
        } else {
            holder = (ViewGroupHolder) convertView.getTag();
        }
        holder.textView.setText(group.string);
        holder.textView2.setText("");
        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Child rows are not selectable through the list itself; taps reach the item only through the
     * listener set on layout_view.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

}
