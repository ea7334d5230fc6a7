/*
 * Gives typed access to the six children of a scroll view: three RecyclerViews and their TextView
 * headings. Only bind() builds it. bind() looks up each child by id in a fixed order, and the
 * first missing one ends the labeled block and raises a NullPointerException that names that id.
 */
package com.music.babysleeper.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.music.babysleeper.R;

public final class CategoryListsBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerViewNature;

  @NonNull
  public final RecyclerView recyclerViewTransportation;

  @NonNull
  public final RecyclerView recyclerViewUtils;

  @NonNull
  public final TextView textNature;

  @NonNull
  public final TextView textTransportation;

  @NonNull
  public final TextView textUtils;

  private CategoryListsBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerViewNature,
      @NonNull RecyclerView recyclerViewTransportation, @NonNull RecyclerView recyclerViewUtils,
      @NonNull TextView textNature, @NonNull TextView textTransportation,
      @NonNull TextView textUtils) {
    this.rootView = rootView;
    this.recyclerViewNature = recyclerViewNature;
    this.recyclerViewTransportation = recyclerViewTransportation;
    this.recyclerViewUtils = recyclerViewUtils;
    this.textNature = textNature;
    this.textTransportation = textTransportation;
    this.textUtils = textUtils;
  }

  @NonNull
  public static CategoryListsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure message names the id that was not found; all three
    // RecyclerViews are checked before any heading, so a view lacking both recycler_view_utils and
    // text_nature reports recycler_view_utils.
    int id;
    missingId: {
      id = R.id.recycler_view_nature;
      RecyclerView recyclerViewNature = rootView.findViewById(id);
      if (recyclerViewNature == null) {
        break missingId;
      }

      id = R.id.recycler_view_transportation;
      RecyclerView recyclerViewTransportation = rootView.findViewById(id);
      if (recyclerViewTransportation == null) {
        break missingId;
      }

      id = R.id.recycler_view_utils;
      RecyclerView recyclerViewUtils = rootView.findViewById(id);
      if (recyclerViewUtils == null) {
        break missingId;
      }

      id = R.id.text_nature;
      TextView textNature = rootView.findViewById(id);
      if (textNature == null) {
        break missingId;
      }

      id = R.id.text_transportation;
      TextView textTransportation = rootView.findViewById(id);
      if (textTransportation == null) {
        break missingId;
      }

      id = R.id.text_utils;
      TextView textUtils = rootView.findViewById(id);
      if (textUtils == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every field of the new binding is
      // non-null.
      return new CategoryListsBinding((NestedScrollView) rootView, recyclerViewNature,
          recyclerViewTransportation, recyclerViewUtils, textNature, textTransportation, textUtils);
    }
    // getResourceName gives the full resource name of the failing id, e.g. one ending in
    // :id/text_utils when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
