/*
 * Robolectric tests of helpers in app.ui, each run on a plain AppCompatActivity themed with
 * AppTheme. Each test builds a helper directly around hand-made views or behaviors, calls its
 * callbacks such as onAnimationStart, onAnimationEnd or onPreDraw by hand instead of running real
 * animations, then checks the effect on the views or the behavior. Private library state is
 * reached by reflection where the helper only changes that.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.dropdown.DropdownAutoComplete;
import app.ui.theme.ThemeOverlayWrapper;
import app.ui.transition.ExpandableOnPreDrawListener;
import app.ui.transition.ExpandableTransformationListener;
import app.ui.transition.FabRevealEndListener;
import app.ui.transition.FabRevealStartEndListener;
import app.ui.transition.FabScrimVisibilityListener;
import app.ui.transition.MaterialFabBehavior;
import app.ui.transition.ScrimTransformationBehavior;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.transformation.ExpandableBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;
import com.zalverex.bluetoothdata.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UiHelpersTest {

    AppCompatActivity activity;

    @Before
    public void openAMaterialScreen() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the window, since Material widgets such as
        // TextInputLayout need a Material theme.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @Test
    public void dropdownPickSetsTheTextReachesTheListenerAndClosesAndTheHintComesFromTheLayout() {
        TextInputLayout layout = new TextInputLayout(activity);
        layout.setHint("Device");
        // Added to the layout before the hint is read, since the field's hint is taken from the
        // enclosing layout.
        DropdownAutoComplete field = new DropdownAutoComplete(activity, null);
        layout.addView(field);
        activity.setContentView(layout);
        assertEquals("Device", field.getHint().toString());

        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"HM-10", "Sensor"}));
        // A one-element array so the lambda can write the picked position back.
        int[] picked = {-1};
        field.setOnItemClickListener((parent, view, position, id) -> picked[0] = position);
        // With no keyboard input and touch exploration on, the field shows its own popup.
        field.setInputType(InputType.TYPE_NULL);
        shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE)).setTouchExplorationEnabled(true);
        field.showDropDown();
        // Runs the posted work so the popup is actually shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DropdownAutoComplete.getPopup(field).isShowing());

        // Clicking position 1 must put its text, Sensor, into the field, report position 1 to the
        // listener and dismiss the popup.
        DropdownAutoComplete.getPopup(field).performItemClick(1);
        assertEquals("Sensor", field.getText().toString());
        assertEquals(1, picked[0]);
        assertFalse(DropdownAutoComplete.getPopup(field).isShowing());
    }

    @Test
    public void wrapAppliesTheStylesOverlayOnce() {
        int style = R.style.Widget_MaterialComponents_BottomAppBar_Colored;
        // Passing the style alone must give a ContextThemeWrapper carrying that style's theme
        // overlay.
        Context wrapped = ThemeOverlayWrapper.wrap(activity, null, 0, style);
        assertEquals(R.style.ThemeOverlay_MaterialComponents_BottomAppBar_Primary, ((ContextThemeWrapper) wrapped).getThemeResId());
        // Wrapping a context that already carries the overlay returns it unchanged, and style 0
        // returns the original context, so overlays never stack.
        assertSame(wrapped, ThemeOverlayWrapper.wrap(wrapped, null, 0, style));
        assertSame(activity, ThemeOverlayWrapper.wrap(activity, null, 0, 0));
    }

    @Test
    public void fabListenersShowTheScrimAndRevealTheWidget() {
        View scrim = new View(activity);
        scrim.setVisibility(View.INVISIBLE);
        // The flag picks the direction: with true the scrim becomes visible when the animation
        // starts, with false it is hidden when the animation ends.
        new FabScrimVisibilityListener(new ScrimTransformationBehavior(), true, scrim).onAnimationStart(null);
        assertEquals(View.VISIBLE, scrim.getVisibility());
        new FabScrimVisibilityListener(new ScrimTransformationBehavior(), false, scrim).onAnimationEnd(null);
        assertEquals(View.INVISIBLE, scrim.getVisibility());

        CircularRevealFrameLayout widget = new CircularRevealFrameLayout(activity);
        // Laid out at 100 by 100 so the reveal below has corners to measure from.
        widget.layout(0, 0, 100, 100);
        ColorDrawable overlay = new ColorDrawable();
        // The overlay is set on the widget at the start of the animation and removed at its end.
        FabRevealStartEndListener overlayListener = new FabRevealStartEndListener(new MaterialFabBehavior(), widget, overlay);
        overlayListener.onAnimationStart(null);
        assertSame(overlay, widget.getCircularRevealOverlayDrawable());
        overlayListener.onAnimationEnd(null);
        assertNull(widget.getCircularRevealOverlayDrawable());

        // At the end the reveal reaches the furthest corner.
        widget.setRevealInfo(new CircularRevealWidget.RevealInfo(50, 50, 10));
        new FabRevealEndListener(new MaterialFabBehavior(), widget).onAnimationEnd(null);
        // Worked: centre 50,50 in a 100 by 100 widget is 50 and 50 from each corner, so the final
        // radius is hypot(50, 50), about 70.71, whatever the starting radius of 10.
        assertEquals(Math.hypot(50, 50), widget.getRevealInfo().radius, 0.01);
    }

    @Test
    public void expandableListenersReadAndWriteTheBehaviorsState() throws Exception {
        boolean[] expanded = {false};
        // A minimal subclass that records the state it is given, so the listener's effect can be
        // read back.
        ExpandableBehavior behavior = new ExpandableBehavior() {
            @Override
            public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
                return false;
            }

            @Override
            protected boolean onExpandedStateChange(View dependency, View child, boolean isExpanded, boolean animated) {
                expanded[0] = isExpanded;
                return true;
            }
        };
        FloatingActionButton fab = new FloatingActionButton(activity);
        fab.setExpanded(true);
        // A new behavior is in its first (uninitialized, 0) state.
        new ExpandableOnPreDrawListener(behavior, new View(activity), 1, fab).onPreDraw();
        assertFalse(expanded[0]);
        // Only when the given state matches the behavior's current one is the FAB's expanded
        // state, here true, passed on.
        new ExpandableOnPreDrawListener(behavior, new View(activity), 0, fab).onPreDraw();
        assertTrue(expanded[0]);

        MaterialFabBehavior transformation = new MaterialFabBehavior();
        // currentAnimation is not reachable from the test, so it is written and read by
        // reflection.
        Field currentAnimation = ExpandableTransformationBehavior.class.getDeclaredField("currentAnimation");
        currentAnimation.setAccessible(true);
        currentAnimation.set(transformation, new AnimatorSet());
        // At animation end the listener must clear the behavior's current animation.
        new ExpandableTransformationListener(transformation).onAnimationEnd(null);
        assertNull(currentAnimation.get(transformation));
    }
}
