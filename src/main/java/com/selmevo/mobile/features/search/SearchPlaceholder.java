package com.selmevo.mobile.features.search;

/**
 * Declares an empty package-private class with no fields or methods.
 */
class SearchPlaceholder {
}
