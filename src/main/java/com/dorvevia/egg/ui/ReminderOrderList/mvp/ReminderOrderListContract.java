/*
 * Declares a public class with no fields, methods or nested types.
 */
package com.dorvevia.egg.ui.ReminderOrderList.mvp;

public class ReminderOrderListContract {
}
