/*
 * Base type for contact list rows. Each item renders or reuses its own row view, reports its name,
 * identifier and whether it can be selected, and answers which actions it supports. It also
 * exposes the listeners that handle selection and context menus for it.
 */
package com.selmevo.mobile.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ContactListItem {
    public abstract View getView(Context context, LayoutInflater inflater, View view, boolean z, int i,
            int i2, ViewGroup viewGroup);

    public abstract boolean supportsAction(String str, int i);

    public abstract String getDisplayName();
    public abstract Long getIdentifier();
    public abstract boolean isSelectable();
    public abstract void setChecked(boolean checked);

    public abstract ContactContextMenuListener getSecondaryHost();
    public abstract ContactSelectionListener getPrimaryHost();

    /** Keeps the row's checked state as it is; rows that can't be checked ignore it. */
    public void lockSelection() {
    }
}
