/*
 * Gives typed access to two RecyclerViews and their TextView headings inside a scroll view. bind()
 * looks up each one by id and records the id in progress, then on the first miss throws an
 * exception that names it; otherwise it returns a binding whose fields are all non-null.
 */
package com.music.babysleeper.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.music.babysleeper.R;

public final class ClassicListsBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerViewClassic;

  @NonNull
  public final RecyclerView recyclerViewNey;

  @NonNull
  public final TextView textClassic;

  @NonNull
  public final TextView textNey;

  private ClassicListsBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerViewClassic, @NonNull RecyclerView recyclerViewNey,
      @NonNull TextView textClassic, @NonNull TextView textNey) {
    this.rootView = rootView;
    this.recyclerViewClassic = recyclerViewClassic;
    this.recyclerViewNey = recyclerViewNey;
    this.textClassic = textClassic;
    this.textNey = textNey;
  }

  @NonNull
  public static ClassicListsBinding bind(@NonNull View rootView) {
    // Lookups run in this order: classic list, ney list, then the two headings, so a view missing
    // both recycler_view_ney and text_classic reports recycler_view_ney.
    int id;
    missingId: {
      id = R.id.recycler_view_classic;
      RecyclerView recyclerViewClassic = rootView.findViewById(id);
      if (recyclerViewClassic == null) {
        break missingId;
      }

      id = R.id.recycler_view_ney;
      RecyclerView recyclerViewNey = rootView.findViewById(id);
      if (recyclerViewNey == null) {
        break missingId;
      }

      id = R.id.text_classic;
      TextView textClassic = rootView.findViewById(id);
      if (textClassic == null) {
        break missingId;
      }

      id = R.id.text_ney;
      TextView textNey = rootView.findViewById(id);
      if (textNey == null) {
        break missingId;
      }

      // The cast to NestedScrollView runs only after all four lookups succeeded, and it throws
      // ClassCastException for any other root type.
      return new ClassicListsBinding((NestedScrollView) rootView, recyclerViewClassic,
          recyclerViewNey, textClassic, textNey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
