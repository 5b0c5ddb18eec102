/*
 * Checks the layout binding classes against layouts inflated under Robolectric. The first test
 * checks that each binding's fields point at views with the expected ids, that a single-view
 * layout's field is the root itself, and that inflate attaches nothing unless asked. The second
 * checks that bind on a view lacking a required child throws a NullPointerException naming the
 * missing id, and that inflate with attach set to true adds the root to the parent.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sjbys.viq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void bindingsBindTheirLayouts() {
        FrameLayout parent = new FrameLayout(context);
        FilterDialogBinding filter = FilterDialogBinding.inflate(inflater, parent, false);
        // The filter and flag layouts hold a single view, so the named field and getRoot must be
        // the same object.
        assertSame(filter.getRoot(), filter.list);
        FlagItemBinding flag = FlagItemBinding.inflate(inflater, parent, false);
        assertSame(flag.getRoot(), flag.label);
        assertEquals(R.id.name, GroupItemBinding.inflate(inflater, parent, false).name.getId());
        // bind gets a view inflated with no parent, so only the lookups by id are exercised, not
        // attachment.
        ControlsBinding controls = ControlsBinding.bind(inflater.inflate(R.layout.view_controls, null));
        assertEquals(R.id.rotate, controls.rotate.getId());
        PlayAdBinding playAd = PlayAdBinding.bind(inflater.inflate(R.layout.view_play_ad, null));
        assertEquals(R.id.ivBack, playAd.back.getId());
        assertEquals(R.id.to_vips, playAd.vips.getId());
        // Five bindings were made with attach false or no parent at all, and none may have added a
        // child.
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void missingChildIsNamedAndInflateAttaches() {
        ViewGroup controls = (ViewGroup) inflater.inflate(R.layout.view_controls, null);
        // Removing only lock from an otherwise complete layout makes that id the one the message
        // must end with.
        controls.removeView(controls.findViewById(R.id.lock));
        NullPointerException missing = assertThrows(NullPointerException.class, () -> ControlsBinding.bind(controls));
        assertTrue(missing.getMessage().endsWith("id/lock"));
        // A bare LinearLayout has none of the group item's children, so bind must throw.
        assertThrows(NullPointerException.class, () -> GroupItemBinding.bind(new LinearLayout(context)));

        FrameLayout parent = new FrameLayout(context);
        View root = GroupItemBinding.inflate(inflater, parent, true).getRoot();
        // With attach true, the returned root must be the parent's first child.
        assertSame(root, parent.getChildAt(0));
    }
}
