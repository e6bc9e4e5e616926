/*
 * Function object whose only effect is calling showUnfinishView on the given home fragment.
 */
package cn.belvivo.autodrive.entrance.schumacher

internal class UnFinishDialogAction1(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.showUnfinishView()
    }
}
