/*
 * Declares an empty class with no fields or methods.
 */
package com.velsabex.mcrmtemp.utils;

public class ViewPagerSlideUtil {
}
