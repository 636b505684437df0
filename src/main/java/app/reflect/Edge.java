/*
 * Has no state and no equals, so graphs find and remove edges by identity.
 */
package app.reflect;

public class Edge {
}
