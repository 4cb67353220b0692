/*
 * Keeps the search button enabled only while the search field holds at least one character.
 */
package com.eldanex.guagua.ui.home;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final SearchActivity host;

    SearchTextWatcher(final SearchActivity host) {
        this.host = host;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Whitespace counts as text, so a field holding a single space still enables the button.
        if (editable.toString().length() > 0) {
            host.searchButton.setEnabled(true);
        } else {
            host.searchButton.setEnabled(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        // nothing to do
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // nothing to do
    }
}
