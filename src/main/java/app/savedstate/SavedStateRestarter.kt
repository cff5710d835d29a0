/*
 * Supplies a saved-state bundle in one of two modes chosen by kind: the registry constructor (kind
 * 1) saves a string set under a fixed registry key, while the activity constructor (kind 0) saves
 * an empty bundle.
 */
package app.savedstate

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistry

class SavedStateRestarter private constructor(
    val kind: Int,
    val owner: Any
) : SavedStateRegistry.SavedStateProvider {
    /**
     * Starts with an empty set and registers at once, so the registry may call saveState any time
     * after construction.
     */
    constructor(registry: SavedStateRegistry) : this(1, LinkedHashSet<String>()) {
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    constructor(owner: AppCompatActivity) : this(0, owner)

    override fun saveState(): Bundle {
        when (kind) {
            0 -> {
                val bundle = Bundle()
                // Only the activity's delegate is touched; the bundle stays empty
                (owner as AppCompatActivity).delegate
                return bundle
            }
            else -> {
                val bundle = Bundle()
                // The set's contents are copied into a new list in insertion order under
                // classes_to_restore.
                val classes = owner as LinkedHashSet<String>
                bundle.putStringArrayList("classes_to_restore", ArrayList<String>(classes))
                return bundle
            }
        }
    }
}
