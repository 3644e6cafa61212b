/*
 * Fills one row per notification with its image, text and creation time, each taken straight from
 * the model at bind time. The image path is appended to the media host prefix and loaded with
 * Glide into the row's image view. The time string is shown as given, with no formatting.
 */
package com.ralledor.project.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralledor.project.databinding.ItemNotificationBinding;
import com.ralledor.project.models.Notification;

import java.util.List;

/**
 * Notification rows: image, text and the time it was created.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {

  private List<Notification> data;
  private Context context;

  public NotificationsAdapter(List<Notification> data, Context context) {
    this.data = data;
    this.context = context;
  }

  @NonNull @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder(
        ItemNotificationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    Notification notification = data.get(position);
    // Loading into a recycled image view replaces the request made for the row it showed before.
    Glide.with(context)
        .load("http://media.example" + notification.getImage())
        .into(holder.binding.image);
    holder.binding.text.setText(notification.getText());
    holder.binding.time.setText(notification.getCreatedAt());
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  /**
   * Keeps the row's generated binding, so onBindViewHolder reaches the views without looking them
   * up again.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    ItemNotificationBinding binding;

    ViewHolder(ItemNotificationBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
