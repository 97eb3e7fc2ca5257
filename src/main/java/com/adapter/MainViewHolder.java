/*
 * Caches the name text, thumbnail, background layout and delete and share buttons of one inflated
 * video row, so MycreationListRecycleAdapter binds them without repeating lookups. The buttons are
 * found as ImageButton and kept in ImageView fields, which works because ImageButton is a subclass
 * of ImageView.
 */
package com.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obbelor.audio.video.mixer.R;

public class MainViewHolder extends RecyclerView.ViewHolder {

    TextView videoName;
    LinearLayout ll_background;
    ImageView  img_thumbnail;
    ImageView btn_del,btn_share;

    public MainViewHolder(View itemView, int viewType) {
        super(itemView);
        videoName = (TextView) itemView.findViewById(R.id.tv_videoName);
        img_thumbnail =  (ImageView) itemView.findViewById(R.id.img_thumbnail);
        ll_background = (LinearLayout) itemView.findViewById(R.id.ll_background);
        btn_del=(ImageButton)itemView.findViewById(R.id.btn_del);
        btn_share=(ImageButton)itemView.findViewById(R.id.btn_share);
    }

}
