/*
 * Wraps the views of the activity_main layout so callers reach them as typed final fields instead
 * of repeating lookups. inflate() builds the view tree and hands it to bind(). bind() finds each
 * required child by id, delegates the layout_player child to PlayerBinding.bind(), and throws an
 * exception that names the first id it cannot find.
 */
package com.music.babysleeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

import com.music.babysleeper.R;

public final class ActivityMainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClassic;

  @NonNull
  public final TextView btnDaily;

  @NonNull
  public final LinearLayout layoutBanner;

  @NonNull
  public final PlayerBinding layoutPlayer;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClassic,
      @NonNull TextView btnDaily, @NonNull LinearLayout layoutBanner,
      @NonNull PlayerBinding layoutPlayer, @NonNull FragmentContainerView navHostFragment,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnClassic = btnClassic;
    this.btnDaily = btnDaily;
    this.layoutBanner = layoutBanner;
    this.layoutPlayer = layoutPlayer;
    this.navHostFragment = navHostFragment;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is not attached and gets no
    // layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when asked to attach, then adds the root itself, so
    // bind() always receives the inflated root rather than the parent; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the exception names exactly that id; lookups
    // run in field order and the first missing one wins, e.g. a layout lacking both btn_daily and
    // toolbar reports btn_daily.
    int id;
    missingId: {
      id = R.id.btn_classic;
      TextView btnClassic = rootView.findViewById(id);
      if (btnClassic == null) {
        break missingId;
      }

      id = R.id.btn_daily;
      TextView btnDaily = rootView.findViewById(id);
      if (btnDaily == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      LinearLayout layoutBanner = rootView.findViewById(id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.layout_player;
      View layoutPlayer = rootView.findViewById(id);
      if (layoutPlayer == null) {
        break missingId;
      }
      // The nested binding is built here, so a child missing inside layout_player raises
      // PlayerBinding's own exception before nav_host_fragment or toolbar are checked.
      PlayerBinding binding_layoutPlayer = PlayerBinding.bind(layoutPlayer);

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = rootView.findViewById(id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, btnClassic, btnDaily, layoutBanner,
          binding_layoutPlayer, navHostFragment, toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id back into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
