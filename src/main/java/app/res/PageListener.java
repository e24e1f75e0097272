/*
 * Callback with two methods that both take a position; onPageScrolled also takes an int offset.
 */
package app.res;

public interface PageListener {
    public void onPageSelected(int position);

    public void onPageScrolled(int position, int offset);
}
