/*
 * Package-private PathCalculator implementation that adds no members of its own.
 */
package app.editor.internal;

class DefaultPathCalculator implements PathCalculator {
}
