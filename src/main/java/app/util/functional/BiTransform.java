/*
 * Single-method interface mapping two inputs to a result, usable as a lambda target.
 */
package app.util.functional;

public interface BiTransform<P1, P2, R> {
    R apply(P1 p1, P2 p2);
}
