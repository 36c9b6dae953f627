// Stand-in for com.contrarywind.listener.OnItemSelectedListener of the Android-PickerView wheel
// library (library not served by Maven Central): only the members this app calls.
package com.contrarywind.listener;

/**
 * Told the index a WheelView comes to rest on.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
