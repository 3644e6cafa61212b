/*
 * Shows each request as a clickable row of three labelled texts, each built from a string
 * resource, a space and the request's value. The to line is built for every row but hidden with
 * GONE unless getForWhom returns 2, so other rows take no space for it. Taps go to the single
 * OnItemClicked set through setOnClick, which receives the position the row had when it was bound.
 */
package com.ralledor.project.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralledor.project.R;
import com.ralledor.project.models.Request;

import java.util.List;

/**
 * Request rows: who the video is from, who it is for (only when for_whom is 2) and the
 * instructions. A tap is passed to the OnItemClicked listener with the row's position.
 */
public class RequestsAdapter extends RecyclerView.Adapter<RequestsAdapter.ViewHolder> {

  private List<Request> data;
  private Context context;
  private OnItemClicked onClick;

  /**
   * Receives the position that onBindViewHolder captured for the tapped row.
   */
  public interface OnItemClicked {
    void onItemClick(int position);
  }

  public RequestsAdapter(List<Request> data, Context context) {
    this.data = data;
    this.context = context;
  }

  public void setOnClick(OnItemClicked onClick) {
    this.onClick = onClick;
  }

  @NonNull @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_request, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    Request request = data.get(position);
    holder.from.setText(context.getString(R.string.from) + " " + request.getMyName());
    holder.to.setText(context.getString(R.string.to) + " " + request.getOtherName());
    // Visibility is set on every bind, so a recycled row that hid this line shows it again when
    // for_whom is 2.
    holder.to.setVisibility(request.getForWhom() == 2 ? View.VISIBLE : View.GONE);
    holder.instructions.setText(
        context.getString(R.string.description) + " " + request.getDescription());
    holder.itemView.setOnClickListener(v -> onClick.onItemClick(position));
  }

  @Override
  public int getItemCount() {
    return data.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    TextView from, to, instructions;

    ViewHolder(View view) {
      super(view);
      from = view.findViewById(R.id.from);
      to = view.findViewById(R.id.to);
      instructions = view.findViewById(R.id.instructions);
    }
  }
}
