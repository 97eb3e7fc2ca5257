/*
 * Binds album entries to list rows by reusing or inflating row_selectlist, caching its child views
 * in a Holder tag, shading alternate rows, and filling title, count and thumbnail through the
 * shared ImageLoader. Rows whose album asks for an ad while the device is online hide their
 * content block and get a NativeExpressAdView as wide as the screen. The list and ImageLoader come
 * from the caller and are kept by reference, so list changes appear once the list view asks for
 * rows again.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.model.GalleryPhotoAlbum;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.utils.Utils;

import java.util.ArrayList;

import obbelor.audio.video.mixer.R;

/**
 * Lists GalleryPhotoAlbum buckets with name, item count and thumbnail. When the device is online,
 * a row whose album has getad() set shows a native express ad in place of its content.
 */
public class GallarylistAdapter  extends BaseAdapter {
    Context context;
    LayoutInflater inflater = null;


    /**
     * Albums in row order; getCount and getView index into it directly, so it must not be null.
     */
    ArrayList<GalleryPhotoAlbum> arrayList;
    final int THUMBSIZE = 128;
    ImageLoader imageLoader;


    public GallarylistAdapter(Context ct,

                              ArrayList<GalleryPhotoAlbum> arrayList,
                              ImageLoader il) {

        context = ct;
        this.arrayList=arrayList;
        this.imageLoader=il;
        // Obtained once from the constructor's context and reused for every newly inflated row.
        inflater = (LayoutInflater) ct
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);



    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the album, so a caller that needs the album must
        // index arrayList with it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        View view = convertView;
        // A null convertView means no recycled row is available, so the row is inflated and its
        // child lookups are cached in a Holder; recycled rows skip findViewById entirely.
        if (view == null) {
            holder = new Holder();
            // With a null parent the layout_ attributes on the row's root are not applied from a
            // parent.
            view = inflater.inflate(R.layout.row_selectlist, null);

            holder.textViewTitle = (TextView) view.findViewById(R.id.textViewList);

            holder.textViewTotal = (TextView) view.findViewById(R.id.textViewTotal);

            holder.imageViewTitle = (ImageView) view.findViewById(R.id.imageViewTitle);
            holder.layList2 = (LinearLayout) view.findViewById(R.id.layList2);
            holder.ll_addview = (LinearLayout)view.findViewById(R.id.ll_add);
            holder.ll_contentview = (LinearLayout)view.findViewById(R.id.ll_content);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Even positions get divider_color and odd ones white, e.g. row 0 shaded, row 1 white;
        // this is set on every bind because a recycled row still carries its previous colour.
        if (position % 2 == 0) {
            holder.layList2.setBackgroundColor(context.getResources().getColor(R.color.divider_color));
        } else {
            holder.layList2.setBackgroundColor(Color.WHITE);
        }
        holder.textViewTitle.setText(arrayList.get(position).getbucket());

        // Appending "" makes the count a String, so the CharSequence overload of setText is used
        // instead of the int overload, which would treat the number as a resource id.
        holder.textViewTotal.setText(arrayList.get(position).getTotalCount() + "");


        // Resetting the view before loading and showing transparent while loading stops a recycled
        // row from flashing the previous album's thumbnail; RGB_565 uses 2 bytes per pixel instead
        // of 4.
        final DisplayImageOptions userimgoptions = new DisplayImageOptions.Builder()
                .displayer(new SimpleBitmapDisplayer())
                .showImageOnLoading(android.R.color.transparent)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.videothumb_images)
                .showImageOnFail(R.drawable.videothumb_images).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader.displayImage(arrayList.get(position).getUri(), holder.imageViewTitle, userimgoptions);


        // Restored on every bind because a recycled row may have been an ad row last time.
        holder.ll_contentview.setVisibility(View.VISIBLE);
        holder.ll_addview.setVisibility(View.GONE);

        // Both conditions must hold; offline, a row flagged for an ad still shows its album
        // content.
        if (Utils.isInternetConnected(context) && arrayList.get(position).getad()) {

            holder.ll_contentview.setVisibility(View.GONE);
            holder.ll_addview.setVisibility(View.VISIBLE);

            // New NativeExpressAdView View programmatically.
            NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(context);
            // Set the ad size and ad unit ID for the ad.
            int adWidth = Utils.pxToDp(Utils.getScreenWidth());
            // Specify the size of ad
            mNativeExpressAdView.setAdSize(new AdSize(adWidth, 88));
            // The ad unit follows the same parity as the background: even positions use
            // multimedianativelistcolor, odd ones multimedianativelistwhite.
            if (position % 2 == 0) {
                mNativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.multimedianativelistcolor));
            }else{
                mNativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.multimedianativelistwhite));
            }
            // ll_addview is emptied before adding, so a recycled ad row holds only the new view;
            // every bind of an ad row creates and loads a fresh ad.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Add View to the layout.
            holder.ll_addview.removeAllViews();
            holder.ll_addview.addView(mNativeExpressAdView);
            // Start loading the ad in the background.
            mNativeExpressAdView.loadAd(adRequest);
        }
        return view;
    }


    /**
     * Stored as the row's tag; its fields are the row's child views, looked up once at inflation.
     */
    public class Holder {


        TextView textViewTitle;
        TextView textViewTotal;
        ImageView imageViewTitle;
        LinearLayout layList2;
        LinearLayout ll_addview;
        LinearLayout ll_contentview;
    }

}
