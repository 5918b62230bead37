/*
 * Empty package-private interface with no methods, so it can serve only as a type tag.
 */
package com.view.control;

interface PagerMarker {}
