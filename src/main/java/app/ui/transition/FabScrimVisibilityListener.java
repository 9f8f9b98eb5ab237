/*
 * Shows the scrim when the animation starts if it is becoming visible. It hides the scrim
 * (INVISIBLE, keeping its layout) when the animation ends if it is becoming hidden. Either way,
 * the scrim stays on screen for the whole animation.
 */
package app.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.transformation.FabTransformationScrimBehavior;

public class FabScrimVisibilityListener extends AnimatorListenerAdapter {
  public final boolean visible;
  public final View scrim;
  public FabScrimVisibilityListener(FabTransformationScrimBehavior behavior, boolean visible, View scrim) {
    this.visible = visible;
    this.scrim = scrim;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    if(visible) {
      scrim.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if(!visible) {
      scrim.setVisibility(View.INVISIBLE);
    }
  }
}
