/*
 * Plain per-item record whose fields package code reads and writes directly; ItemInfoComparator
 * orders these records by position.
 */
package com.view.control;

class ItemInfo {
    Object object;
    int position;
    boolean scrolling;
    float widthFactor;
    float offset;
}
