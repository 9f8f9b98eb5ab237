package app.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.reflect.Field;

public class ExpandableTransformationListener extends AnimatorListenerAdapter {
  public final ExpandableTransformationBehavior behavior;

  public ExpandableTransformationListener(ExpandableTransformationBehavior behavior) {
    this.behavior = behavior;
  }
  @Override
  public void onAnimationEnd(Animator animation) {
    // Resets the behavior's private current animation to null once the animation ends, which also
    // happens after a cancel.
    try {
      Field currentAnimation = ExpandableTransformationBehavior.class.getDeclaredField("currentAnimation");
      currentAnimation.setAccessible(true);
      currentAnimation.set(behavior, null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
