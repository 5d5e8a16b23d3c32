/*
 * Empty holder for the settings screen; it declares no members.
 */
package com.dorvevia.egg.ui.Setting.mvp;

public class SettingContract {
}
