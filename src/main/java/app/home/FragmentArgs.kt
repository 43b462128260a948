/*
 * Bundle keys that EmptyFragment.newInstance writes and EmptyFragment.onCreate reads back.
 */
package app.home

const val ARG_PARAM1 = "param1"
const val ARG_PARAM2 = "param2"
