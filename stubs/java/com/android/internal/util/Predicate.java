// Stand-in for the platform's com.android.internal.util.Predicate (gone from SDK 35), which Fresco
// 0.9.0's caches take.
package com.android.internal.util;

public interface Predicate<T> {
	boolean apply(T t);
}
