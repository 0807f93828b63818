package kankan.wheel.widget;

/** Stand-in for the android-wheel library's scrolling listener (kankan.wheel.widget). */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
