/*
 * Empty class with no fields or methods.
 */
package com.selmevo.mobile;

class PlaceholderListFragment {

}
