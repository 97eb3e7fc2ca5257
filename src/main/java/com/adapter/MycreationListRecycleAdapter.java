/*
 * Drives a RecyclerView of saved videos, each row showing a name and rounded thumbnail with open,
 * delete and share buttons. filter rebuilds the displayed list from the full list by
 * case-insensitive substring match on the video name. Opening and deleting also go through
 * MyCreationActivity: a row click calls its callIntent with the row's index in the static
 * videoDataList, and a confirmed delete removes the file, its MediaStore row and that static entry
 * before delete updates this adapter. All three click listeners capture the bind-time position,
 * which a full refresh keeps in step with searchList.
 */
package com.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.model.VideoData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import obbelor.audio.video.mixer.MyCreationActivity;
import obbelor.audio.video.mixer.R;

/**
 * videoList holds the videos given at construction, less deleted ones. searchList is the
 * filtered subset that is actually displayed, and all positions refer to it.
 */
public class MycreationListRecycleAdapter extends RecyclerView.Adapter<MainViewHolder> {

    private LayoutInflater inflater;
    ImageLoader imgLoader;
    /**
     * Both lists hold the same VideoData objects, so an item taken out of one can be found in the
     * other with remove(Object).
     */
    ArrayList<VideoData> videoList = new ArrayList<VideoData>();
    ArrayList<VideoData> searchList = new ArrayList<VideoData>();
    private Context context;


    public MycreationListRecycleAdapter(Context context, ArrayList<VideoData> videoDataList, ImageLoader imgLoader) {

        this.context = context;
        inflater = LayoutInflater.from(context);

        // addAll copies the element references into this adapter's own lists, so later adds or
        // removals on the caller's list do not change what is shown.
        videoList.addAll(videoDataList);

        searchList.addAll(videoDataList);
        this.imgLoader=imgLoader;

    }

    /**
     * The item leaves searchList and videoList, so the next filter call does not list it again. A
     * full refresh rebinds the rows below it, so their click listeners get their new positions.
     */
    public void delete(int position) {
        // searchList.remove(int) returns the removed object, which is then removed from videoList
        // wherever it sits; e.g. with two matches shown for "trip", deleting position 1 drops the
        // second match from both lists.
        videoList.remove(searchList.remove(position));
        notifyDataSetChanged();
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the RecyclerView's layout
        // params while leaving attachment to the RecyclerView.
        View view = inflater.inflate(R.layout.row_my_video_recycle, parent, false);
        // getItemViewType is not overridden, so viewType is always 0 here.
        return new MainViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, so positions passed to binding never exceed
        // searchList.
        return searchList.size();
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        holder.videoName.setText(searchList.get(position).getVideoName());


        // Built on each bind: mp3_thumb replaces empty or failed URIs, images are decoded at
        // power-of-two sample sizes, loading waits 100 ms, and corners are rounded with radius 25.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.mp3_thumb)
                .cacheInMemory(true)
                .showImageOnFail(R.drawable.mp3_thumb).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .delayBeforeLoading(100)
                .displayer(new RoundedBitmapDisplayer(25))
                .build();
        imgLoader.displayImage(searchList.get(position).getVideoThumbUri(), holder.img_thumbnail, options);




        // The context must be a MyCreationActivity or this cast throws. The searchList index
        // captured at bind time is turned into the row's index in MyCreationActivity.videoDataList.
        holder.ll_background.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((MyCreationActivity)context).callIntent(MyCreationActivity.videoDataList.indexOf(searchList.get(position)));
            }
        });

        holder.btn_del.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {


                                                  DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                                      @Override
                                                      public void onClick(DialogInterface dialog, int which) {
                                                          switch (which) {
                                                              case DialogInterface.BUTTON_POSITIVE:
                                                                  // On Yes, the file is deleted, then the MediaStore
                                                                  // row whose DATA column equals the path is deleted
                                                                  // so media listings drop it. A file that is still
                                                                  // there after delete keeps its row; any exception
                                                                  // from the MediaStore delete is ignored.
                                                                  final File videoFile = new File(searchList.get(position).getvideoPath());

                                                                  try {
                                                                      // break leaves the switch and skips all list
                                                                      // removal; a delete that fails on a file already
                                                                      // missing is treated as success, so that row is
                                                                      // still removed.
                                                                      if (!videoFile.delete() && videoFile.exists()) break;

                                                                      final Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                                                      // The path is passed as a selection argument for the
                                                                      // ? placeholder, so characters in it are not read as
                                                                      // SQL.
                                                                      context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{searchList.get(position).getvideoPath()});

                                                                  } catch (Exception e) {
                                                                  }
                                                                  // The shown row's video leaves
                                                                  // MyCreationActivity.videoDataList, then delete drops
                                                                  // it from searchList and videoList and rebinds the rows.
                                                                  MyCreationActivity.videoDataList.remove(searchList.get(position));
                                                                  delete(position);
                                                                  break;

                                                              case DialogInterface.BUTTON_NEGATIVE:
                                                                  break;
                                                          }
                                                      }
                                                  };

                                                  // The dialog uses the button's context; Yes and No
                                                  // share one listener that switches on which button
                                                  // was pressed.
                                                  AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                                                  builder.setMessage("Delete this video?").setPositiveButton("Yes", dialogClickListener)
                                                          .setNegativeButton("No", dialogClickListener).show();


                                              }
                                          }

        );

        holder.btn_share.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

                                                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "MultiPartVideo");
                                                    sharingIntent.setType("video/*");
                                                    sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(searchList.get(position).getvideoPath())));
                                                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "video");
                                                    context.startActivity(Intent.createChooser(sharingIntent, "Where to Share?"));
                                                }
                                            }

        );
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * charText must not be null. Both the query and each name are lowercased with the default
     * locale, so "Trip" matches "my_trip" and "TRIP1"; an empty query restores every item in
     * videoList.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        searchList.clear();
        if (charText.length() == 0) {
            searchList.addAll(videoList);
        } else {

            for (VideoData wp : videoList) {
                if (wp.getVideoName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    searchList.add(wp);
                }
            }
        }
        // A full refresh rebinds every row, so the positions captured by the click listeners match
        // the rebuilt searchList.
        notifyDataSetChanged();
    }

}
