package com.galvalio.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the redemption code typed at a list position in the adapter's selectedCodes, trimmed.
 */
class ExchangeCodeWatcher implements TextWatcher {
	final ActivitesAdapter adapter;
	final int position;

	ExchangeCodeWatcher(ActivitesAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * Only the final text matters, so the before and during callbacks do nothing.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	@SuppressWarnings("unchecked") // selectedCodes is a raw Map
	public void afterTextChanged(Editable s) {
		// Each edit replaces the stored code. Input that is only whitespace is stored as the empty
		// string.
		adapter.selectedCodes.put(Integer.valueOf(position), s.toString().trim());
	}
}
