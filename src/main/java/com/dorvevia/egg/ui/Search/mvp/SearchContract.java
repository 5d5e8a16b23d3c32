/*
 * Declares an empty class with no members or behavior.
 */
package com.dorvevia.egg.ui.Search.mvp;

public class SearchContract {
}
