/*
 * Receives byte counts as CleanAdapter's selection grows or shrinks, per item or per group.
 */
package com.aa.adapter;

public interface CleanListener {

    void onDeselectAll(long bytes);

    void onDeselectItem(long bytes);

    void onSelectAll(long bytes);

    void onSelectItem(long bytes);

}
