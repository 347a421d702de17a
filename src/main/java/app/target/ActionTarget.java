/*
 * Empty marker interface; implementers share the type and no members.
 */
package app.target;

public interface ActionTarget {
}
