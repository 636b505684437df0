/*
 * An empty class; each DragHandler keeps one, fixed at construction.
 */
package app.editor.internal;

class DragInfo {
}
