package app.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public class ExpandableTransformationListener extends AnimatorListenerAdapter {
  public final ExpandableTransformationBehavior behavior;

  public ExpandableTransformationListener(ExpandableTransformationBehavior behavior) {
    this.behavior = behavior;
  }
  @Override
  public void onAnimationEnd(Animator animation) {
    // Resets b_4 to null once the animation ends, which also happens after a cancel.
    behavior.b_4 = null;
  }
}
