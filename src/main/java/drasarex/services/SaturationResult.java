/*
 * Holds the knowledge base size reached by a chase, as a double.
 */
package drasarex.services;

public record SaturationResult(double size) {
}
