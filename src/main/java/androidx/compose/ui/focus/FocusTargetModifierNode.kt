/*
 * Holds one node's focus state and checks it against the focus properties declared above it. While
 * the node is Active or Captured, those properties are collected under read observation. A later
 * change to what was read then re-enters onObservedReadsChanged, and focus is cleared through the
 * owner if the node can no longer hold it.
 */
package androidx.compose.ui.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusStateImpl.Active
import androidx.compose.ui.focus.FocusStateImpl.ActiveParent
import androidx.compose.ui.focus.FocusStateImpl.Captured
import androidx.compose.ui.focus.FocusStateImpl.Inactive
import androidx.compose.ui.modifier.ModifierLocalNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.ObserverNode
import androidx.compose.ui.node.isKind
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.node.visitAncestors

class FocusTargetModifierNode :
    Modifier.Node(),
    ObserverNode,
    ModifierLocalNode {

    /**
     * Starts Inactive, and updateFocusProperties acts only when it is Active or Captured.
     */
    internal var focusState: FocusStateImpl = Inactive

    /**
     * Event nodes are refreshed only if re-checking the properties changed focusState, for
     * instance after clearFocus.
     */
    override fun onObservedReadsChanged() {
        val previousFocusState = focusState
        updateFocusProperties()
        if (previousFocusState != focusState) {
            refreshFocusEventNodes()
        }
    }

    /**
     * Focused nodes give up focus through the owner. The rest keep it and just schedule ancestor
     * event nodes, and ActiveParent also falls back to Inactive.
     */
    override fun onReset() {
        val previousState = focusState
        if (previousState == Active || previousState == Captured) {
            requireOwner().focusOwner.clearFocus(true)
        } else if (previousState == ActiveParent) {
            observeFocusEventNodes()
            focusState = Inactive
        } else if (previousState == Inactive) {
            observeFocusEventNodes()
        }
    }

    internal fun collectFocusProperties(): FocusPropertiesImpl {
        val properties = FocusPropertiesImpl()
        // The non-local return stops at the first ancestor focus target, so only property nodes
        // between the two targets are applied.
        visitAncestors(Nodes.FocusProperties or Nodes.FocusTarget) {
            // Properties above the next focus target belong to that target.
            if (it.isKind(Nodes.FocusTarget)) {
                return properties
            }

            check(it is FocusPropertiesModifierNode)
            it.modifyFocusProperties(properties)
        }
        return properties
    }

    internal fun updateFocusProperties() {
        val oldState = focusState
        if (oldState != Active && oldState != Captured) {
            return
        }
        lateinit var focusProperties: FocusProperties
        // observeReads records what the collection reads, so later changes call
        // onObservedReadsChanged. The block assigns focusProperties before it is used below.
        observeReads { focusProperties = collectFocusProperties() }
        if (focusProperties.canFocus) {
            return
        }
        requireOwner().focusOwner.clearFocus(true)
    }

    internal fun observeFocusEventNodes() {
        visitAncestors(Nodes.FocusEvent or Nodes.FocusTarget) {
            // Focus targets themselves are skipped; only event nodes are scheduled.
            if (it.isKind(Nodes.FocusTarget)) {
                // Unlike the non-local return in collectFocusProperties, this only skips the
                // current node, and traversal continues past it.
                return@visitAncestors
            }

            check(it is FocusEventModifierNode)
            requireOwner().focusOwner.scheduleInvalidation(it)
        }
    }

    object FocusTargetModifierElement : ModifierNodeElement<FocusTargetModifierNode>() {
        override fun create(): FocusTargetModifierNode {
            return FocusTargetModifierNode()
        }

        override fun update(node: FocusTargetModifierNode): FocusTargetModifierNode {
            return node
        }

        override fun hashCode(): Int {
            return "focusTarget".hashCode()
        }

        /**
         * Identity equality with a constant hash makes every use of this singleton element compare
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            return other === this
        }
    }
}
