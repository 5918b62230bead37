/*
 * Declares an empty class with no fields or methods.
 */
package com.aa.adapter;

class PlaceholderHolder {
}
