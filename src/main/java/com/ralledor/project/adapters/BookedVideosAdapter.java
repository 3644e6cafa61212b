/*
 * Binds each booked video to a row showing the celebrity's name and picture, a share button and a
 * playable video handled by VideoItemViewHolder. The holder gets the binding's player, thumbnail
 * and volume views when it is created and the media paths at bind time, while the adapter fills
 * only the row-specific views. Sharing builds a plain-text send intent with the deep link as text
 * and the title as both subject and chooser title.
 */
package com.ralledor.project.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralledor.project.databinding.ItemBookedVideoBinding;
import com.ralledor.project.models.BookedVideo;

import java.util.List;

/**
 * Booked video rows: celebrity name and picture, a Toro player and a share button for the deep
 * link.
 */
public class BookedVideosAdapter
    extends RecyclerView.Adapter<VideoItemViewHolder<ItemBookedVideoBinding>> {

  private List<BookedVideo> data;
  private Context context;

  public BookedVideosAdapter(List<BookedVideo> data, Context context) {
    this.data = data;
    this.context = context;
  }

  @NonNull @Override
  public VideoItemViewHolder<ItemBookedVideoBinding> onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    ItemBookedVideoBinding binding =
        ItemBookedVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    // The player, thumbnail and volume views are handed over once here; later binds change only
    // the media they show.
    return new VideoItemViewHolder<>(binding, binding.player, binding.thumbnail, binding.volume);
  }

  @Override
  public void onBindViewHolder(@NonNull VideoItemViewHolder<ItemBookedVideoBinding> holder,
      int position) {
    BookedVideo video = data.get(position);
    holder.binding.name.setText(video.getCelebrityName());
    Glide.with(context)
        .load("http://media.example" + video.getProfileImage())
        .into(holder.binding.profileImage);
    holder.binding.share.setOnClickListener(
        v -> shareTextUrl(video.getDeeplink(), video.getTitle()));
    // Runs last, so the holder's own row click and media Uri replace those left from the row a
    // recycled holder showed before.
    holder.bind(video.getThumbnail(), video.getVideo(), video.getTitle(), video.getDeeplink());
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  private void shareTextUrl(String deeplink, String title) {
    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("text/plain");
    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    share.putExtra(Intent.EXTRA_SUBJECT, title);
    share.putExtra(Intent.EXTRA_TEXT, deeplink);
    context.startActivity(Intent.createChooser(share, title));
  }
}
