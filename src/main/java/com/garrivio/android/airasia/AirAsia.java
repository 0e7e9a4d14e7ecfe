/*
 * The Application subclass holds in memory the state that screens share for the life of the
 * process. This state includes the API base URL, the chosen country and province IDs, and the
 * chosen Province. It also holds cached groups, translations, locations, countries, a location and
 * coordinates. Screens read and write it through plain getters and setters. onCreate sets up the
 * Universal Image Loader singleton once, before any activity runs, so every screen can load images
 * through it.
 */
package com.garrivio.android.airasia;

import android.app.Application;
import android.location.Location;
import android.util.SparseArray;

import com.garrivio.android.airasia.Object.Group;
import com.garrivio.android.airasia.Object.Group_Translation;
import com.garrivio.android.airasia.Object.Item_location;
import com.garrivio.android.airasia.Object.Province;
import com.garrivio.android.airasia.Object.RestuarantAndFood;
import com.garrivio.android.poi.Item.Item_country;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class AirAsia extends Application {

	/**
	 * Base address for every request; endpoints are appended to it, for example
	 * "apis/get_banner.php".
	 */
	public static String URL = "http://api.example/app/";
	public double Latitude;
	public double Longtitude;

	public static String URL_Banner;

	Location my_location;

	/**
	 * IDs are kept as strings and start at "0". NotARActivity sets the country, for example "11",
	 * and a tapped province sets ProvinceID.
	 */
	String countryID = "0", ProvinceID = "0";
	SparseArray<Group> groups;
	public SparseArray<Group_Translation> groups_translation;

	String Json_logo;

	/**
	 * Null until a province is tapped in A_StartupActivity, which keeps reloading its list on
	 * resume while this stays null.
	 */
	Province province;
	RestuarantAndFood restuarantAndFood;

	ArrayList<Item_location> item_locations;

	ArrayList<Item_country> item_country;

	@Override
	public void onCreate() {
		super.onCreate();

		initImageLoader();
	}

	/**
	 * By default, images show a stub while loading and icon_x for an empty URI. They are cached
	 * both in memory and on disc, and they are decoded at a power-of-two sample size to save
	 * memory.
	 */
	private void initImageLoader() {

		// UIL
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.stub_image)
				.showImageForEmptyUri(R.drawable.icon_x)
				.resetViewBeforeLoading(false).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.build();

		// Five loader threads run at just below normal priority. LIFO order loads the most
		// recently requested image first, and the disc cache is capped at 120000 bytes and 40
		// files.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.threadPoolSize(5)
				.discCacheSize(120000)
				.discCacheFileCount(40) // 40 file
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.memoryCache(new WeakMemoryCache()).denyCacheImageMultipleSizesInMemory()
				.defaultDisplayImageOptions(defaultOptions).build();

		// Must run before any screen asks the ImageLoader singleton to load an image;
		// Application.onCreate runs before any activity is created.
		ImageLoader.getInstance().init(config);

	}

	public Location getMy_location() {
		return my_location;
	}

	public void setMy_location(Location my_location) {
		this.my_location = my_location;
	}

	public SparseArray<Group> getGroups() {
		return groups;
	}

	public void setGroups(SparseArray<Group> groups) {
		this.groups = groups;
	}

	public String getJson_logo() {
		return Json_logo;
	}

	public void setJson_logo(String json_logo) {
		Json_logo = json_logo;
	}

	public ArrayList<Item_country> getItem_country() {
		return item_country;
	}

	public void setItem_country(ArrayList<Item_country> item_country) {
		this.item_country = item_country;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongtitude() {
		return Longtitude;
	}

	public void setLongtitude(double longtitude) {
		Longtitude = longtitude;
	}

	public ArrayList<Item_location> getItem_locations() {
		return item_locations;
	}

	public void setItem_locations(ArrayList<Item_location> item_locations) {
		this.item_locations = item_locations;
	}

	public SparseArray<Group_Translation> getGroups_translation() {
		return groups_translation;
	}

	public void setGroups_translation(
			SparseArray<Group_Translation> groups_translation) {
		this.groups_translation = groups_translation;
	}

	public String getCountryID() {
		return countryID;
	}

	public void setCountryID(String countryID) {
		this.countryID = countryID;
	}

	public String getProvinceID() {
		return ProvinceID;
	}

	public void setProvinceID(String provinceID) {
		ProvinceID = provinceID;
	}

	public void setProvince(Province province) {
		this.province = province;
	}

	public Province getProvince() {
		return this.province;
	}

	public void setRestuarantAndFood(RestuarantAndFood restuarantAndFood) {
		this.restuarantAndFood = restuarantAndFood;
	}

	public RestuarantAndFood getRestuarantAndFood() {
		return restuarantAndFood;
	}

	@Override
	public void onLowMemory() {

		System.gc();

		super.onLowMemory();

	}

}
