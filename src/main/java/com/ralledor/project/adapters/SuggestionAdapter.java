/*
 * Fills the suggested-video rows and wires their taps. For each position, onBindViewHolder sets
 * text and images from the SuggestedVideo list, sets the volume icon from the shared "volume"
 * preference, attaches listeners for profile, booking and sharing, and hands the video URI to the
 * holder so Toro can play it later. Image, thumbnail and video paths from the model are appended
 * to a fixed host prefix. The RecyclerView field is only stored and returned for callers.
 */
package com.ralledor.project.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralledor.project.R;
import com.ralledor.project.activities.BookActivity;
import com.ralledor.project.activities.CelebrityViewActivity;
import com.ralledor.project.activities.MainActivity;
import com.ralledor.project.databinding.ItemSuggestedVideoBinding;
import com.ralledor.project.models.SuggestedVideo;
import com.ralledor.project.utilities.Preferences;
import com.ralledor.project.widgets.Dialogs;

import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestedItemViewHolder> {

  /**
   * Read by position on every bind; the adapter holds the list it was given.
   */
  private List<SuggestedVideo> data = null;
  /**
   * Only set and returned here; the adapter never reads it.
   */
  private RecyclerView recyclerView;
  private Context context;

  public SuggestionAdapter(List<SuggestedVideo> data, Context context) {
    this.data = data;
    this.context = context;
  }

  @Override
  public SuggestedItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new SuggestedItemViewHolder(
        ItemSuggestedVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull final SuggestedItemViewHolder viewHolder,
      final int position) {
    viewHolder.binding.name.setText(data.get(position).getName());
    viewHolder.binding.title.setText(data.get(position).getTitle());
    Glide.with(context)
        .load("http://media-host.example" + data.get(position).getProfileImage())
        .into(viewHolder.binding.profileImage);
    viewHolder.binding.description.setText(data.get(position).getDescription());

    // The icon is set before playback so an unplayed row already shows the stored mute state.
    if (Preferences.getBoolean(context,"volume"))
      viewHolder.binding.volume.setBackground(
          ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_volume_up_black_24dp,
              null));
    else viewHolder.binding.volume.setBackground(
        ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_volume_off_black_24dp,
            null));

    // Each listener looks up the item with the position captured when this row was bound.
    viewHolder.binding.profileImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(context, CelebrityViewActivity.class);
        intent.putExtra("id", data.get(position).getCelebrityId());
        context.startActivity(intent);
      }
    });
    viewHolder.binding.name.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(context, CelebrityViewActivity.class);
        intent.putExtra("id", data.get(position).getCelebrityId());
        context.startActivity(intent);
      }
    });
    // Booking needs a non-empty stored "user_info"; without it a dialog is shown instead of
    // BookActivity.
    viewHolder.binding.book.setOnClickListener(v -> {
      String userInfo = Preferences.getString(context, "user_info");
      if (!userInfo.isEmpty()) {
        Intent intent = new Intent(context, BookActivity.class);
        intent.putExtra("celebrity_name", data.get(position).getName());
        intent.putExtra("celebrity_id", data.get(position).getCelebrityId());
        // Price and currency are joined with a space, for example 50 and "USD" become "50 USD".
        intent.putExtra("celebrity_amount",
            data.get(position).getPrice() + " " + data.get(position).getCurrencyName());

        Log.e("NEWTAG",data.get(position).getPrice() + " " + data.get(position).getCurrencyName());
        context.startActivity(intent);
      } else {
        AlertDialog dialog = Dialogs.alertDialog(1,
            context.getString(R.string.temp_user_logged_in), context);
        // The dialog's negative button is labelled close but starts MainActivity when pressed.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.close),
            (dialog1, which) -> {
              Intent intent = new Intent(context, MainActivity.class);
              context.startActivity(intent);
            });
        dialog.show();
      }
    });
    // The deeplink becomes the shared text and the title becomes the subject.
    viewHolder.binding.share.setOnClickListener(
        view -> shareTextUrl(data.get(position).getDeeplink(), data.get(position).getTitle()));
    // The thumbnail covers the video until the holder's play hides it.
    Glide.with(context).load("http://media-host.example" + data.get(position).getThumbnail()).into(viewHolder.binding.thumbnail);
    Log.e("URL","http://media-host.example" + data.get(position).getThumbnail());
    // Only the URI is stored here; the player is built when the container initializes this holder.
    viewHolder.bind(Uri.parse("http://media-host.example" + data.get(position).getVideo()));
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  public void setRecyclerView(RecyclerView recyclerView){
    this.recyclerView = recyclerView;
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  private void shareTextUrl(String deeplink, String title) {
    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("text/plain");
    // Marks the share activity to be cleared if the task is reset.
    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

    // Add data to the intent, the receiving app will decide
    // what to do with it.
    share.putExtra(Intent.EXTRA_SUBJECT, title);
    share.putExtra(Intent.EXTRA_TEXT, deeplink);

    // The chooser lets the user pick the receiving app and uses the video title as its heading.
    context.startActivity(Intent.createChooser(share, title));
  }
}
