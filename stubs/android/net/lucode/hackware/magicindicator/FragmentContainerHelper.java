/*
 * Replacement for the MagicIndicator library's FragmentContainerHelper (see MagicIndicator): the
 * app only creates one and never attaches an indicator to it.
 */
package net.lucode.hackware.magicindicator;

public class FragmentContainerHelper {
}
