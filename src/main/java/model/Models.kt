/*
 * Holds serializable data classes: Entry is compared and hashed by id alone, so two entries with
 * the same id but different text are equal, and Category's toString gives its name.
 */
package model

import dialog.DialogItem
import java.io.Serializable

/** A note or a FAQ entry; entries are the same when their ids are. */
class Entry(var id: String = "", var title: String = "", var content: String = "") : Serializable {
    override fun equals(other: Any?) = other is Entry && other.id == id
    override fun hashCode() = id.hashCode()
}

/** A favourite category. */
class Category(@JvmField val name: String, @JvmField val url: String, @JvmField val type: String) : DialogItem, Serializable {
    override fun toString() = name
}
