package app.editor;

/**
 * The value a node's cache holds.
 */
public class EditorValue {
}
