package app.ui.transition;

/**
 * Named subclass of FabTransformationSheetBehavior that adds no behaviour of its own.
 */
public class MaterialFabBehavior extends com.google.android.material.transformation.FabTransformationSheetBehavior {
}
