/*
 * Adapts a list of VideoData into grid cells. getCount and getItem read the list directly. getView
 * reuses a recycled cell when one is given, then asks the shared ImageLoader to load that item's
 * thumbnail URI into the cell's image view with the options below. The adapter keeps the caller's
 * list reference, so later edits to that list reach the grid the next time it asks for views.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.model.VideoData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import obbelor.audio.video.mixer.R;

/**
 * One grid cell per video, showing its thumbnail; videothumb_images until it loads or when it fails.
 */
public class GridPhotoAdapter extends BaseAdapter {
    Context context;
    ArrayList<VideoData> arrayList;
    ImageLoader imageLoader;
    /**
     * cacheInMemory keeps loaded thumbnails in memory, so scrolling back to a cell shows it
     * without decoding the file again.
     */
    final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.videothumb_images)
            .showImageForEmptyUri(R.drawable.videothumb_images)
            .showImageOnFail(R.drawable.videothumb_images)
            .cacheInMemory(true).build();

    public GridPhotoAdapter(Context context, ArrayList<VideoData> arrayList, ImageLoader imageLoader) {
        this.context = context;
        this.arrayList = arrayList;
        this.imageLoader = imageLoader;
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
        // The position doubles as the id, so an id names the same video only while the list's
        // order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_grid_photo, parent, false);
        }
        // This runs for recycled cells too, so the new thumbnail request replaces whatever image
        // the reused view last showed.
        imageLoader.displayImage(arrayList.get(position).getVideoThumbUri(), (ImageView) convertView.findViewById(R.id.img_grid), options);
        return convertView;
    }
}
