/*
 * Declares an empty class with no members or behaviour.
 */
package com.dorvevia.egg.ui.Price.mvp;

public class PriceContract {
}
