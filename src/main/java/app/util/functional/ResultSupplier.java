/*
 * Single-method interface supplying a result with no input, usable as a lambda target.
 */
package app.util.functional;

public interface ResultSupplier<R> {
    R get();
}
