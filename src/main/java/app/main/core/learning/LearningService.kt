package app.main.core.learning

import cm.lib.core.`in`.ICMMgr

/** Registered in AppFactory; nothing calls it yet. */
interface LearningService : ICMMgr

class LearningServiceImpl : LearningService
