/*
 * Gives typed access to the image and label of one item_row layout. inflate() builds the row and
 * passes it to bind(), which looks up image_row and then text_name and throws an exception that
 * names the first id it cannot find.
 */
package com.music.babysleeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.music.babysleeper.R;

public final class ItemRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageRow;

  @NonNull
  public final TextView textName;

  private ItemRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageRow,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.imageRow = imageRow;
    this.textName = textName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards, so bind() receives the row root
    // rather than the parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_row;
      ImageView imageRow = rootView.findViewById(id);
      if (imageRow == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemRowBinding((ConstraintLayout) rootView, imageRow, textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
