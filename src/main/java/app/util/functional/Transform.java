/*
 * Single-method interface mapping one input to a result, usable as a lambda target.
 */
package app.util.functional;

public interface Transform<P1, R> {
    R apply(P1 p1);
}
