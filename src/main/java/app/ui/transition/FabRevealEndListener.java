package app.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.FabTransformationBehavior;

public class FabRevealEndListener extends AnimatorListenerAdapter {
  public final b.b.a.a.j.e circularRevealWidget;
  public FabRevealEndListener(FabTransformationBehavior behavior, b.b.a.a.j.e circularRevealWidget) {
    this.circularRevealWidget = circularRevealWidget;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    b.b.a.a.j.e.d revealInfo = circularRevealWidget.getRevealInfo();
    // When the animation ends, c is set to Float.MAX_VALUE and the info is written back through
    // setRevealInfo.
    revealInfo.c = Float.MAX_VALUE;
    circularRevealWidget.setRevealInfo(revealInfo);
  }
}
