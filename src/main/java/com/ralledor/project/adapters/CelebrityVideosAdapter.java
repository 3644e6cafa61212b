/*
 * Binds each of a celebrity's videos to a row that shows its title above a video handled by
 * VideoItemViewHolder. The holder is built with the binding's player, thumbnail and volume views,
 * and each bind gives it the thumbnail path, video path, title and deep link.
 */
package com.ralledor.project.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralledor.project.databinding.ItemCelebrityVideoBinding;
import com.ralledor.project.models.Video;

import java.util.List;

/**
 * A celebrity's video rows: title and a Toro player.
 */
public class CelebrityVideosAdapter
    extends RecyclerView.Adapter<VideoItemViewHolder<ItemCelebrityVideoBinding>> {

  private List<Video> data;

  public CelebrityVideosAdapter(List<Video> data, Context context) {
    this.data = data;
  }

  @NonNull @Override
  public VideoItemViewHolder<ItemCelebrityVideoBinding> onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    ItemCelebrityVideoBinding binding =
        ItemCelebrityVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new VideoItemViewHolder<>(binding, binding.player, binding.thumbnail, binding.volume);
  }

  @Override
  public void onBindViewHolder(@NonNull VideoItemViewHolder<ItemCelebrityVideoBinding> holder,
      int position) {
    Video video = data.get(position);
    holder.binding.title.setText(video.getTitle());
    // The video path and deep link pass through to the holder, which uses them for playback and
    // for the full-screen player's extras.
    holder.bind(video.getThumbnail(), video.getVideo(), video.getTitle(), video.getDeeplink());
  }

  @Override
  public int getItemCount() {
    return data.size();
  }
}
