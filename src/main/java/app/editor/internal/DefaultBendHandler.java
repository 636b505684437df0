/*
 * Package-private BendHandler implementation that adds no members of its own.
 */
package app.editor.internal;

class DefaultBendHandler implements BendHandler {
}
