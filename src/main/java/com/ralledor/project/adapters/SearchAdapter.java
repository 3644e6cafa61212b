/*
 * Adapts a growing list of celebrities for the search grid and shows paging through a null
 * placeholder. addProgressBar appends null and announces the insert; getItemViewType maps null to
 * the loading layout, and onBindViewHolder leaves that row empty. A tap on a celebrity cell starts
 * CelebrityViewActivity with the celebrity's id as the "id" extra.
 */
package com.ralledor.project.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralledor.project.R;
import com.ralledor.project.activities.CelebrityViewActivity;
import com.ralledor.project.models.CelebritiesListDatum;

import java.util.List;

/**
 * Celebrity cells of the search grid. While the next page loads, a null item at the end of the
 * list stands for the loading row.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

  /**
   * View types: ITEM for a celebrity cell and LOADING for the null placeholder row.
   */
  private static final int ITEM = 0, LOADING = 1;

  private List<CelebritiesListDatum> data;
  private Context context;

  public SearchAdapter(List<CelebritiesListDatum> data, Context context) {
    this.data = data;
    this.context = context;
  }

  public void addProgressBar() {
    data.add(null);
    // The placeholder is the last element, so its index is size minus one; with 20 celebrities it
    // goes in at index 20.
    notifyItemInserted(data.size() - 1);
  }

  /**
   * Removes the loading row if it is still there; a new query may already have cleared the list.
   */
  public void deleteProgressBar() {
    // List.remove(null) drops only the first null and does nothing when there is none;
    // notifyDataSetChanged then redraws every row, so this works even if the list changed size in
    // the meantime.
    data.remove(null);
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    return data.get(position) == null ? LOADING : ITEM;
  }

  @NonNull @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
        viewType == LOADING ? R.layout.item_loading : R.layout.item_search_celebrity, parent,
        false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    CelebritiesListDatum datum = data.get(position);
    if (datum == null) {
      return;
    }
    Glide.with(context).load("http://media.example" + datum.getProfileImage()).into(holder.image);
    holder.name.setText(datum.getName());
    holder.itemView.setOnClickListener(v -> {
      Intent intent = new Intent(context, CelebrityViewActivity.class);
      intent.putExtra("id", datum.getId());
      context.startActivity(intent);
    });
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    ImageView image;
    TextView name;

    ViewHolder(View view) {
      super(view);
      image = view.findViewById(R.id.image);
      name = view.findViewById(R.id.name);
    }
  }
}
