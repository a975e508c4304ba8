package unnamed;

/**
 * MarkerViewFactory 就是 MarkerViews（createDefault/createSelected），只是另一个名字。
 */
public class MarkerViewFactory extends MarkerViews {
}
