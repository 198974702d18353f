/*
 * Callback whose only method takes the number of the page to move to.
 */
package pedometer.pacer.counter.interfaces.fragment;

public interface IViewPagerCallback {
    void goToPage(int pageNumber);
}
