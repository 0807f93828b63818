package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Stand-in for the android-wheel library's ArrayWheelAdapter (as modified by the app, which added
 * getItem): the items of a wheel, shown by their toString().
 */
public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public T getItem(int index) {
        return items[index];
    }

    public int getItemsCount() {
        return items.length;
    }

    /**
     * An index out of range throws here, where android-wheel's adapter returns null.
     */
    public CharSequence getItemText(int index) {
        T item = items[index];
        return item == null ? "" : item.toString();
    }
}
