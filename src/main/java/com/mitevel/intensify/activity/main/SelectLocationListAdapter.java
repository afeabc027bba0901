/*
 * RecyclerView adapter that shows one row per string in names and passes the tapped string back
 * through onClickCallback. LocalCacheData.getLocationsForAdapter builds such a list, and its
 * findLocationByName can turn a returned name back into a Location.
 */
package com.mitevel.intensify.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitevel.intensify.R;

import java.util.List;

public class SelectLocationListAdapter extends RecyclerView.Adapter<SelectLocationListAdapter.ViewHolder> {

    private final List<String> names;
    private final Context context;
    private final onClickCallback callback;

    public interface onClickCallback {
        void onClickItem(String item);
    }

    public SelectLocationListAdapter(List<String> names, Context context, onClickCallback callback) {
        this.names = names;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still given so
        // the row's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_location, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name = names.get(position);
        holder.name.setText(name);
        // The listener captures the name bound at this position, so a recycled holder gets a new
        // listener each time it is bound.
        holder.itemView.setOnClickListener(v -> callback.onClickItem(name));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast requires item_select_location to have a TextView as its root view; any
            // other root throws ClassCastException when a row is created.
            name = (TextView) itemView;
        }
    }
}
