package app.welterix.stretch

/**
 * Mutable width and height pair, generic over value type T.
 */
data class Size<T>(
  var width: T,
  var height: T
) {
}
