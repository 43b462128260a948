package cm.lib.core.in;

/**
 * Anything a factory creates; a factory makes a new one on each request.
 */
public interface ICMObj {
}
