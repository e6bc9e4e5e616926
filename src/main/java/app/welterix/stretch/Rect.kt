package app.welterix.stretch

/**
 * Mutable holder of four edge values sharing one type T.
 */
data class Rect<T>(
  var start: T,
  var end: T,
  var top: T,
  var bottom: T
) {
}
