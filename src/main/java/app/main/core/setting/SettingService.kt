package app.main.core.setting

import cm.lib.core.`in`.ICMMgr

/** Registered in AppFactory; nothing calls it yet. */
interface SettingService : ICMMgr
