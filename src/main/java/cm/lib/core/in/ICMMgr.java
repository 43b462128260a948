package cm.lib.core.in;

/**
 * A manager: its factory creates it once and hands out that instance.
 */
public interface ICMMgr extends ICMObj {
}
