/*
 * A one-shot pre-draw listener. On the dependency's next pre-draw it removes itself. If the
 * behavior's state still equals the state it was created for, it makes the behavior run
 * onExpandedStateChange for the expanded component with animation off.
 */
package app.ui.transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.expandable.ExpandableWidget;
import com.google.android.material.transformation.ExpandableBehavior;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ExpandableOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final ExpandableBehavior behavior;
  public final View dependency;
  public final int expandedState;
  public final ExpandableWidget expandedComponent;
  public ExpandableOnPreDrawListener(ExpandableBehavior behavior, View dependency, int expandedState, ExpandableWidget expandedComponent) {
    this.behavior = behavior;
    this.dependency = dependency;
    this.expandedState = expandedState;
    this.expandedComponent = expandedComponent;
  }

  @Override
  public boolean onPreDraw() {
    // Removing the listener first makes it run only once, even if the reflection below throws.
    dependency.getViewTreeObserver().removeOnPreDrawListener(this);
    // The behavior's current state is private and its onExpandedStateChange protected, so both are
    // reached by reflection.
    try {
      Field currentState = ExpandableBehavior.class.getDeclaredField("currentState");
      currentState.setAccessible(true);
      if(currentState.getInt(behavior) == expandedState) {
        Method onExpandedStateChange = ExpandableBehavior.class.getDeclaredMethod("onExpandedStateChange",
            View.class, View.class, boolean.class, boolean.class);
        onExpandedStateChange.setAccessible(true);
        onExpandedStateChange.invoke(behavior, expandedComponent, dependency, expandedComponent.isExpanded(), false);
      }
    } catch (ReflectiveOperationException e) {
      // A missing field or method is rethrown unchecked, so it surfaces as a crash during drawing.
      throw new IllegalStateException(e);
    }
    // Returning false cancels the current draw pass.
    return false;
  }
}
