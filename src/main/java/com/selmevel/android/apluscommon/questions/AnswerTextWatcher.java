/*
 * Copies the field's whole text into the owner's question after every edit, so the model holds the
 * latest text even while typing continues. The before and on callbacks do nothing. The cast
 * requires the owner's question to be a VQuestion8.
 */
package com.selmevel.android.apluscommon.questions;

import android.text.Editable;
import android.text.TextWatcher;

import com.selmevel.android.vcelibrary.VQuestion8;

/**
 * Writes the typed answer of a type 8 question to the model.
 */
class AnswerTextWatcher implements TextWatcher {
	final TextAnswerSection owner;

	AnswerTextWatcher(TextAnswerSection owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		((VQuestion8) owner.getQuestion()).setUserAnswer(s.toString());
	}
}
