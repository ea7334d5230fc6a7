/*
 * Gives typed access to the player controls inside a ConstraintLayout: a dropdown text field, two
 * images, a volume seek bar and a song title. bind() finds each child by id in a fixed order and
 * records the id in progress, so a miss throws an exception that names it. ActivityMainBinding
 * also calls bind() for its layout_player child, so a failure here aborts that outer bind as well.
 */
package com.music.babysleeper.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.music.babysleeper.R;

public final class PlayerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView autoCompleteTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgPlayStop;

  /**
   * Always the same object as rootView, since bind() assigns the root to both fields.
   */
  @NonNull
  public final ConstraintLayout playerLayout;

  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView textSong;

  private PlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoCompleteTextView autoCompleteTextView, @NonNull ImageView imageView,
      @NonNull ImageView imgPlayStop, @NonNull ConstraintLayout playerLayout,
      @NonNull SeekBar seekbarVolume, @NonNull TextInputLayout textInputLayout,
      @NonNull TextView textSong) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.imageView = imageView;
    this.imgPlayStop = imgPlayStop;
    this.playerLayout = playerLayout;
    this.seekbarVolume = seekbarVolume;
    this.textInputLayout = textInputLayout;
    this.textSong = textSong;
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here first; e.g. with img_play_stop missing, the block breaks
    // after two successful lookups and the message names img_play_stop.
    int id;
    missingId: {
      id = R.id.autoCompleteTextView;
      AutoCompleteTextView autoCompleteTextView = rootView.findViewById(id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.img_play_stop;
      ImageView imgPlayStop = rootView.findViewById(id);
      if (imgPlayStop == null) {
        break missingId;
      }

      // The root view itself is the player layout
      ConstraintLayout playerLayout = (ConstraintLayout) rootView;

      // The root was already cast above, so a root that is not a ConstraintLayout throws
      // ClassCastException before this lookup, even if seekbar_volume or later views are missing.
      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = rootView.findViewById(id);
      if (seekbarVolume == null) {
        break missingId;
      }

      // Both this layout and autoCompleteTextView are required, wherever they sit in the tree,
      // since findViewById searches all descendants of the root.
      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = rootView.findViewById(id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.text_song;
      TextView textSong = rootView.findViewById(id);
      if (textSong == null) {
        break missingId;
      }

      return new PlayerBinding((ConstraintLayout) rootView, autoCompleteTextView, imageView,
          imgPlayStop, playerLayout, seekbarVolume, textInputLayout, textSong);
    }
    // Reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
