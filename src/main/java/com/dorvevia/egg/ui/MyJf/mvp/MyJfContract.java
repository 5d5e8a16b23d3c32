/*
 * Empty class in the MyJf package, declaring no members or behaviour.
 */
package com.dorvevia.egg.ui.MyJf.mvp;

public class MyJfContract {
}
