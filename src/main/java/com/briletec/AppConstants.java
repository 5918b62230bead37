/*
 * Declares an empty, final class with no fields or methods.
 */
package com.briletec;

public final class AppConstants  
{
}
