/*
 * Shows one image per OnlineData entry, loaded from a URL built from the addUrl1banner string
 * resource, the entry's packagename and ".jpg". A tap on an image passes that packagename to
 * MainActivity.callIntent, so ctx must be a MainActivity or the cast throws. The list is held by
 * reference, so its size and order are the caller's.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.garledor.OnlineData;

import java.util.ArrayList;

import obbelor.audio.video.mixer.MainActivity;
import obbelor.audio.video.mixer.R;

public class OnlineAdImageRecyclerAdapter extends RecyclerView.Adapter<OnlineAdImageRecyclerAdapter.MyViewHolder> {
	private ArrayList<OnlineData> packArr;
	private Context ctx;
    public ImageLoader imgLoader;

	public OnlineAdImageRecyclerAdapter(Context ctx, ArrayList<OnlineData> packArr,ImageLoader imgLoader) {
		this.packArr = packArr;
		this.ctx = ctx;
		this.imgLoader=imgLoader;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		public ImageView iv_appimg;

		public MyViewHolder(View view) {
			super(view);
			iv_appimg = (ImageView) view.findViewById(R.id.iv_appimg);
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.row_online_addlist, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		// For an entry whose packagename is "a.b", the URL is the addUrl1banner string followed by
		// "a.b.jpg".
		String imgpath = ctx.getResources().getString(R.string.addUrl1banner) + packArr.get(position).packagename + ".jpg";


        // Resource id 0 for the empty-URI and failure images means no placeholder is shown. Images
        // are downsampled by powers of two, cached in memory and on disk, and loaded after 100 ms.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(0)
                .cacheInMemory(true)
                .showImageOnFail(0).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .delayBeforeLoading(100)
                .displayer(new SimpleBitmapDisplayer())

                .build();

        imgLoader.displayImage(imgpath, holder.iv_appimg, options);

		// The listener captures the bind-time position, so it reads the packagename at that index
		// in packArr when tapped.
		holder.iv_appimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MainActivity) ctx).callIntent(packArr.get(position).packagename);
			}
		});
	}

	@Override
	public int getItemCount() {
		return packArr.size();
	}
}
