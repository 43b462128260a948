package com.bramerel.app.main.ad

import cm.lib.utils.UtilsLog
import cm.tt.cmmediationchina.core.`in`.IMediationMgr

/** Tells the ad mediation of a page event, on which it may time its ads. */
fun IMediationMgr.postEvent(event: String) = UtilsLog.log("ad_event", event, null)
