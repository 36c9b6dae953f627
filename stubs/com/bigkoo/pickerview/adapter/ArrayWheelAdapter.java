// Stand-in for com.bigkoo.pickerview.adapter.ArrayWheelAdapter of the Android-PickerView library
// (library not served by Maven Central): only the members this app calls.
package com.bigkoo.pickerview.adapter;

import java.util.List;

/**
 * The items a WheelView shows, taken from a list.
 */
public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }
}
