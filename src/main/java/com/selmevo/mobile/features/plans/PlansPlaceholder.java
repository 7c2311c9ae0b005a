/*
 * Empty package-private class with no fields or methods.
 */
package com.selmevo.mobile.features.plans;

class PlansPlaceholder {
}
