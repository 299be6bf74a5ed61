package com.example.mls.mdsliuyao.user;

import android.view.View;
import android.widget.AdapterView;

/**
 * Unlike LyInputPresetSelectListener, which forwards the position, this one stores a value;
 * clearing the selection keeps the last value.
 */
class LyInputMethodSelectListener implements AdapterView.OnItemSelectedListener {

    final LyInput owner;

    /**
     * Constructor to link the OnItemSelectedListener to a specific LyInput instance.
     *
     * @param attached The LyInput instance that this listener will be attached to.
     */
    LyInputMethodSelectListener(LyInput attached) {
        this.owner = attached;
    }

    /**
     * Called when an item in the spinner is selected.
     * Updates the cast method of the attached LyInput from the selected position.
     *
     * @param parent   The AdapterView where the selection happened.
     * @param view     The view within the AdapterView that was clicked.
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that is selected.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Maps the position through methodAt, so castMethod holds the item's value rather than
        // its index.
        owner.castMethod = owner.methodAt(position);
    }

    /**
     * Called when the selection disappears from the AdapterView.
     * This method is required by the interface but does not perform any action.
     *
     * @param parent The AdapterView that now contains no selected item.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
