/*
 * Empty marker interface; it declares no members to implement.
 */
package app.welterix.stretch

interface Node {
}
