/*
 * Binding for the ad-playback screen: a `FrameLayout` root with five required children. `bind`
 * resolves them one by one and throws at the first one missing, naming its resource ID.
 */
package app.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sjbys.viq.R;

public final class PlayAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView intro;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView playAd;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView vips;

  public PlayAdBinding(@NonNull FrameLayout rootView, @NonNull TextView intro,
      @NonNull ImageView back, @NonNull TextView playAd, @NonNull TextView title,
      @NonNull TextView vips) {
    this.rootView = rootView;
    this.intro = intro;
    this.back = back;
    this.playAd = playAd;
    this.title = title;
    this.vips = vips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayAdBinding bind(@NonNull View rootView) {
    @IdRes int id;
    // The lookup order matters for diagnostics. When several children are missing, only the first
    // in this sequence is reported.
    missingId: {
      id = R.id.intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      // The resource ID is `ivBack` while the field is `back`. Renaming either one needs the other
      // side checked by hand.
      id = R.id.ivBack;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.playAd;
      TextView playAd = ViewBindings.findChildViewById(rootView, id);
      if (playAd == null) {
        break missingId;
      }

      // Unlike the other lookups, this ID comes from a different `R` class. The layout must use
      // that exact ID for the lookup to succeed.
      id = com.kwad.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_vips;
      TextView vips = ViewBindings.findChildViewById(rootView, id);
      if (vips == null) {
        break missingId;
      }

      // All five children are known non-null here, which satisfies the `@NonNull` field contracts.
      return new PlayAdBinding((FrameLayout) rootView, intro, back, playAd, title, vips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
