package app.ui.transition;

/**
 * Named subclass of b_2 that adds no behaviour of its own.
 */
public class ScrimTransformationBehavior extends b.b.a.a.j.b_2 {
}
