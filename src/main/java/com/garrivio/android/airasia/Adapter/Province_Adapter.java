/*
 * Turns a list of Province objects into rows that show the province name and its thumbnail image.
 * Each row is recycled through the Holder kept in its tag, and the image is loaded asynchronously
 * by the shared ImageLoader instance. On API 10 and below the loaded bitmap goes through
 * RoundedImageView.getCroppedBitmap before it is shown; on newer platforms the image is shown as
 * loaded.
 */
package com.garrivio.android.airasia.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivio.android.airasia.Object.Province;
import com.garrivio.android.airasia.R;
import com.garrivio.android.poi.imageloader.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class Province_Adapter extends BaseAdapter {
    Context context;
    ArrayList<Province> provinces;

    public Province_Adapter(Context context, ArrayList<Province> provinces) {
        this.context = context;
        this.provinces = provinces;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it change what
     * the adapter shows.
     */
    public ArrayList<Province> getProvinces() {
        return provinces;
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is looked up on every call, but a new row is inflated only when there is no
        // recycled view to reuse.
        LayoutInflater inflater= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Holder holder;
        if (convertView == null) {
            holder=new Holder();
            convertView=inflater.inflate(R.layout.layout_main_listview,null,false);

            holder.text_title= (TextView) convertView.findViewById(R.id.detail_textview);
            holder.imageview= (ImageView) convertView.findViewById(R.id.red_circle);
            convertView.setTag(holder);
        }
        else
        {
            holder= (Holder) convertView.getTag();
        }

        // The title is set on every call, so a recycled row never keeps the previous province's
        // name.
        holder.text_title.setText(provinces.get(position).getProvince());


        String url=provinces.get(position).getThumb_image();
        // Unlike the expandable list adapter, these options clear the view before loading and
        // cache in memory, and they are used only in the older-platform branch.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.stub_image)
                .showImageForEmptyUri(R.drawable.stub_image).resetViewBeforeLoading(true).cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();

        // Above API 10 the loader's default options are used and no listener is attached.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
            ImageLoader.getInstance().displayImage(url, holder.imageview);
        else
        {

            ImageLoader.getInstance().displayImage(url, holder.imageview, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // With a measured width of 0 the view has not been laid out yet, so half the
                    // bitmap's width is used as the crop size instead.
                    if(holder.imageview.getMeasuredWidth()!=0)
                        holder.imageview.setImageBitmap(RoundedImageView.getCroppedBitmap(loadedImage,holder.imageview.getMeasuredWidth()));
                    else
                        holder.imageview.setImageBitmap(RoundedImageView.getCroppedBitmap(loadedImage,loadedImage.getWidth()/2));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
        return convertView;
    }



    /**
     * Caches the two views of a row so that rebinding skips findViewById.
     */
    public class Holder
    {
        TextView text_title;
        ImageView imageview;
    }
}
