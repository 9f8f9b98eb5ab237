/*
 * Calls invalidate() on the child on every animation update, so the child is redrawn once per
 * frame of the animation.
 */
package app.ui.transition;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.transformation.FabTransformationBehavior;

public class FabTransformationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final View child;
  public FabTransformationUpdateListener(FabTransformationBehavior behavior, View child) {
    this.child = child;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    child.invalidate();
  }
}
