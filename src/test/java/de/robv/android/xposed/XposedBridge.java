package de.robv.android.xposed;

/** On the tests' class path as the Xposed framework's bridge is on a hooked device's. */
public final class XposedBridge {
}
