/*
 * Shows an overlay drawable on a circular reveal widget only while the reveal animation runs: it
 * is set at the start and cleared to null at the end.
 */
package app.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class FabRevealStartEndListener extends AnimatorListenerAdapter {
  public final CircularRevealWidget circularRevealWidget;
  /**
   * The drawable given at construction; the same one is set at every start.
   */
  public final Drawable overlayDrawable;

  public FabRevealStartEndListener(FabTransformationBehavior behavior, CircularRevealWidget circularRevealWidget, Drawable overlay) {
    this.circularRevealWidget = circularRevealWidget;
    this.overlayDrawable = overlay;
  }
  @Override
  public void onAnimationStart(Animator animation) {
    circularRevealWidget.setCircularRevealOverlayDrawable(overlayDrawable);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // onAnimationEnd also runs after a cancel, so the overlay is cleared either way.
    circularRevealWidget.setCircularRevealOverlayDrawable(null);
  }
}
