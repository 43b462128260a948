/*
 * Tab selection callbacks; both have empty defaults and receive the tab position.
 */
package app.tab

interface TabListener {
    fun onTabSelected(position: Int) {}
    fun onTabReselected(position: Int) {}
}
