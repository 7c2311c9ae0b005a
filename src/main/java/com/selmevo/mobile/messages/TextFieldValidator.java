/*
 * Each added field gets the single shared FieldChangeWatcher, and each successful add or remove
 * rechecks all fields at once.
 */
package com.selmevo.mobile.messages;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Enables the submit view only while every registered field holds non-blank text.
 */
public class TextFieldValidator
{
	/**
	 * Copy-on-write set: adding a field twice keeps one entry, and iteration works on a snapshot.
	 */
	private final Set editTexts = new CopyOnWriteArraySet();
	private View submitButton;
	private final TextWatcher textWatcher = new FieldChangeWatcher( this );

	public TextFieldValidator(View submitButton)
	{
		this.submitButton = submitButton;
	}

	public void addEditText(EditText editText)
	{
		editText.addTextChangedListener( this.textWatcher);
		this.editTexts.add(editText);
		updateSubmitButton();
	}

	public void removeEditText(EditText editText)
	{
		// Unknown fields are skipped, so removal never touches a text that was not added.
		if (this.editTexts.contains(editText))
		{
			editText.removeTextChangedListener(this.textWatcher);
			this.editTexts.remove(editText);
			updateSubmitButton();
		}
	}

	final void updateSubmitButton()
	{
		if (allFieldsFilled())
			this.submitButton.setEnabled(true);
		else
			this.submitButton.setEnabled(false);
	}

	private boolean allFieldsFilled()
	{
		Iterator iterator = this.editTexts.iterator();
		while (iterator.hasNext())
		{
			// Whitespace-only text counts as empty; with no fields registered the loop ends at
			// once and returns true.
			if (((EditText)iterator.next()).getText().toString().trim().equals(""))
				return false;
		}
		return true;
	}

}
