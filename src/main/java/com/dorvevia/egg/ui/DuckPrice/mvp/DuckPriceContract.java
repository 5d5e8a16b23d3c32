/*
 * Declares no members and holds no state.
 */
package com.dorvevia.egg.ui.DuckPrice.mvp;

public class DuckPriceContract {
}
