// Stand-in for androidx.viewbinding's ViewBinding (that AAR is not served): the one member the
// bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
