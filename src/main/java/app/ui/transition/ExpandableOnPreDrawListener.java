package app.ui.transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.transformation.ExpandableBehavior;

/**
 * One-shot pre-draw hook that brings the expanded component in line with the behavior once layout
 * is done.
 */
public class ExpandableOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final ExpandableBehavior behavior;
  public final View dependency;
  public final int expandedState;
  public final b.b.a.a.m.b_2 expandedComponent;
  public ExpandableOnPreDrawListener(ExpandableBehavior behavior, View dependency, int expandedState, b.b.a.a.m.b_2 expandedComponent) {
    this.behavior = behavior;
    this.dependency = dependency;
    this.expandedState = expandedState;
    this.expandedComponent = expandedComponent;
  }

  @Override
  public boolean onPreDraw() {
    // Removed first, so the hook runs once even when the state no longer matches.
    dependency.getViewTreeObserver().removeOnPreDrawListener(this);
    ExpandableBehavior behavior = this.behavior;
    if(behavior.a_4 == expandedState) {
      behavior.a((View)expandedComponent, dependency, expandedComponent.a(), false);
    }
    // Returning false cancels drawing of the current frame.
    return false;
  }
}
