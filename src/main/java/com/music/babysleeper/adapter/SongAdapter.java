/*
 * Shows a list of SongModel items in a RecyclerView, with each row drawing the song's image and,
 * when showName is set, its name. The adapter starts with an empty list and gets rows only through
 * setSongs, which replaces the whole list and redraws all rows. Tapping a row's image passes that
 * row's SongModel to the callback given at construction.
 */
package com.music.babysleeper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.music.babysleeper.databinding.ItemRowBinding;
import com.music.babysleeper.model.SongModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> {

    public static final Companion Companion = new Companion();

    private final boolean showName;

    private final Function1<SongModel, Unit> onClick;

    /**
     * Starts empty, so getItemCount returns 0 until setSongs is called. It holds the caller's list
     * itself rather than a copy.
     */
    private List<SongModel> songs;

    public final class SongViewHolder extends RecyclerView.ViewHolder {

        private final ItemRowBinding binding;

        public SongViewHolder(ItemRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private static final void onItemClick(SongAdapter adapter, SongModel songModel, View view) {
            adapter.getOnClick().invoke(songModel);
        }

        public final void bind(SongModel model) {
            // GONE hides the name without leaving space for it. showName is fixed for the
            // adapter's whole life.
            binding.textName.setVisibility(SongAdapter.this.getShowName() ? View.VISIBLE : View.GONE);
            binding.textName.setText(model.getName());
            binding.imageRow.setBackgroundResource(model.getImage());
            // The listener is set again on each bind, so a recycled holder reports the model it
            // shows now, not one it showed before.
            binding.imageRow.setOnClickListener(view -> onItemClick(SongAdapter.this, model, view));
        }
    }

    public SongAdapter(boolean showName, Function1<? super SongModel, Unit> clicked) {
        super();
        this.showName = showName;
        this.onClick = (Function1<SongModel, Unit>) clicked;
        this.songs = CollectionsKt.emptyList();
    }

    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    public final Function1<SongModel, Unit> getOnClick() {
        return this.onClick;
    }

    public final boolean getShowName() {
        return this.showName;
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        holder.bind(this.songs.get(position));
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        return new SongViewHolder(ItemRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    public final void setSongs(List<SongModel> newList) {
        this.songs = newList;
        // Every row is rebound because no finer change is worked out.
        notifyDataSetChanged();
    }

    public static final class Companion {

        private Companion() {
        }
    }

}
