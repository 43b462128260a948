package app.main.core.share

import cm.lib.core.`in`.ICMMgr

/** Registered in AppFactory; nothing calls it yet. */
interface ShareService : ICMMgr

class ShareServiceImpl : ShareService
