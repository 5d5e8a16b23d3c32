/*
 * Declares an empty class with no fields or methods.
 */
package com.dorvevia.egg.ui.WorkOrderDetail.mvp;

public class WorkOrderDetailContract {
}
