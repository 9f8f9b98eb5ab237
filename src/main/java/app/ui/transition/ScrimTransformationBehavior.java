package app.ui.transition;

/**
 * Named subclass of FabTransformationScrimBehavior that adds no behaviour of its own.
 */
public class ScrimTransformationBehavior extends com.google.android.material.transformation.FabTransformationScrimBehavior {
}
