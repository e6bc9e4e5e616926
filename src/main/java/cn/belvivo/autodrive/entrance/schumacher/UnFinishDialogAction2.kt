/*
 * Same single action as UnFinishDialogAction1: calls showUnfinishView on the given home fragment.
 */
package cn.belvivo.autodrive.entrance.schumacher

internal class UnFinishDialogAction2(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.showUnfinishView()
    }
}
