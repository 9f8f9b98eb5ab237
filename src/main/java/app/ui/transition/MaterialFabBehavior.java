package app.ui.transition;

/**
 * Named subclass of a_2 that adds no behaviour of its own.
 */
public class MaterialFabBehavior extends b.b.a.a.j.a.a_2 {
}
