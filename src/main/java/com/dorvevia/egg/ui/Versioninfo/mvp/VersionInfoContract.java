package com.dorvevia.egg.ui.Versioninfo.mvp;

/**
 * 协议层
 */
public class VersionInfoContract {
}
