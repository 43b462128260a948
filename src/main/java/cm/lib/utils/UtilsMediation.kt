/*
 * Fetches the mediation manager from the mediation factory; the non-null return type makes a null
 * from the factory throw here.
 */
package cm.lib.utils

import cm.tt.cmmediationchina.CMMediationFactory
import cm.tt.cmmediationchina.core.`in`.IMediationMgr

fun getMediationMgr(): IMediationMgr = CMMediationFactory.getInstance().createInstance(IMediationMgr::class.java)
