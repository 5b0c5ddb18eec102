/*
 * View binding for the playback controls row, whose root is itself the container that holds three
 * image buttons. `bind` looks up each child by ID in a fixed order and returns the finished
 * binding only when all of them are found. Otherwise it throws, naming the first missing ID.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sjbys.viq.R;

public final class ControlsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView rotate;

  public ControlsBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView lock, @NonNull LinearLayout layout, @NonNull ImageView rotate) {
    this.rootView = rootView;
    this.back = back;
    this.lock = lock;
    this.layout = layout;
    this.rotate = rotate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsBinding bind(@NonNull View rootView) {
    @IdRes int id;
    // A labeled block lets each failed lookup break out with `id` still holding the ID that was
    // missing, so the error message below can name it.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      // `layout` is the root view itself, not a child, so no lookup is made and no null check can
      // fail here.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.rotate;
      ImageView rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      return new ControlsBinding((LinearLayout) rootView, back, lock, layout, rotate);
    }
    // This is reached only through a `break`, so `id` is always the ID of the first lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
