/*
 * Holds a layout tree and rebuilds it from a flat float array. In that array each node is five
 * numbers followed by its children's records in order.
 */
package app.welterix.stretch

data class Layout(
  var x: Float,
  var y: Float,
  val width: Float,
  val height: Float,
  val children: List<Layout>,
  var id: String = ""
) {
  @Suppress("JoinDeclarationAndAssignment")
  companion object {
    /**
     * Returns the index just past this subtree. For example, [0,0,10,10,1, 2,3,4,5,0] decoded at 0
     * reads the child from index 5 and returns 10. id is not encoded and stays empty.
     */
    fun decode(args: FloatArray, i: Int): Pair<Int, Layout> {
      var idx = i
      val x: Float = args[idx++]
      val y: Float = args[idx++]
      val width: Float = args[idx++]
      val height: Float = args[idx++]
      val childCount: Int = args[idx++].toInt()

      val children = ArrayList<Layout>()
      if (childCount > 0) {
        for (j in 0 until childCount) {
          val res = decode(args, idx)
          idx = res.first
          val child = res.second
          children.add(child)
        }
      }

      return Pair(idx, Layout(
        x, y, width, height, children
      ))
    }
  }

  override fun toString(): String {
    return "Layout(x=$x, y=$y, width=$width, height=$height, children=$children, id='$id')"
  }
}
