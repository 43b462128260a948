package app.main.core.pay

import cm.lib.core.`in`.ICMMgr

/** Registered in AppFactory; nothing calls it yet. */
interface PayService : ICMMgr

class PayServiceImpl : PayService
