/*
 * Joins the selection and context-menu listener types, adding no methods.
 */
package com.selmevo.mobile.contacts;

public interface ContactPhotoSource extends ContactSelectionListener, ContactContextMenuListener {}
