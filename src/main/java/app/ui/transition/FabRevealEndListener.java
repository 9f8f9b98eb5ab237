package app.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class FabRevealEndListener extends AnimatorListenerAdapter {
  public final CircularRevealWidget circularRevealWidget;
  public FabRevealEndListener(FabTransformationBehavior behavior, CircularRevealWidget circularRevealWidget) {
    this.circularRevealWidget = circularRevealWidget;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    CircularRevealWidget.RevealInfo revealInfo = circularRevealWidget.getRevealInfo();
    // When the animation ends, the radius is set to Float.MAX_VALUE and the info is written back through
    // setRevealInfo.
    revealInfo.radius = Float.MAX_VALUE;
    circularRevealWidget.setRevealInfo(revealInfo);
  }
}
