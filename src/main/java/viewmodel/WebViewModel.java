/*
 * Has a single method, so a lambda can implement it from Java 8 on.
 */
package viewmodel;

/** The web page screen's side of its binding: the toolbar's navigation click. */
public interface WebViewModel {
    void onNavigationClick();
}
